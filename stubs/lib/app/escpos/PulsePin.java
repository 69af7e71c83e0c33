/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: the cash-drawer pin an
 * ESC p pulse goes to (F2 = pin 2).
 */
package app.escpos;

public enum PulsePin {
    F2((byte) 0);

    final byte value;

    PulsePin(byte value) {
        this.value = value;
    }
}
