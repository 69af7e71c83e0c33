/*
 * Process-wide mutable flag, false until some caller assigns it.
 */
package app.util2;

public class DebugFlags {

    public static boolean enabled = false;
}
