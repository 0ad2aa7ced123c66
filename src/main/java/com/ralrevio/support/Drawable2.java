/*
 * Holds int ID constants keyed by drawable names: buttons, dividers, action icons, data and
 * protocol icons, sensor images and outline button backgrounds. The class has no methods, and
 * referring code reads these fields. Each field is a compile-time constant that the compiler
 * inlines there, so a change here reaches those classes only after they are recompiled. Every
 * value shares the 0x7f02 prefix and each is distinct. Declaration order mostly follows value
 * order, with the exceptions noted below.
 */
package com.ralrevio.support;

/**
 * The class is final and declares no constructor, so it cannot be subclassed but still gets Java's
 * implicit public constructor. Nothing here needs an instance.
 */
public final class Drawable2 {
    public static final int button = 0x7f020000;
    public static final int button_wahoo_blue_bg = 0x7f020002;
    public static final int button_wahoo_blue_fg = 0x7f020003;
    /**
     * button_blue_trans holds 0x7f020001, which is below the two wahoo-blue buttons declared above
     * it, so declaration order is not value order here.
     */
    public static final int button_blue_trans = 0x7f020001;
    public static final int divider_horizontal = 0x7f020004;
    public static final int divider_vertical = 0x7f020005;
    public static final int hlv_overscroll_edge = 0x7f020006;
    public static final int hlv_overscroll_glow = 0x7f020007;
    /**
     * The action icons run from ic_action_about at 0x7f020008 to ic_action_warning at 0x7f02001e,
     * one step apart, in declaration order.
     */
    public static final int ic_action_about = 0x7f020008;
    public static final int ic_action_accept = 0x7f020009;
    /**
     * 'Back' menu icon
     */
    public static final int ic_action_back = 0x7f02000a;
    public static final int ic_action_brightness_medium = 0x7f02000b;
    public static final int ic_action_collapse = 0x7f02000c;
    public static final int ic_action_copy = 0x7f02000d;
    public static final int ic_action_discard = 0x7f02000e;
    public static final int ic_action_edit = 0x7f02000f;
    public static final int ic_action_expand = 0x7f020010;
    public static final int ic_action_favorite = 0x7f020011;
    public static final int ic_action_forward = 0x7f020012;
    public static final int ic_action_new = 0x7f020013;
    public static final int ic_action_next = 0x7f020014;
    public static final int ic_action_next_item = 0x7f020015;
    public static final int ic_action_overflow = 0x7f020016;
    public static final int ic_action_picture = 0x7f020017;
    /**
     * 'Play' button icon
     */
    public static final int ic_action_play = 0x7f020018;
    public static final int ic_action_play_over_video = 0x7f020019;
    public static final int ic_action_previous_item = 0x7f02001a;
    public static final int ic_action_remove = 0x7f02001b;
    public static final int ic_action_repeat = 0x7f02001c;
    public static final int ic_action_settings = 0x7f02001d;
    public static final int ic_action_warning = 0x7f02001e;
    public static final int ic_dark_content_new = 0x7f02001f;
    /**
     * The data icons continue the run without a gap, from altitude at 0x7f020020 to stride at
     * 0x7f020028.
     */
    public static final int ic_data_altitude = 0x7f020020;
    public static final int ic_data_cadence = 0x7f020021;
    public static final int ic_data_display = 0x7f020022;
    public static final int ic_data_heartrate = 0x7f020023;
    public static final int ic_data_location = 0x7f020024;
    public static final int ic_data_motion = 0x7f020025;
    public static final int ic_data_power = 0x7f020026;
    /**
     * Speed data icon
     */
    public static final int ic_data_speed = 0x7f020027;
    public static final int ic_data_stride = 0x7f020028;
    public static final int ic_launcher = 0x7f020029;
    /**
     * The plain and blue btle protocol icons are separate constants, 0x7f02002b and 0x7f02002c, so
     * choosing between them means choosing a different ID.
     */
    public static final int ic_protocol_ant = 0x7f02002a;
    public static final int ic_protocol_btle = 0x7f02002b;
    public static final int ic_protocol_btle_blue = 0x7f02002c;
    /**
     * Each sensor image is paired with a _small variant whose value is one higher. For example,
     * ic_sensor_tickr is 0x7f02004b and ic_sensor_tickr_small is 0x7f02004c. Each pair starts on
     * an odd value, from 0x7f02002d to 0x7f02004d.
     */
    public static final int ic_sensor_antfootpod = 0x7f02002d;
    public static final int ic_sensor_antfootpod_small = 0x7f02002e;
    public static final int ic_sensor_anthr = 0x7f02002f;
    public static final int ic_sensor_anthr_small = 0x7f020030;
    public static final int ic_sensor_antsc = 0x7f020031;
    public static final int ic_sensor_antsc_small = 0x7f020032;
    public static final int ic_sensor_bluehr = 0x7f020033;
    public static final int ic_sensor_bluehr_small = 0x7f020034;
    public static final int ic_sensor_bluesc = 0x7f020035;
    public static final int ic_sensor_bluesc_small = 0x7f020036;
    public static final int ic_sensor_casiostb1000 = 0x7f020037;
    public static final int ic_sensor_casiostb1000_small = 0x7f020038;
    public static final int ic_sensor_echo = 0x7f020039;
    public static final int ic_sensor_echo_small = 0x7f02003a;
    public static final int ic_sensor_footpod = 0x7f02003b;
    public static final int ic_sensor_footpod_small = 0x7f02003c;
    public static final int ic_sensor_kickr = 0x7f02003d;
    public static final int ic_sensor_kickr_small = 0x7f02003e;
    public static final int ic_sensor_powercrankset = 0x7f02003f;
    public static final int ic_sensor_powercrankset_small = 0x7f020040;
    public static final int ic_sensor_powerhub = 0x7f020041;
    public static final int ic_sensor_powerhub_small = 0x7f020042;
    public static final int ic_sensor_powerpedal = 0x7f020043;
    public static final int ic_sensor_powerpedal_small = 0x7f020044;
    public static final int ic_sensor_powerstages = 0x7f020045;
    public static final int ic_sensor_powerstages_small = 0x7f020046;
    public static final int ic_sensor_rflkt = 0x7f020047;
    public static final int ic_sensor_rflkt_small = 0x7f020048;
    public static final int ic_sensor_rpm = 0x7f020049;
    public static final int ic_sensor_rpm_small = 0x7f02004a;
    public static final int ic_sensor_tickr = 0x7f02004b;
    public static final int ic_sensor_tickr_small = 0x7f02004c;
    public static final int ic_sensor_timex = 0x7f02004d;
    public static final int ic_sensor_timex_small = 0x7f02004e;
    /**
     * No field here holds 0x7f02004f. The values jump from ic_sensor_timex_small at 0x7f02004e to
     * ic_workout_running at 0x7f020050, so the IDs are not one unbroken run.
     */
    public static final int ic_workout_running = 0x7f020050;
    public static final int ic_workout_treadmill = 0x7f020051;
    /**
     * "Blue" outline button background
     */
    public static final int outline_button_blue = 0x7f020052;
    /**
     * Each outline button colour takes four consecutive values in the order base, disabled,
     * normal, pressed. For blue these are 0x7f020052 to 0x7f020055, and green, wahoo and white
     * follow in steps of four.
     */
    public static final int outline_button_blue_disabled = 0x7f020053;
    public static final int outline_button_blue_normal = 0x7f020054;
    public static final int outline_button_blue_pressed = 0x7f020055;
    /**
     * "Green" outline button background
     */
    public static final int outline_button_green = 0x7f020056;
    public static final int outline_button_green_disabled = 0x7f020057;
    public static final int outline_button_green_normal = 0x7f020058;
    public static final int outline_button_green_pressed = 0x7f020059;
    /**
     * "Wahoo" outline button background
     */
    public static final int outline_button_wahoo = 0x7f02005a;
    public static final int outline_button_wahoo_disabled = 0x7f02005b;
    public static final int outline_button_wahoo_normal = 0x7f02005c;
    public static final int outline_button_wahoo_pressed = 0x7f02005d;
    /**
     * "White" outline button background
     */
    public static final int outline_button_white = 0x7f02005e;
    public static final int outline_button_white_disabled = 0x7f02005f;
    public static final int outline_button_white_normal = 0x7f020060;
    public static final int outline_button_white_pressed = 0x7f020061;
    /**
     * The two rflkt icons close the class at 0x7f020062 and 0x7f020063, the highest values
     * declared.
     */
    public static final int rflkt_icon = 0x7f020062;
    public static final int rflkt_icon2 = 0x7f020063;
}
