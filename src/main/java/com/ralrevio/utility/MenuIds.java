/*
 * Names four int constants sharing the high bits 0x7f0c, valued 0x7f0c0000 through 0x7f0c0003 in
 * declaration order.
 */
package com.ralrevio.utility;

public final class MenuIds {
	public static final int display_cfg_edit_menu_pages=0x7f0c0000;
	public static final int display_cfg_list_menu=0x7f0c0001;
	public static final int main=0x7f0c0002;
	public static final int menu_calib=0x7f0c0003;
}
