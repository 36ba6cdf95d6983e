/*
 * Holds an ARGB colour int and formats it for CSS.
 */
package io.aida.plato.activities.base;

public class ThemeColor {
    private final int color;

    public ThemeColor(int color) {
        this.color = color;
    }

    /**
     * The colour as CSS writes it, #RRGGBB.
     */
    public String toHex() {
        // Masking drops alpha: 0x80FF0000 becomes #FF0000.
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
