/*
 * Holds no state: its constructor takes an int and discards it.
 */
package app.ui.sizing;

public class FlexSizeSpec {


    public FlexSizeSpec(int value) {
    }
}
