package com.ralrevio.support;

/**
 * Layout resource IDs of type 0x03. The values 0x11, 0x12, 0x16, 0x17 and 0x02 through 0x05 have
 * no constant here.
 */
public final class Layout {
    /**
     * Layout described by display_cfg_edit_activity.xml.
     */
    public static final int display_cfg_edit_activity = 0x7f030006;
    /**
     * Layout described by display_cfg_edit_fragment_buttons.xml.
     */
    public static final int display_cfg_edit_fragment_buttons = 0x7f030007;
    /**
     * Layout described by display_cfg_edit_fragment_notif.xml.
     */
    public static final int display_cfg_edit_fragment_notif = 0x7f030008;
    /**
     * Layout described by display_cfg_edit_fragment_pages.xml.
     */
    public static final int display_cfg_edit_fragment_pages = 0x7f030009;
    /**
     * Layout described by display_cfg_list_activity.xml.
     */
    public static final int display_cfg_list_activity = 0x7f03000a;
    /**
     * Layout described by display_cfg_list_fragment.xml.
     */
    public static final int display_cfg_list_fragment = 0x7f03000b;
    /**
     * Layout described by display_cfg_listview_item.xml.
     */
    public static final int display_cfg_listview_item = 0x7f03000c;
    /**
     * Layout described by display_page_editor_activity.xml.
     */
    public static final int display_page_editor_activity = 0x7f03000d;
    /**
     * Layout described by display_page_editor_fragment.xml.
     */
    public static final int display_page_editor_fragment = 0x7f03000e;
    /**
     * Layout described by display_pre_cfg_page_list_activity.xml.
     */
    public static final int display_pre_cfg_page_list_activity = 0x7f03000f;
    /**
     * Layout described by display_pre_cfg_page_list_fragment.xml.
     */
    public static final int display_pre_cfg_page_list_fragment = 0x7f030010;
    /**
     * Layout for showing "detailed" information about a sensor.
     */
    public static final int layout_sensor_detailed = 0x7f030013;
    /**
     * Layout for showing "simple" information about a sensor.
     */
    public static final int layout_sensor_simple = 0x7f030014;
    /**
     * Layout described by main.xml.
     */
    public static final int main = 0x7f030015;
    /**
     * Layout described by run_calib_fragment_exec.xml.
     */
    public static final int run_calib_fragment_exec = 0x7f030018;
    /**
     * Layout described by run_calib_fragment_indoor.xml.
     */
    public static final int run_calib_fragment_indoor = 0x7f030019;
    /**
     * Layout described by run_calib_fragment_outdoor.xml.
     */
    public static final int run_calib_fragment_outdoor = 0x7f03001a;
    /**
     * Layout described by run_calib_fragment_typesel.xml.
     */
    public static final int run_calib_fragment_typesel = 0x7f03001b;
    /**
     * Layout described by ant_check_activity.xml.
     */
    public static final int ant_check_activity = 0x7f030000;
    /**
     * Layout described by data_detail_view.xml.
     */
    public static final int data_detail_view = 0x7f030001;
}
