/*
 * Names 30 int constants that share the high bits 0x7f03. Values rise by one per line, from
 * 0x7f030000 (ant_check_activity) to 0x7f03001d (spindown_fragment), with no gap or repeat, so the
 * next unused value after the last line is 0x7f03001e.
 */
package com.ralrevio.utility;

public final class LayoutIds {
	public static final int ant_check_activity=0x7f030000;
	public static final int data_detail_view=0x7f030001;
	public static final int device_details_activity=0x7f030002;
	public static final int device_details_fragment=0x7f030003;
	public static final int discovery_fragment=0x7f030004;
	/**
	 * discovery_fragment_err_discoveringnonefound (0x7f030005) directly follows discovery_fragment
	 * (0x7f030004), because the constants are declared in name order.
	 */
	public static final int discovery_fragment_err_discoveringnonefound=0x7f030005;
	public static final int display_cfg_edit_activity=0x7f030006;
	public static final int display_cfg_edit_fragment_buttons=0x7f030007;
	public static final int display_cfg_edit_fragment_notif=0x7f030008;
	public static final int display_cfg_edit_fragment_pages=0x7f030009;
	public static final int display_cfg_list_activity=0x7f03000a;
	public static final int display_cfg_list_fragment=0x7f03000b;
	public static final int display_cfg_listview_item=0x7f03000c;
	public static final int display_page_editor_activity=0x7f03000d;
	public static final int display_page_editor_fragment=0x7f03000e;
	public static final int display_pre_cfg_page_list_activity=0x7f03000f;
	public static final int display_pre_cfg_page_list_fragment=0x7f030010;
	public static final int firmware_activity=0x7f030011;
	public static final int firmware_fragment=0x7f030012;
	public static final int layout_sensor_detailed=0x7f030013;
	public static final int layout_sensor_simple=0x7f030014;
	/**
	 * main here is 0x7f030015, while MenuIds.main is 0x7f0c0002; the two never clash because each
	 * reference must name its class.
	 */
	public static final int main=0x7f030015;
	public static final int main_activity=0x7f030016;
	public static final int run_calib_activity=0x7f030017;
	/**
	 * The four run_calib_fragment_ entries go exec, indoor, outdoor, typesel at 0x7f030018 through
	 * 0x7f03001b, in name order like the rest.
	 */
	public static final int run_calib_fragment_exec=0x7f030018;
	public static final int run_calib_fragment_indoor=0x7f030019;
	public static final int run_calib_fragment_outdoor=0x7f03001a;
	public static final int run_calib_fragment_typesel=0x7f03001b;
	public static final int spindown_activity=0x7f03001c;
	public static final int spindown_fragment=0x7f03001d;
}
