/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: builds an ESC/POS command
 * stream (text in GB18030) into the Vector<Byte> the SDK's ports write. Only the commands the app
 * uses.
 */
package app.escpos;

import java.nio.charset.Charset;
import java.util.Vector;

public class EscPosCommand {

    public enum Justification {
        LEFT(0), CENTER(1);

        final int value;

        Justification(int value) {
            this.value = value;
        }
    }

    public enum Font {
        FONTA
    }

    public enum Toggle {
        OFF, ON
    }

    private static final Charset TEXT = Charset.forName("GB18030");

    private final Vector<Byte> command = new Vector<>();

    /** ESC @ */
    public void initPrinter() {
        add(0x1B, 0x40);
    }

    /** ESC d n: print and feed n lines. */
    public void feedLines(byte lines) {
        add(0x1B, 0x64, lines);
    }

    /** ESC a n */
    public void setJustification(Justification justification) {
        add(0x1B, 0x61, justification.value);
    }

    /** ESC ! n: bold, double height, double width, underline (font A). */
    public void setPrintMode(Font font, Toggle bold, Toggle doubleHeight, Toggle doubleWidth, Toggle underline) {
        int mode = 0;
        if (bold == Toggle.ON) {
            mode |= 0x08;
        }
        if (doubleHeight == Toggle.ON) {
            mode |= 0x10;
        }
        if (doubleWidth == Toggle.ON) {
            mode |= 0x20;
        }
        if (underline == Toggle.ON) {
            mode |= 0x80;
        }
        add(0x1B, 0x21, mode);
    }

    public void addText(String text) {
        addUserCommand(text.getBytes(TEXT));
    }

    /** LF */
    public void printAndLineFeed() {
        add(0x0A);
    }

    /** ESC p m t1 t2: drawer pulse of t1 * 2 ms on, t2 * 2 ms off. */
    public void addPulse(PulsePin pin, byte onTime, byte offTime) {
        add(0x1B, 0x70, pin.value, onTime, offTime);
    }

    /** GS V 1: partial cut. */
    public void cutPaper() {
        add(0x1D, 0x56, 0x01);
    }

    public void addUserCommand(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    public Vector<Byte> getCommand() {
        return command;
    }

    private void add(int... bytes) {
        for (int b : bytes) {
            command.add((byte) b);
        }
    }
}
