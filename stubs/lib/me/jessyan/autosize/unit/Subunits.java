/* Stand-in for AndroidAutoSize (not served by any registry here): the sub-units it can adapt. */
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
