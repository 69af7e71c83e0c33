/*
 * ESC/POS command bytes the receipt and bill builders put between their texts.
 */
package app.print.core.device.esc;

public class EscCommands {
    /** ESC @: initialise the printer. */
    public static final byte[] INIT = {0x1B, 0x40};
    /** ESC ! 0: default print mode. */
    public static final byte[] DEFAULT_STYLE = {0x1B, 0x21, 0x00};
    /** ESC a 1: centre the lines. */
    public static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
    /** GS ! 0x11: double width and height. */
    public static final byte[] FONT_LARGE = {0x1D, 0x21, 0x11};
    /** GS ! 0: normal size. */
    public static final byte[] FONT_NORMAL = {0x1D, 0x21, 0x00};
}
