/*
 * Holds int ID constants keyed by colour names, for code that looks colours up by ID. Every value
 * is a compile-time constant that the compiler inlines into referring classes, so edits here take
 * effect elsewhere only after those classes are recompiled.
 */
package com.ralrevio.support;

/**
 * The 38 fields run in declaration order from 0x7f0a0000 to 0x7f0a0025, one step apart with no
 * repeats, so each can be its own switch case label.
 */
public final class Color2 {
    public static final int bluetooth_blue = 0x7f0a0000;
    public static final int device_status_text_color = 0x7f0a0001;
    /**
     * Names here mix capitalised and lower-case forms, such as HaloBlue beside bluetooth_blue.
     * Java names are case-sensitive, so references must match the case exactly.
     */
    public static final int HaloBlue = 0x7f0a0002;
    public static final int Transparent = 0x7f0a0003;
    public static final int Grey = 0x7f0a0004;
    public static final int white = 0x7f0a0005;
    public static final int black0 = 0x7f0a0006;
    public static final int black3 = 0x7f0a0007;
    public static final int gray4 = 0x7f0a0008;
    public static final int gray6 = 0x7f0a0009;
    public static final int gray9 = 0x7f0a000a;
    public static final int translucent_black = 0x7f0a000b;
    public static final int clear = 0x7f0a000c;
    public static final int color_black1 = 0x7f0a000d;
    public static final int color_black2 = 0x7f0a000e;
    public static final int color_black3 = 0x7f0a000f;
    public static final int color_blue1 = 0x7f0a0010;
    public static final int color_blue2 = 0x7f0a0011;
    public static final int color_blue3 = 0x7f0a0012;
    public static final int color_red1 = 0x7f0a0013;
    public static final int color_red2 = 0x7f0a0014;
    public static final int color_red3 = 0x7f0a0015;
    public static final int color_green1 = 0x7f0a0016;
    public static final int color_green2 = 0x7f0a0017;
    public static final int color_green3 = 0x7f0a0018;
    public static final int color_boxes = 0x7f0a0019;
    public static final int color_boxes_selected1 = 0x7f0a001a;
    public static final int color_boxes_selected2 = 0x7f0a001b;
    public static final int color_text = 0x7f0a001c;
    public static final int color_text2 = 0x7f0a001d;
    public static final int charcoal = 0x7f0a001e;
    public static final int charcoal_dark = 0x7f0a001f;
    public static final int red = 0x7f0a0020;
    public static final int red_dark = 0x7f0a0021;
    public static final int wahoo_blue = 0x7f0a0022;
    public static final int wahoo_blue_dim = 0x7f0a0023;
    public static final int wahoo_blue_disabled = 0x7f0a0024;
    public static final int wahoo_blue_pressed = 0x7f0a0025;
}
