package com.ralrevio.support;

/**
 * Raw resource IDs of type 0x05. The first twelve are font entries in ascending point size, from
 * 0x00 to 0x0b.
 */
public final class Raw {

	/**
	 * The point size is encoded only in the name. The ID value carries no size information.
	 */
	public static final int arialbold12pt = 0x7f050000;
	public static final int arialbold14pt = 0x7f050001;
	public static final int arialbold16pt = 0x7f050002;
	public static final int arialbold18pt = 0x7f050003;
	public static final int arialbold24pt = 0x7f050004;
	public static final int arialbold30pt = 0x7f050005;
	public static final int arialbold36pt = 0x7f050006;
	public static final int arialbold42pt = 0x7f050007;
	public static final int arialbold52pt = 0x7f050008;
	public static final int arialbold62pt = 0x7f050009;
	public static final int arialbold76pt = 0x7f05000a;
	public static final int arialbold94pt = 0x7f05000b;

	/**
	 * Default display configuration for Echo
	 */
	public static final int display_cfg_echo_default = 0x7f05000c;
	/**
	 * Preconfigured display configuration for Echo.
	 */
	public static final int display_cfg_echo_preconfigured = 0x7f05000d;
	/**
	 * Simple display configuration for Echo.
	 */
	public static final int display_cfg_echo_simple = 0x7f05000e;
	/**
	 * Default display configuration for RFLKT
	 */
	public static final int display_cfg_rflkt_default = 0x7f05000f;
	/**
	 * Preconfigured display configuration for RFLKT.
	 */
	public static final int display_cfg_rflkt_preconfigured = 0x7f050010;
	/**
	 * Simple display configuration for RFLKT.
	 */
	public static final int display_cfg_rflkt_simple = 0x7f050011;
	/**
	 * Display background for Echo.
	 */
	public static final int echo_background = 0x7f050012;
	/**
	 * Display background for Echo with buttons.
	 */
	public static final int echo_background_buttons = 0x7f050013;
	/**
	 * Display background for Echo with buttons on the side.
	 */
	public static final int echo_background_buttons_side = 0x7f050014;
	/**
	 * Display background for RFLKT
	 */
	public static final int rflkt_background = 0x7f050015;
	/**
	 * Display background for RFLKT (485 x 700 pixels)
	 */
	public static final int rflkt_background_485x700 = 0x7f050017;
	/**
	 * Display background for RFLKT (330 x 477 pixels)
	 */
	public static final int rflkt_background_330x477 = 0x7f050016;
	/**
	 * Display background for RFLKT with buttons.
	 */
	public static final int rflkt_background_buttons = 0x7f050018;
	/**
	 * Display background for RFLKT with buttons on the side.
	 */
	public static final int rflkt_background_buttons_side = 0x7f050019;
}
