/*
 * Holds color resource ids as int constants, listed by name. The 40 values are distinct and fill
 * one unbroken run from 2131361792 to 2131361831.
 */
package com.ralrevio.utility;

/**
 * Resource ids for color resources.
 */
public final class ColorResources {
    /**
     * Each value names a color resource to be resolved, not a packed ARGB color itself, and is
     * copied into callers at compile time.
     */
    public static final int Grey = 2131361796;
    public static final int HaloBlue = 2131361794;
    public static final int Transparent = 2131361795;
    public static final int Widget_BG = 2131361830;
    /**
     * Widget_FG has the highest value, one above Widget_BG.
     */
    public static final int Widget_FG = 2131361831;
    public static final int black0 = 2131361798;
    public static final int black3 = 2131361799;
    /**
     * bluetooth_blue has the lowest value in the run.
     */
    public static final int bluetooth_blue = 2131361792;
    public static final int charcoal = 2131361822;
    public static final int charcoal_dark = 2131361823;
    public static final int clear = 2131361804;
    /**
     * The color_ series runs from 2131361805 to 2131361821: consecutive triples for black, blue,
     * red and green, then boxes, then two text entries.
     */
    public static final int color_black1 = 2131361805;
    public static final int color_black2 = 2131361806;
    public static final int color_black3 = 2131361807;
    public static final int color_blue1 = 2131361808;
    public static final int color_blue2 = 2131361809;
    public static final int color_blue3 = 2131361810;
    public static final int color_boxes = 2131361817;
    public static final int color_boxes_selected1 = 2131361818;
    public static final int color_boxes_selected2 = 2131361819;
    public static final int color_green1 = 2131361814;
    public static final int color_green2 = 2131361815;
    public static final int color_green3 = 2131361816;
    public static final int color_red1 = 2131361811;
    public static final int color_red2 = 2131361812;
    public static final int color_red3 = 2131361813;
    public static final int color_text = 2131361820;
    public static final int color_text2 = 2131361821;
    public static final int device_status_text_color = 2131361793;
    public static final int gray4 = 2131361800;
    public static final int gray6 = 2131361801;
    public static final int gray9 = 2131361802;
    /**
     * red and red_dark are adjacent, as are charcoal and charcoal_dark.
     */
    public static final int red = 2131361824;
    public static final int red_dark = 2131361825;
    public static final int translucent_black = 2131361803;
    public static final int wahoo_blue = 2131361826;
    public static final int wahoo_blue_dim = 2131361827;
    public static final int wahoo_blue_disabled = 2131361828;
    public static final int wahoo_blue_pressed = 2131361829;
    public static final int white = 2131361797;
}
