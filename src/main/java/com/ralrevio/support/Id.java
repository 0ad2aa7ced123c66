package com.ralrevio.support;

/**
 * View and menu-item ID resources of type 0x09. Values are scattered across the class, so
 * declaration order does not match value order.
 */
public final class Id {
    /**
     * ID for the menu item showing install of ANT+ radio drivers.
     */
    public static final int ant_radio_install = 0x7f090013;
    /**
     * ID for the menu item showing install of ANT+ plugins drivers.
     */
    public static final int ant_plugins_install = 0x7f090014;
    /**
     * ID of the data detail view's data icon.
     */
    public static final int imageView_data_icon = 0x7f090015;
    /**
     * ID of the data detail view's data name.
     */
    public static final int textView_data_name = 0x7f090016;
    /**
     * ID of the data detail view's data value.
     */
    public static final int textView_data_value = 0x7f090017;
    /**
     * These IDs from 0x00 to 0x12 look like enum and flag value names (gravity, scroll and
     * protocol values) rather than individual views.
     */
    public static final int alwaysScroll = 0x7f090002;
    public static final int disabled = 0x7f090000;
    public static final int normal = 0x7f090001;
    public static final int top = 0x7f090003;
    public static final int bottom = 0x7f090004;
    public static final int left = 0x7f090005;
    public static final int right = 0x7f090006;
    public static final int center_vertical = 0x7f090007;
    public static final int fill_vertical = 0x7f090008;
    public static final int center_horizontal = 0x7f090009;
    public static final int fill_horizontal = 0x7f09000a;
    public static final int center = 0x7f09000b;
    public static final int fill = 0x7f09000c;
    public static final int clip_vertical = 0x7f09000d;
    public static final int clip_horizontal = 0x7f09000e;
    public static final int start = 0x7f09000f;
    public static final int end = 0x7f090010;
    /**
     * ant and ble are the last two of the low-range IDs, at 0x11 and 0x12.
     */
    public static final int ant = 0x7f090011;
    public static final int ble = 0x7f090012;
    /**
     * signal (0x5e) is a separate ID from sensor_signal (0x56).
     */
    public static final int signal = 0x7f09005e;
    /**
     * ID of device protocol icon.
     */
    public static final int icon_protocol = 0x7f09005d;
    /**
     * ID of device name.
     */
    public static final int name = 0x7f09005b;
    /**
     * ID of device icon.
     */
    public static final int icon_device = 0x7f09005a;
    /**
     * ID of device layout.
     */
    public static final int layout_device = 0x7f09004f;
    /**
     * frameLayout_sensor_icon has no doc comment, but it sits at 0x50, between layout_device and
     * sensor_icon.
     */
    public static final int frameLayout_sensor_icon = 0x7f090050;
    /**
     * ID of sensor image.
     */
    public static final int sensor_icon = 0x7f090051;
    /**
     * ID of placeholder image for an unknown sensor.
     */
    public static final int sensor_icon_unknown = 0x7f090052;
    /**
     * ID of sensor name.
     */
    public static final int sensor_name = 0x7f090053;
    /**
     * ID of sensor manufacturer.
     */
    public static final int sensor_manufacturer = 0x7f090054;
    /**
     * ID of sensor protocol icon.
     */
    public static final int sensor_protocol = 0x7f090055;
    /**
     * ID of sensor signal strength icon.
     */
    public static final int sensor_signal = 0x7f090056;
    /**
     * ID of sensor connection status.
     */
    public static final int sensor_connection_status = 0x7f090057;
    /**
     * ID of sensor connection status progress spinner.
     */
    public static final int sensor_connection_status_progress = 0x7f090058;
    /**
     * ID of sensor connection status text.
     */
    public static final int sensor_connection_status_text = 0x7f090059;
    /**
     * From here on the short prefixes (rcfi, rcfe, rcfts, dpcpla, dclf, dcef and others) are used
     * as they stand. IDs with the same prefix are mostly consecutive but are declared out of
     * order.
     */
    public static final int progressBar = 0x7f09005c;
    public static final int rcfi_speed = 0x7f09006a;
    public static final int rcfi_down = 0x7f090069;
    public static final int rcfi_up = 0x7f09006b;
    public static final int rcfi_units = 0x7f09006c;
    public static final int rcfi_units_mph = 0x7f09006d;
    public static final int rcfi_units_kph = 0x7f09006e;
    public static final int rcfi_next = 0x7f09006f;
    public static final int rcfe_progress = 0x7f090061;
    public static final int rcfe_working = 0x7f090060;
    public static final int rcfe_accuracy1 = 0x7f090063;
    public static final int rcfe_accuracy2 = 0x7f090064;
    public static final int rcfe_result_layout = 0x7f090065;
    public static final int rcfe_result_title = 0x7f090066;
    public static final int rcfe_result_desc = 0x7f090067;
    public static final int rcfe_close = 0x7f090068;
    public static final int rcfe_progress_text = 0x7f090062;
    /**
     * rcfts_next (0x73) follows rcfts_outdoor (0x71) and rcfts_indoor (0x72), which appear further
     * down.
     */
    public static final int rcfts_next = 0x7f090073;
    public static final int dpcpla_fragment = 0x7f09003c;
    public static final int dpcplf_list = 0x7f090044;
    public static final int fragment1 = 0x7f090041;
    public static final int dpef_image = 0x7f090043;
    public static final int rcfts_outdoor = 0x7f090071;
    public static final int dpef_highlight = 0x7f090042;
    public static final int dclf_listview = 0x7f09003d;
    public static final int dclvi_settings = 0x7f09003e;
    public static final int dclvi_checkbox = 0x7f09003f;
    public static final int rcfts_indoor = 0x7f090072;
    public static final int dclvi_warning = 0x7f090040;
    public static final int dcea_viewpager = 0x7f09002f;
    public static final int rcfo_next = 0x7f090070;
    /**
     * These two menu-item IDs, at 0x7e and 0x7f, go with the Menu2 entries
     * display_cfg_edit_menu_pages and display_cfg_list_menu.
     */
    public static final int display_cfg_edit_menu_pages_action_add = 0x7f09007e;
    public static final int display_cfg_list_action_add = 0x7f09007f;
    public static final int dcefp_listview = 0x7f09003a;
    public static final int dcefp_empty = 0x7f09003b;
    public static final int dcefn_listview = 0x7f090039;
    public static final int dcefb_background = 0x7f090030;
    public static final int dcefb_header = 0x7f090031;
    public static final int dcefb_footer = 0x7f090035;
    public static final int dcefb_center = 0x7f090038;
    public static final int dcefb_topleft = 0x7f090032;
    public static final int dcefb_topright = 0x7f090033;
    public static final int dcefb_bottomleft = 0x7f090036;
    public static final int dcefb_bottomright = 0x7f090037;
    public static final int dcefb_image = 0x7f090034;
    /**
     * calib_menu_reset (0x82) goes with the Menu2 entry menu_calib.
     */
    public static final int calib_menu_reset = 0x7f090082;
}
