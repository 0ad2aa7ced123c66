package com.ralrevio.support;

/**
 * Menu resource IDs of type 0x0c. 0x7f0c0002 has no constant here.
 */
public final class Menu2 {
    /**
     * Menu described by display_cfg_edit_menu_pages.xml.
     */
    public static final int display_cfg_edit_menu_pages = 0x7f0c0000;
    /**
     * Menu described by display_cfg_list_menu.xml.
     */
    public static final int display_cfg_list_menu = 0x7f0c0001;
    /**
     * Menu described by menu_calib.xml.
     */
    public static final int menu_calib = 0x7f0c0003;
}
