/*
 * Stores three integer color components and packs them into an Android color int with Color.rgb,
 * which sets alpha fully opaque.
 */
package com.ralrevio.firmware.upgrade;

import android.graphics.Color;

class RgbColor {
    private final int red;
    private final int green;
    private final int blue;

    public RgbColor(int r, int g, int b) {
        this.red = r;
        this.green = g;
        this.blue = b;
    }

    public int blue() {
        return blue;
    }

    public int toColor() {
        return Color.rgb(red, green, blue);
    }

    public int green() {
        return green;
    }

    public int red() {
        return red;
    }
}
