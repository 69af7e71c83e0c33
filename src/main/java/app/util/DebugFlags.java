/*
 * Process-wide mutable flag, false until some caller assigns it.
 */
package app.util;

public class DebugFlags {

    public static boolean enabled = false;
}
