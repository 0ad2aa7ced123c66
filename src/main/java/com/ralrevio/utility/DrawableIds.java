/*
 * Names 28 int constants that share the high bits 0x7f05. Values rise by exactly one per
 * declaration, from 0x7f050000 to 0x7f05001b, so each value is used once and the order in the file
 * matches the order of value.
 */
package com.ralrevio.utility;

public final class DrawableIds {
	/**
	 * The twelve arialbold sizes take 0x7f050000 through 0x7f05000b in rising point size, so
	 * arialbold24pt, the fifth, is 0x7f050004.
	 */
	public static final int arialbold12pt=0x7f050000;
	public static final int arialbold14pt=0x7f050001;
	public static final int arialbold16pt=0x7f050002;
	public static final int arialbold18pt=0x7f050003;
	public static final int arialbold24pt=0x7f050004;
	public static final int arialbold30pt=0x7f050005;
	public static final int arialbold36pt=0x7f050006;
	public static final int arialbold42pt=0x7f050007;
	public static final int arialbold52pt=0x7f050008;
	public static final int arialbold62pt=0x7f050009;
	public static final int arialbold76pt=0x7f05000a;
	public static final int arialbold94pt=0x7f05000b;
	/**
	 * The six display_cfg_ entries follow at 0x7f05000c through 0x7f050011, echo before rflkt.
	 */
	public static final int display_cfg_echo_default=0x7f05000c;
	public static final int display_cfg_echo_preconfigured=0x7f05000d;
	public static final int display_cfg_echo_simple=0x7f05000e;
	public static final int display_cfg_rflkt_default=0x7f05000f;
	public static final int display_cfg_rflkt_preconfigured=0x7f050010;
	public static final int display_cfg_rflkt_simple=0x7f050011;
	public static final int echo_background=0x7f050012;
	public static final int echo_background_buttons=0x7f050013;
	public static final int echo_background_buttons_side=0x7f050014;
	public static final int rflkt_background=0x7f050015;
	public static final int rflkt_background_330x477=0x7f050016;
	public static final int rflkt_background_485x700=0x7f050017;
	public static final int rflkt_background_buttons=0x7f050018;
	public static final int rflkt_background_buttons_side=0x7f050019;
	/**
	 * The two test_cfg_ entries take the last values, 0x7f05001a and 0x7f05001b.
	 */
	public static final int test_cfg_echo_01_bin=0x7f05001a;
	public static final int test_cfg_echo_01_json=0x7f05001b;
}
