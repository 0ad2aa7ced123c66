/*
 * Maps view names to int ids within one value range: the 131 constants cover 0x7f090000 through
 * 0x7f090082, and each value is used once. Constants are declared in name order, with uppercase
 * before lowercase, so LinearLayout1 comes first. Values follow a different order, so a name's
 * place in the list gives no clue to its value. Names that share a prefix mostly occupy one
 * unbroken run of values.
 */
package com.ralrevio.utility;

public final class ViewIds {
	/**
	 * Although listed first, LinearLayout1 is 0x7f090019, just after fa_fragment at 0x7f090018.
	 */
	public static final int LinearLayout1=0x7f090019;
	public static final int action_shop=0x7f090080;
	public static final int action_support=0x7f090081;
	/**
	 * alwaysScroll (0x7f090002) sits in the lowest run, 0x7f090000 through 0x7f090010, together
	 * with disabled, normal, top, bottom, left, right, the center_, fill_ and clip_ names, start
	 * and end.
	 */
	public static final int alwaysScroll=0x7f090002;
	/**
	 * ant (0x11) and ble (0x12) are adjacent. They are followed by ant_radio_install (0x13) and
	 * then ant_plugins_install (0x14), so for those two the value order is the reverse of the name
	 * order.
	 */
	public static final int ant=0x7f090011;
	public static final int ant_plugins_install=0x7f090014;
	public static final int ant_radio_install=0x7f090013;
	public static final int ble=0x7f090012;
	public static final int bottom=0x7f090004;
	public static final int calib_menu_reset=0x7f090082;
	public static final int center=0x7f09000b;
	public static final int center_horizontal=0x7f090009;
	public static final int center_vertical=0x7f090007;
	public static final int clip_horizontal=0x7f09000e;
	public static final int clip_vertical=0x7f09000d;
	public static final int container=0x7f09005f;
	public static final int dcea_viewpager=0x7f09002f;
	/**
	 * The dcefb_ ids run from 0x7f090030 to 0x7f090038 in the order background, header, topleft,
	 * topright, image, footer, bottomleft, bottomright, center; dcea_viewpager takes 0x7f09002f
	 * just before them.
	 */
	public static final int dcefb_background=0x7f090030;
	public static final int dcefb_bottomleft=0x7f090036;
	public static final int dcefb_bottomright=0x7f090037;
	public static final int dcefb_center=0x7f090038;
	public static final int dcefb_footer=0x7f090035;
	public static final int dcefb_header=0x7f090031;
	public static final int dcefb_image=0x7f090034;
	public static final int dcefb_topleft=0x7f090032;
	public static final int dcefb_topright=0x7f090033;
	public static final int dcefn_listview=0x7f090039;
	public static final int dcefp_empty=0x7f09003b;
	public static final int dcefp_listview=0x7f09003a;
	public static final int dclf_listview=0x7f09003d;
	public static final int dclvi_checkbox=0x7f09003f;
	public static final int dclvi_settings=0x7f09003e;
	public static final int dclvi_warning=0x7f090040;
	/**
	 * The ddf_ ids span 0x7f09001a through 0x7f090026. The six widget ids are consecutive, so
	 * ddf_widgetN equals 0x7f09001c + N; for example, ddf_widget4 is 0x7f090020.
	 */
	public static final int ddf_calibrate=0x7f090025;
	public static final int ddf_connecting=0x7f09001a;
	public static final int ddf_device1=0x7f09001b;
	public static final int ddf_footer=0x7f090023;
	public static final int ddf_grid=0x7f09001c;
	public static final int ddf_startspindown=0x7f090024;
	public static final int ddf_upgradefirmware=0x7f090026;
	public static final int ddf_widget1=0x7f09001d;
	public static final int ddf_widget2=0x7f09001e;
	public static final int ddf_widget3=0x7f09001f;
	public static final int ddf_widget4=0x7f090020;
	public static final int ddf_widget5=0x7f090021;
	public static final int ddf_widget6=0x7f090022;
	public static final int df_discovered=0x7f09002b;
	/**
	 * The df_ ids span 0x7f090027 through 0x7f09002d, with df_discovering lowest and
	 * df_err_discoveringnonefound highest.
	 */
	public static final int df_discovering=0x7f090027;
	public static final int df_err_btlenotenabled=0x7f09002a;
	public static final int df_err_btlenotsupported=0x7f090029;
	public static final int df_err_btnotsupported=0x7f090028;
	public static final int df_err_discoveringnonefound=0x7f09002d;
	public static final int df_errors=0x7f09002c;
	public static final int disabled=0x7f090000;
	/**
	 * The five highest values, 0x7f09007e through 0x7f090082, belong in turn to
	 * display_cfg_edit_menu_pages_action_add, display_cfg_list_action_add, action_shop,
	 * action_support and calib_menu_reset.
	 */
	public static final int display_cfg_edit_menu_pages_action_add=0x7f09007e;
	public static final int display_cfg_list_action_add=0x7f09007f;
	public static final int dpcpla_fragment=0x7f09003c;
	public static final int dpcplf_list=0x7f090044;
	public static final int dpef_highlight=0x7f090042;
	public static final int dpef_image=0x7f090043;
	public static final int end=0x7f090010;
	public static final int fa_fragment=0x7f090018;
	/**
	 * The ff_ ids span 0x7f090045 through 0x7f09004e. The run starts with ff_working at 0x7f090045
	 * even though that name sorts last.
	 */
	public static final int ff_download_progress_bar=0x7f090046;
	public static final int ff_download_progress_text=0x7f090047;
	public static final int ff_fail_close=0x7f09004c;
	public static final int ff_fail_layout=0x7f09004a;
	public static final int ff_fail_text=0x7f09004b;
	public static final int ff_flash_progress_bar=0x7f090048;
	public static final int ff_flash_progress_text=0x7f090049;
	public static final int ff_success_close=0x7f09004e;
	public static final int ff_success_layout=0x7f09004d;
	public static final int ff_working=0x7f090045;
	public static final int fill=0x7f09000c;
	public static final int fill_horizontal=0x7f09000a;
	public static final int fill_vertical=0x7f090008;
	public static final int fragment1=0x7f090041;
	public static final int frameLayout_sensor_icon=0x7f090050;
	public static final int icon_device=0x7f09005a;
	public static final int icon_protocol=0x7f09005d;
	public static final int imageView_data_icon=0x7f090015;
	public static final int layout_device=0x7f09004f;
	public static final int left=0x7f090005;
	public static final int name=0x7f09005b;
	public static final int normal=0x7f090001;
	public static final int progressBar=0x7f09005c;
	/**
	 * The rcfe_ ids span 0x7f090060 through 0x7f090068, from rcfe_working up to rcfe_close.
	 */
	public static final int rcfe_accuracy1=0x7f090063;
	public static final int rcfe_accuracy2=0x7f090064;
	public static final int rcfe_close=0x7f090068;
	public static final int rcfe_progress=0x7f090061;
	public static final int rcfe_progress_text=0x7f090062;
	public static final int rcfe_result_desc=0x7f090067;
	public static final int rcfe_result_layout=0x7f090065;
	public static final int rcfe_result_title=0x7f090066;
	public static final int rcfe_working=0x7f090060;
	public static final int rcfi_down=0x7f090069;
	public static final int rcfi_next=0x7f09006f;
	/**
	 * rcfi_progress is 0x7f09002e, between the df_ run and dcea_viewpager, far from the other
	 * rcfi_ ids at 0x7f090069 through 0x7f09006f.
	 */
	public static final int rcfi_progress=0x7f09002e;
	public static final int rcfi_speed=0x7f09006a;
	public static final int rcfi_units=0x7f09006c;
	public static final int rcfi_units_kph=0x7f09006e;
	public static final int rcfi_units_mph=0x7f09006d;
	public static final int rcfi_up=0x7f09006b;
	public static final int rcfo_next=0x7f090070;
	public static final int rcfts_indoor=0x7f090072;
	public static final int rcfts_next=0x7f090073;
	/**
	 * rcfo_next (0x7f090070) and the rcfts_ ids (0x7f090071 through 0x7f090073, in the order
	 * outdoor, indoor, next) follow the rcfi_ run directly.
	 */
	public static final int rcfts_outdoor=0x7f090071;
	public static final int right=0x7f090006;
	/**
	 * The sensor_ ids span 0x7f090051 through 0x7f090059, after layout_device (0x4f) and
	 * frameLayout_sensor_icon (0x50). icon_device, name, progressBar, icon_protocol, signal and
	 * container then fill 0x5a through 0x5f.
	 */
	public static final int sensor_connection_status=0x7f090057;
	public static final int sensor_connection_status_progress=0x7f090058;
	public static final int sensor_connection_status_text=0x7f090059;
	public static final int sensor_icon=0x7f090051;
	public static final int sensor_icon_unknown=0x7f090052;
	public static final int sensor_manufacturer=0x7f090054;
	public static final int sensor_name=0x7f090053;
	public static final int sensor_protocol=0x7f090055;
	public static final int sensor_signal=0x7f090056;
	/**
	 * The sf_ ids span 0x7f090074 through 0x7f09007d; sf_spindown_results (0x7c) sits between
	 * sf_success_layout (0x7b) and sf_success_close (0x7d).
	 */
	public static final int sf_speed=0x7f090075;
	public static final int sf_spindown_bar=0x7f090079;
	public static final int sf_spindown_results=0x7f09007c;
	public static final int sf_spindown_text=0x7f09007a;
	public static final int sf_spinup_bar=0x7f090077;
	public static final int sf_spinup_text=0x7f090078;
	public static final int sf_stop_pedalling=0x7f090076;
	public static final int sf_success_close=0x7f09007d;
	public static final int sf_success_layout=0x7f09007b;
	public static final int sf_working=0x7f090074;
	public static final int signal=0x7f09005e;
	public static final int start=0x7f09000f;
	public static final int textView_data_name=0x7f090016;
	public static final int textView_data_value=0x7f090017;
	public static final int top=0x7f090003;
}
