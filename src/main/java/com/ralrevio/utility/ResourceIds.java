/*
 * Gives each piece of user-facing text a named int id, grouped by name prefix: app and support
 * strings, connection and load results, activity types, calibration screens, display configuration
 * dialogs, display data types, icons, triggers, button functions, firmware and spindown screens,
 * and widget labels. The class has no methods or state, so callers read the fields directly. Each
 * field is a static final int with a constant initializer, so the Java compiler copies its value
 * into every class that uses it, and a changed value reaches those classes only when they are
 * recompiled. The 462 constants take every value from 2131099648 through 2131100109 exactly once,
 * so no two names share an id and any new value inside that range would duplicate an existing one.
 */
package com.ralrevio.utility;

// String resource ids.
public final class ResourceIds {

    /**
     * The opening seven ids run up from 2131099648 to 2131099654 in the order they are declared,
     * with no gaps, and action_settings continues the same run at 2131099655.
     */
    public static final int app_name = 2131099648;
    public static final int ga_trackingId = 2131099649;
    public static final int support_email = 2131099650;
    public static final int support_email_subject = 2131099651;
    public static final int support_email_chooser_title = 2131099652;
    public static final int title_activity_ant_check = 2131099653;
    public static final int hello_world = 2131099654;

    /**
     * Only action_settings sits in the opening run. action_shop and action_support take 2131099971
     * and 2131099972, just after display_cfg_settings_invert_colors_summary at 2131099970, so the
     * three action_ ids are not contiguous and can't be found by looking near each other.
     */
    public static final int action_settings = 2131099655;
    public static final int action_shop = 2131099971;
    public static final int action_support = 2131099972;

    /**
     * These five ids are consecutive, 2131099656 to 2131099660, and follow straight on from the
     * action_settings value above them.
     */
    public static final int ant_check_activity_title = 2131099656;
    public static final int ant_installed = 2131099657;
    public static final int ant_install = 2131099658;
    public static final int ant_radio_service = 2131099659;
    public static final int ant_plugins_service = 2131099660;

    /**
     * The six ConfirmConnectionState_ ids are consecutive from 2131099661 to 2131099666, and their
     * values follow the alphabetical order of the suffixes: ACCEPTED is the lowest and
     * WAITING_USER_CONFIRMATION the highest.
     */
    public static final int ConfirmConnectionState_ACCEPTED = 2131099661;
    public static final int ConfirmConnectionState_FAILED = 2131099662;
    public static final int ConfirmConnectionState_READY = 2131099663;
    public static final int ConfirmConnectionState_REJECTED = 2131099664;
    public static final int ConfirmConnectionState_WAITING_SETUP = 2131099665;
    public static final int ConfirmConnectionState_WAITING_USER_CONFIRMATION = 2131099666;

    /**
     * The three DisplayCfgType_ ids are consecutive, 2131099667 to 2131099669, in declaration
     * order.
     */
    public static final int DisplayCfgType_CASIO = 2131099667;
    public static final int DisplayCfgType_ECHO = 2131099668;
    public static final int DisplayCfgType_RFLKT = 2131099669;

    /**
     * The RflktLoadConfigResult_ ids fill 2131099670 to 2131099676. The first five follow the
     * alphabetical order of their suffixes, while BUSY and CONNECTION_ERROR take the last two
     * values, so value order is not name order for the whole group.
     */
    public static final int RflktLoadConfigResult_CONFIG_ERROR = 2131099670;
    public static final int RflktLoadConfigResult_DEVICE_ERROR = 2131099671;
    public static final int RflktLoadConfigResult_LOAD_ALREADY_IN_PROGRESS = 2131099672;
    public static final int RflktLoadConfigResult_SUCCESS = 2131099673;
    public static final int RflktLoadConfigResult_TIMEOUT = 2131099674;
    public static final int RflktLoadConfigResult_BUSY = 2131099675;
    public static final int RflktLoadConfigResult_CONNECTION_ERROR = 2131099676;

    /**
     * The ActivityType_ ids fill 2131099677 to 2131099682 but not in declaration order. By value
     * they run NONE, RUNNING, INDOOR_CYCLING, CYCLING, SWIMMING, INVALID, so CYCLING at 2131099680
     * is larger than INDOOR_CYCLING at 2131099679 even though it is declared first. Any code that
     * sorts or compares these ints gets value order, not this listing order.
     */
    public static final int ActivityType_CYCLING = 2131099680;
    public static final int ActivityType_INDOOR_CYCLING = 2131099679;
    public static final int ActivityType_INVALID = 2131099682;
    public static final int ActivityType_NONE = 2131099677;
    public static final int ActivityType_RUNNING = 2131099678;
    public static final int ActivityType_SWIMMING = 2131099681;

    /**
     * The RunCalibrationResult_ ids fill 2131099718 to 2131099723, placed right after the calib_
     * strings that end at 2131099717. By value they run SUCCESS, DEVICE_ERROR, CONNECTION_ERROR,
     * BUSY, USER_CANCELLED, TIMEOUT, which is close to the reverse of the order declared here.
     */
    public static final int RunCalibrationResult_BUSY = 2131099721;
    public static final int RunCalibrationResult_CONNECTION_ERROR = 2131099720;
    public static final int RunCalibrationResult_DEVICE_ERROR = 2131099719;
    public static final int RunCalibrationResult_SUCCESS = 2131099718;
    public static final int RunCalibrationResult_TIMEOUT = 2131099723;
    public static final int RunCalibrationResult_USER_CANCELLED = 2131099722;

    /**
     * The calib_ ids from calib_activity_title to calib_outdoor_desc are consecutive and in
     * declaration order, 2131099683 to 2131099707; that is 25 names on 25 values. The calib_exec_
     * ids after them fill 2131099708 to 2131099717 in a shuffled order.
     */
    public static final int calib_activity_title = 2131099683;
    public static final int calib_menu_reset_title = 2131099684;
    public static final int calib_reset_dlg_title = 2131099685;
    public static final int calib_reset_dlg_desc = 2131099686;
    public static final int calib_reset_dlg_pos = 2131099687;
    public static final int calib_reset_dlg_neg = 2131099688;
    public static final int calib_cancel_dlg_title = 2131099689;
    public static final int calib_cancel_dlg_desc = 2131099690;
    public static final int calib_cancel_dlg_pos = 2131099691;
    public static final int calib_cancel_dlg_neg = 2131099692;
    public static final int calib_action_next = 2131099693;
    public static final int calib_action_begin = 2131099694;
    public static final int calib_units_mph = 2131099695;
    public static final int calib_units_kph = 2131099696;
    public static final int calib_calibrate = 2131099697;
    public static final int calib_sel_title = 2131099698;
    public static final int calib_sel_desc = 2131099699;
    public static final int calib_sel_outdoor_title = 2131099700;
    public static final int calib_sel_outdoor_desc = 2131099701;
    public static final int calib_sel_indoor_title = 2131099702;
    public static final int calib_sel_indoor_desc = 2131099703;
    public static final int calib_indoor_title = 2131099704;
    public static final int calib_indoor_desc = 2131099705;
    public static final int calib_outdoor_title = 2131099706;
    public static final int calib_outdoor_desc = 2131099707;
    /**
     * Within the calib_exec_ run the lowest value is calib_exec_accuracy_title at 2131099708,
     * declared last of its neighbours. calib_exec_close is 2131099709 and calib_exec_title
     * 2131099710, so title and close are declared in the opposite order to their values.
     */
    public static final int calib_exec_title = 2131099710;
    public static final int calib_exec_close = 2131099709;
    public static final int calib_exec_desc = 2131099711;
    /**
     * calib_exec_measspeed_title at 2131099713 is one above calib_exec_truespeed_title at
     * 2131099712 despite being declared first. From calib_exec_result_title_ok at 2131099714 to
     * calib_exec_status_waiting at 2131099717, declaration order and value order agree again.
     */
    public static final int calib_exec_measspeed_title = 2131099713;
    public static final int calib_exec_truespeed_title = 2131099712;
    public static final int calib_exec_accuracy_title = 2131099708;
    public static final int calib_exec_result_title_ok = 2131099714;
    public static final int calib_exec_result_title_failed = 2131099715;
    public static final int calib_exec_status_done = 2131099716;
    public static final int calib_exec_status_waiting = 2131099717;
    /**
     * title_activity_tickr_calibration lies far outside the calib_ range at 2131100108, between
     * dummy4 at 2131100107 and dummynum8pt4 at 2131100109. A search for calibration ids by value
     * range alone would miss it.
     */
    public static final int title_activity_tickr_calibration = 2131100108;

    /**
     * dcefp_empty takes 2131099906. That is one above the last DisplayButtonFunction_ value,
     * 2131099905, and one below display_dlg_copy_title.
     */
    public static final int dcefp_empty = 2131099906;

    /**
     * The display_ ids span 2131099907 to 2131099970, 64 names on 64 values, and mostly follow
     * declaration order. The one break is the set_popup and edit_widget blocks, whose values are
     * swapped.
     */
    public static final int display_dlg_copy_title = 2131099907;
    public static final int display_dlg_copy_desc = 2131099908;
    public static final int display_dlg_copy_hint = 2131099909;
    public static final int display_dlg_rename_title = 2131099910;
    public static final int display_dlg_rename_desc = 2131099911;
    public static final int display_dlg_rename_hint = 2131099912;
    public static final int display_dlg_new_title = 2131099913;
    public static final int display_dlg_new_desc = 2131099914;
    public static final int display_dlg_new_hint = 2131099915;
    public static final int display_dlg_delete_title = 2131099916;
    public static final int display_dlg_delete_desc = 2131099917;
    public static final int display_dlg_err_empty_name_title = 2131099918;
    public static final int display_dlg_err_empty_name_desc = 2131099919;
    public static final int display_dlg_err_name_exists_title = 2131099920;
    public static final int display_dlg_err_name_exists_desc = 2131099921;
    public static final int display_dlg_menu_cfg_list_title = 2131099922;
    public static final int display_dlg_menu_cfg_list_rename = 2131099923;
    public static final int display_dlg_menu_cfg_list_edit = 2131099924;
    public static final int display_dlg_menu_cfg_list_copy = 2131099925;
    public static final int display_dlg_menu_cfg_list_delete = 2131099926;
    public static final int display_dlg_select_button_title = 2131099927;
    /**
     * The four display_dlg_set_popup_ ids hold 2131099932 to 2131099935, yet they are declared
     * before the display_dlg_edit_widget_ ids, which hold 2131099928 to 2131099931. The run
     * returns to declaration order at display_dlg_set_page_title, 2131099936.
     */
    public static final int display_dlg_set_popup_title = 2131099932;
    public static final int display_dlg_set_popup_option_select = 2131099933;
    public static final int display_dlg_set_popup_option_edit = 2131099934;
    public static final int display_dlg_set_popup_option_unassign = 2131099935;
    public static final int display_dlg_edit_widget_title = 2131099928;
    public static final int display_dlg_edit_widget_option_data = 2131099929;
    public static final int display_dlg_edit_widget_option_icon = 2131099930;
    public static final int display_dlg_edit_widget_option_title = 2131099931;
    /**
     * From display_dlg_set_page_title at 2131099936 to display_cfg_settings_invert_colors_summary
     * at 2131099970, each id is exactly one above the one declared before it. For example,
     * display_dlg_select_button_unassign is ten steps in, at 2131099946.
     */
    public static final int display_dlg_set_page_title = 2131099936;
    public static final int display_dlg_set_page_option_select = 2131099937;
    public static final int display_dlg_set_page_option_edit = 2131099938;
    public static final int display_dlg_set_page_option_delete = 2131099939;
    public static final int display_dlg_set_page_option_up = 2131099940;
    public static final int display_dlg_set_page_option_down = 2131099941;
    public static final int display_dlg_del_page_title = 2131099942;
    public static final int display_dlg_del_page_desc = 2131099943;
    public static final int display_dlg_locked_button_title = 2131099944;
    public static final int display_dlg_locked_button_desc = 2131099945;
    public static final int display_dlg_select_button_unassign = 2131099946;
    public static final int display_cfg_list_activity_title = 2131099947;
    public static final int display_cfg_edit_activity_title = 2131099948;
    public static final int display_pre_cfg_page_list_activity_title = 2131099949;
    public static final int display_page_edit_list_activity_title = 2131099950;
    public static final int display_cfg_edit_pages_title = 2131099951;
    public static final int display_cfg_edit_popups_title = 2131099952;
    public static final int display_cfg_edit_buttons_title = 2131099953;
    public static final int display_cfg_edit_settings_title = 2131099954;
    public static final int display_cfg_no_pages_title = 2131099955;
    public static final int display_cfg_no_pages_desc = 2131099956;
    /**
     * The four generic dialog button ids, yes, no, cancel and ok, are consecutive from 2131099957
     * to 2131099960.
     */
    public static final int display_cfg_yes = 2131099957;
    public static final int display_cfg_no = 2131099958;
    public static final int display_cfg_cancel = 2131099959;
    public static final int display_cfg_ok = 2131099960;
    public static final int display_cfg_default_name_rflkt = 2131099961;
    public static final int display_cfg_default_name_echo = 2131099962;
    /**
     * Each display_cfg_settings_ option has a title id followed directly by a summary id. For
     * example, backlight_on is 2131099963 and 2131099964, and invert_colors is 2131099969 and
     * 2131099970.
     */
    public static final int display_cfg_settings_backlight_on_title = 2131099963;
    public static final int display_cfg_settings_backlight_on_summary = 2131099964;
    public static final int display_cfg_settings_backlight_press_title = 2131099965;
    public static final int display_cfg_settings_backlight_press_summary = 2131099966;
    public static final int display_cfg_settings_autoscroll_title = 2131099967;
    public static final int display_cfg_settings_autoscroll_summary = 2131099968;
    public static final int display_cfg_settings_invert_colors_title = 2131099969;
    public static final int display_cfg_settings_invert_colors_summary = 2131099970;

    /**
     * The DisplayButtonFunction_ ids fill 2131099886 to 2131099905: ten RFLKT_ values, 2131099886
     * to 2131099895, then ten ECHO_ values, 2131099896 to 2131099905. Within each block, values
     * follow declaration order.
     */
    public static final int DisplayButtonFunction_RFLKT_PAGE_RIGHT = 2131099886;
    public static final int DisplayButtonFunction_RFLKT_PAGE_LEFT = 2131099887;
    public static final int DisplayButtonFunction_RFLKT_LAP = 2131099888;
    public static final int DisplayButtonFunction_RFLKT_START_STOP_WORKOUT = 2131099889;
    public static final int DisplayButtonFunction_RFLKT_PLAY_PAUSE_SONG = 2131099890;
    public static final int DisplayButtonFunction_RFLKT_SKIP_SONG = 2131099891;
    public static final int DisplayButtonFunction_RFLKT_TOGGLE_BACKLIGHT = 2131099892;
    public static final int DisplayButtonFunction_RFLKT_hardwarePageRight = 2131099893;
    public static final int DisplayButtonFunction_RFLKT_hardwarePageLeft = 2131099894;
    /**
     * RFLKT_assign comes after the two RFLKT hardwarePage ids, at 2131099895, but ECHO_assign at
     * 2131099903 comes before its hardwarePage ids. So the ECHO and RFLKT blocks differ by 10 for
     * PAGE_RIGHT, by 8 for assign and by 11 for hardwarePageRight; no single fixed step maps one
     * block onto the other.
     */
    public static final int DisplayButtonFunction_RFLKT_assign = 2131099895;
    public static final int DisplayButtonFunction_ECHO_PAGE_RIGHT = 2131099896;
    public static final int DisplayButtonFunction_ECHO_PAGE_LEFT = 2131099897;
    public static final int DisplayButtonFunction_ECHO_LAP = 2131099898;
    public static final int DisplayButtonFunction_ECHO_START_STOP_WORKOUT = 2131099899;
    public static final int DisplayButtonFunction_ECHO_PLAY_PAUSE_SONG = 2131099900;
    public static final int DisplayButtonFunction_ECHO_SKIP_SONG = 2131099901;
    public static final int DisplayButtonFunction_ECHO_TOGGLE_BACKLIGHT = 2131099902;
    public static final int DisplayButtonFunction_ECHO_assign = 2131099903;
    public static final int DisplayButtonFunction_ECHO_hardwarePageRight = 2131099904;
    public static final int DisplayButtonFunction_ECHO_hardwarePageLeft = 2131099905;

    /**
     * The unprefixed DisplayDataType_ ids take 47 values, 2131099724 to 2131099770. By value they
     * go BIKE_CAD, DISTANCE, HR, LAP_NUMBER, SPEED, TIME, then TEMPLATE, BIKE_POWER_CURRENT,
     * CALORIES, CALORIES_PER_HR, WORKOUT_STATE and PLAIN_TEXT, which is not the order declared
     * here.
     */
    public static final int DisplayDataType_BIKE_CAD_CURRENT = 2131099724;
    public static final int DisplayDataType_BIKE_CAD_LAP_AV = 2131099725;
    public static final int DisplayDataType_BIKE_CAD_LAP_MAX = 2131099726;
    public static final int DisplayDataType_BIKE_CAD_LAP_AVMAX = 2131099727;
    public static final int DisplayDataType_BIKE_CAD_PREVLAP_AV = 2131099728;
    public static final int DisplayDataType_BIKE_CAD_PREVLAP_MAX = 2131099729;
    public static final int DisplayDataType_BIKE_CAD_PREVLAP_AVMAX = 2131099730;
    public static final int DisplayDataType_BIKE_CAD_WORKOUT_AV = 2131099731;
    public static final int DisplayDataType_BIKE_CAD_WORKOUT_MAX = 2131099732;
    public static final int DisplayDataType_BIKE_CAD_WORKOUT_AVMAX = 2131099733;
    /**
     * The HR_ ids are 2131099737 to 2131099746. They sit above the DISTANCE_ values, not above
     * BIKE_CAD_WORKOUT_AVMAX at 2131099733 as the declaration order might suggest.
     */
    public static final int DisplayDataType_HR_CURRENT = 2131099737;
    public static final int DisplayDataType_HR_LAP_AV = 2131099738;
    public static final int DisplayDataType_HR_LAP_MAX = 2131099739;
    public static final int DisplayDataType_HR_LAP_AVMAX = 2131099740;
    public static final int DisplayDataType_HR_PREVLAP_AV = 2131099741;
    public static final int DisplayDataType_HR_PREVLAP_MAX = 2131099742;
    public static final int DisplayDataType_HR_PREVLAP_AVMAX = 2131099743;
    public static final int DisplayDataType_HR_WORKOUT_AV = 2131099744;
    public static final int DisplayDataType_HR_WORKOUT_MAX = 2131099745;
    public static final int DisplayDataType_HR_WORKOUT_AVMAX = 2131099746;
    public static final int DisplayDataType_SPEED_CURRENT = 2131099748;
    public static final int DisplayDataType_SPEED_LAP_AV = 2131099749;
    public static final int DisplayDataType_SPEED_LAP_MAX = 2131099750;
    public static final int DisplayDataType_SPEED_LAP_AVMAX = 2131099751;
    public static final int DisplayDataType_SPEED_PREVLAP_AV = 2131099752;
    public static final int DisplayDataType_SPEED_PREVLAP_MAX = 2131099753;
    public static final int DisplayDataType_SPEED_PREVLAP_AVMAX = 2131099754;
    public static final int DisplayDataType_SPEED_WORKOUT_AV = 2131099755;
    public static final int DisplayDataType_SPEED_WORKOUT_MAX = 2131099756;
    public static final int DisplayDataType_SPEED_WORKOUT_AVMAX = 2131099757;
    /**
     * The three DISTANCE_ ids, 2131099734 to 2131099736, are declared after SPEED_ but fall
     * between the BIKE_CAD_ and HR_ values.
     */
    public static final int DisplayDataType_DISTANCE_LAP = 2131099734;
    public static final int DisplayDataType_DISTANCE_PREVLAP = 2131099735;
    public static final int DisplayDataType_DISTANCE_WORKOUT = 2131099736;
    /**
     * The seven TIME_ ids run from TIME_LAP at 2131099758 to TIME_CURRENT_HHMMSS at 2131099764, in
     * declaration order, directly after SPEED_WORKOUT_AVMAX at 2131099757.
     */
    public static final int DisplayDataType_TIME_LAP = 2131099758;
    public static final int DisplayDataType_TIME_PREVLAP = 2131099759;
    public static final int DisplayDataType_TIME_WORKOUT = 2131099760;
    public static final int DisplayDataType_TIME_CURRENT_12H_NOAMPM = 2131099761;
    public static final int DisplayDataType_TIME_CURRENT_12H = 2131099762;
    public static final int DisplayDataType_TIME_CURRENT_24H = 2131099763;
    public static final int DisplayDataType_TIME_CURRENT_HHMMSS = 2131099764;
    /**
     * LAP_NUMBER at 2131099747 sits between HR_WORKOUT_AVMAX at 2131099746 and SPEED_CURRENT at
     * 2131099748.
     */
    public static final int DisplayDataType_LAP_NUMBER = 2131099747;
    /**
     * The last six unprefixed ids are 2131099765 to 2131099770. By value the order is TEMPLATE,
     * BIKE_POWER_CURRENT, CALORIES, CALORIES_PER_HR, WORKOUT_STATE, PLAIN_TEXT, with
     * BIKE_POWER_CURRENT declared last but valued second.
     */
    public static final int DisplayDataType_TEMPLATE = 2131099765;
    public static final int DisplayDataType_WORKOUT_STATE = 2131099769;
    public static final int DisplayDataType_PLAIN_TEXT = 2131099770;
    public static final int DisplayDataType_CALORIES = 2131099767;
    public static final int DisplayDataType_CALORIES_PER_HR = 2131099768;
    public static final int DisplayDataType_BIKE_POWER_CURRENT = 2131099766;
    /**
     * Every RFLKT_ data type id equals the unprefixed id of the same suffix plus 47. For example,
     * RFLKT_HR_CURRENT is 2131099737 + 47 = 2131099784, and RFLKT_PLAIN_TEXT is 2131099770 + 47 =
     * 2131099817. This holds only for the current values, so looking an id up by name keeps
     * working if values change, while adding an offset would not.
     */
    public static final int DisplayDataType_RFLKT_BIKE_CAD_CURRENT = 2131099771;
    public static final int DisplayDataType_RFLKT_BIKE_CAD_LAP_AV = 2131099772;
    public static final int DisplayDataType_RFLKT_BIKE_CAD_LAP_MAX = 2131099773;
    public static final int DisplayDataType_RFLKT_BIKE_CAD_LAP_AVMAX = 2131099774;
    public static final int DisplayDataType_RFLKT_BIKE_CAD_PREVLAP_AV = 2131099775;
    public static final int DisplayDataType_RFLKT_BIKE_CAD_PREVLAP_MAX = 2131099776;
    public static final int DisplayDataType_RFLKT_BIKE_CAD_PREVLAP_AVMAX = 2131099777;
    public static final int DisplayDataType_RFLKT_BIKE_CAD_WORKOUT_AV = 2131099778;
    public static final int DisplayDataType_RFLKT_BIKE_CAD_WORKOUT_MAX = 2131099779;
    public static final int DisplayDataType_RFLKT_BIKE_CAD_WORKOUT_AVMAX = 2131099780;
    public static final int DisplayDataType_RFLKT_HR_CURRENT = 2131099784;
    public static final int DisplayDataType_RFLKT_HR_LAP_AV = 2131099785;
    public static final int DisplayDataType_RFLKT_HR_LAP_MAX = 2131099786;
    public static final int DisplayDataType_RFLKT_HR_LAP_AVMAX = 2131099787;
    public static final int DisplayDataType_RFLKT_HR_PREVLAP_AV = 2131099788;
    public static final int DisplayDataType_RFLKT_HR_PREVLAP_MAX = 2131099789;
    public static final int DisplayDataType_RFLKT_HR_PREVLAP_AVMAX = 2131099790;
    public static final int DisplayDataType_RFLKT_HR_WORKOUT_AV = 2131099791;
    public static final int DisplayDataType_RFLKT_HR_WORKOUT_MAX = 2131099792;
    public static final int DisplayDataType_RFLKT_HR_WORKOUT_AVMAX = 2131099793;
    public static final int DisplayDataType_RFLKT_SPEED_CURRENT = 2131099795;
    public static final int DisplayDataType_RFLKT_SPEED_LAP_AV = 2131099796;
    public static final int DisplayDataType_RFLKT_SPEED_LAP_MAX = 2131099797;
    public static final int DisplayDataType_RFLKT_SPEED_LAP_AVMAX = 2131099798;
    public static final int DisplayDataType_RFLKT_SPEED_PREVLAP_AV = 2131099799;
    public static final int DisplayDataType_RFLKT_SPEED_PREVLAP_MAX = 2131099800;
    public static final int DisplayDataType_RFLKT_SPEED_PREVLAP_AVMAX = 2131099801;
    public static final int DisplayDataType_RFLKT_SPEED_WORKOUT_AV = 2131099802;
    public static final int DisplayDataType_RFLKT_SPEED_WORKOUT_MAX = 2131099803;
    public static final int DisplayDataType_RFLKT_SPEED_WORKOUT_AVMAX = 2131099804;
    /**
     * The RFLKT_DISTANCE_ ids, 2131099781 to 2131099783, lie between the RFLKT_BIKE_CAD_ and
     * RFLKT_HR_ values, the same place the unprefixed DISTANCE_ ids hold.
     */
    public static final int DisplayDataType_RFLKT_DISTANCE_LAP = 2131099781;
    public static final int DisplayDataType_RFLKT_DISTANCE_PREVLAP = 2131099782;
    public static final int DisplayDataType_RFLKT_DISTANCE_WORKOUT = 2131099783;
    public static final int DisplayDataType_RFLKT_TIME_LAP = 2131099805;
    public static final int DisplayDataType_RFLKT_TIME_PREVLAP = 2131099806;
    public static final int DisplayDataType_RFLKT_TIME_WORKOUT = 2131099807;
    public static final int DisplayDataType_RFLKT_TIME_CURRENT_12H_NOAMPM = 2131099808;
    public static final int DisplayDataType_RFLKT_TIME_CURRENT_12H = 2131099809;
    public static final int DisplayDataType_RFLKT_TIME_CURRENT_24H = 2131099810;
    public static final int DisplayDataType_RFLKT_TIME_CURRENT_HHMMSS = 2131099811;
    public static final int DisplayDataType_RFLKT_LAP_NUMBER = 2131099794;
    public static final int DisplayDataType_RFLKT_TEMPLATE = 2131099812;
    public static final int DisplayDataType_RFLKT_WORKOUT_STATE = 2131099816;
    public static final int DisplayDataType_RFLKT_PLAIN_TEXT = 2131099817;
    public static final int DisplayDataType_RFLKT_CALORIES = 2131099814;
    public static final int DisplayDataType_RFLKT_CALORIES_PER_HR = 2131099815;
    public static final int DisplayDataType_RFLKT_BIKE_POWER_CURRENT = 2131099813;
    /**
     * Every ECHO_ data type id equals the unprefixed id of the same suffix plus 94, and the RFLKT_
     * id plus 47. For example, ECHO_BIKE_CAD_CURRENT is 2131099724 + 94 = 2131099818.
     * ECHO_PLAIN_TEXT at 2131099864 is the highest DisplayDataType_ value.
     */
    public static final int DisplayDataType_ECHO_BIKE_CAD_CURRENT = 2131099818;
    public static final int DisplayDataType_ECHO_BIKE_CAD_LAP_AV = 2131099819;
    public static final int DisplayDataType_ECHO_BIKE_CAD_LAP_MAX = 2131099820;
    public static final int DisplayDataType_ECHO_BIKE_CAD_LAP_AVMAX = 2131099821;
    public static final int DisplayDataType_ECHO_BIKE_CAD_PREVLAP_AV = 2131099822;
    public static final int DisplayDataType_ECHO_BIKE_CAD_PREVLAP_MAX = 2131099823;
    public static final int DisplayDataType_ECHO_BIKE_CAD_PREVLAP_AVMAX = 2131099824;
    public static final int DisplayDataType_ECHO_BIKE_CAD_WORKOUT_AV = 2131099825;
    public static final int DisplayDataType_ECHO_BIKE_CAD_WORKOUT_MAX = 2131099826;
    public static final int DisplayDataType_ECHO_BIKE_CAD_WORKOUT_AVMAX = 2131099827;
    public static final int DisplayDataType_ECHO_HR_CURRENT = 2131099831;
    public static final int DisplayDataType_ECHO_HR_LAP_AV = 2131099832;
    public static final int DisplayDataType_ECHO_HR_LAP_MAX = 2131099833;
    public static final int DisplayDataType_ECHO_HR_LAP_AVMAX = 2131099834;
    public static final int DisplayDataType_ECHO_HR_PREVLAP_AV = 2131099835;
    public static final int DisplayDataType_ECHO_HR_PREVLAP_MAX = 2131099836;
    public static final int DisplayDataType_ECHO_HR_PREVLAP_AVMAX = 2131099837;
    public static final int DisplayDataType_ECHO_HR_WORKOUT_AV = 2131099838;
    public static final int DisplayDataType_ECHO_HR_WORKOUT_MAX = 2131099839;
    public static final int DisplayDataType_ECHO_HR_WORKOUT_AVMAX = 2131099840;
    public static final int DisplayDataType_ECHO_SPEED_CURRENT = 2131099842;
    public static final int DisplayDataType_ECHO_SPEED_LAP_AV = 2131099843;
    public static final int DisplayDataType_ECHO_SPEED_LAP_MAX = 2131099844;
    public static final int DisplayDataType_ECHO_SPEED_LAP_AVMAX = 2131099845;
    public static final int DisplayDataType_ECHO_SPEED_PREVLAP_AV = 2131099846;
    public static final int DisplayDataType_ECHO_SPEED_PREVLAP_MAX = 2131099847;
    public static final int DisplayDataType_ECHO_SPEED_PREVLAP_AVMAX = 2131099848;
    public static final int DisplayDataType_ECHO_SPEED_WORKOUT_AV = 2131099849;
    public static final int DisplayDataType_ECHO_SPEED_WORKOUT_MAX = 2131099850;
    public static final int DisplayDataType_ECHO_SPEED_WORKOUT_AVMAX = 2131099851;
    /**
     * The ECHO_DISTANCE_ ids, 2131099828 to 2131099830, again sit between the BIKE_CAD_ and HR_
     * values of their block.
     */
    public static final int DisplayDataType_ECHO_DISTANCE_LAP = 2131099828;
    public static final int DisplayDataType_ECHO_DISTANCE_PREVLAP = 2131099829;
    public static final int DisplayDataType_ECHO_DISTANCE_WORKOUT = 2131099830;
    public static final int DisplayDataType_ECHO_TIME_LAP = 2131099852;
    public static final int DisplayDataType_ECHO_TIME_PREVLAP = 2131099853;
    public static final int DisplayDataType_ECHO_TIME_WORKOUT = 2131099854;
    public static final int DisplayDataType_ECHO_TIME_CURRENT_12H_NOAMPM = 2131099855;
    public static final int DisplayDataType_ECHO_TIME_CURRENT_12H = 2131099856;
    public static final int DisplayDataType_ECHO_TIME_CURRENT_24H = 2131099857;
    public static final int DisplayDataType_ECHO_TIME_CURRENT_HHMMSS = 2131099858;
    public static final int DisplayDataType_ECHO_LAP_NUMBER = 2131099841;
    public static final int DisplayDataType_ECHO_TEMPLATE = 2131099859;
    public static final int DisplayDataType_ECHO_WORKOUT_STATE = 2131099863;
    public static final int DisplayDataType_ECHO_PLAIN_TEXT = 2131099864;
    public static final int DisplayDataType_ECHO_CALORIES = 2131099861;
    public static final int DisplayDataType_ECHO_CALORIES_PER_HR = 2131099862;
    public static final int DisplayDataType_ECHO_BIKE_POWER_CURRENT = 2131099860;

    /**
     * The five DisplayTrigger_ ids are consecutive, 2131099881 to 2131099885, in declaration
     * order. They lie between the DisplayIcon_ values and the DisplayButtonFunction_ values.
     */
    public static final int DisplayTrigger_LAP = 2131099881;
    public static final int DisplayTrigger_WORKOUT_START = 2131099882;
    public static final int DisplayTrigger_WORKOUT_PAUSE = 2131099883;
    public static final int DisplayTrigger_WORKOUT_RESUME = 2131099884;
    public static final int DisplayTrigger_WORKOUT_STOP = 2131099885;
    
    /**
     * The sixteen DisplayIcon_ ids fill 2131099865 to 2131099880, directly after ECHO_PLAIN_TEXT.
     * CLOCK is declared first but is 2131099867, after HEART at 2131099865 and PEDAL at
     * 2131099866. From SPEEDO at 2131099868 onward, declaration order and value order agree.
     */
    public static final int DisplayIcon_CLOCK = 2131099867;
    public static final int DisplayIcon_HEART = 2131099865;
    public static final int DisplayIcon_PEDAL = 2131099866;
    public static final int DisplayIcon_SPEEDO = 2131099868;
    public static final int DisplayIcon_MAP_ARROW = 2131099869;
    public static final int DisplayIcon_LAP = 2131099870;
    public static final int DisplayIcon_NONE = 2131099871;
    public static final int DisplayIcon_WORKOUT = 2131099872;
    public static final int DisplayIcon_BATTERY = 2131099873;
    public static final int DisplayIcon_MUSIC = 2131099874;
    public static final int DisplayIcon_MOUNTAIN = 2131099875;
    public static final int DisplayIcon_THERMOSTAT = 2131099876;
    public static final int DisplayIcon_HILL = 2131099877;
    public static final int DisplayIcon_UP_ARROW = 2131099878;
    public static final int DisplayIcon_LIGHTNING = 2131099879;
    public static final int DisplayIcon_QUESTION_MARK = 2131099880;

    /**
     * str_checking at 2131100003 lies between widget_cadence_units at 2131100002 and
     * dialog_confirm_firmware_cancel at 2131100004.
     */
    public static final int str_checking = 2131100003;

    /**
     * dummy takes 2131099984, between the dfe_ and ff_firmware_ values. dummy3 and dummy4 take
     * 2131100106 and 2131100107, and dummynum8pt4 at 2131100109 is the largest value in the class.
     */
    public static final int dummy = 2131099984;
    public static final int dummy3 = 2131100106;
    public static final int dummy4 = 2131100107;
    public static final int dummynum8pt4 = 2131100109;

    /**
     * The three activity_title_ ids are consecutive, 2131100093 to 2131100095, sitting between
     * str_update_required and widget_speed_title.
     */
    public static final int activity_title_device_details = 2131100093;
    public static final int activity_title_firmware = 2131100094;
    public static final int activity_title_spindown = 2131100095;

    /**
     * The sf_ ids fill 2131099993 to 2131100000 almost in reverse of declaration order.
     * sf_close_button_text is the lowest, sf_spinup_title is 2131099999, and
     * sf_stop_pedalling_title at 2131100000 is the highest.
     */
    public static final int sf_spinup_title = 2131099999;
    public static final int sf_stop_pedalling_title = 2131100000;
    public static final int sf_spindown_title = 2131099998;
    public static final int sf_results_title = 2131099995;
    public static final int sf_results_desc = 2131099994;
    public static final int sf_close_button_text = 2131099993;
    public static final int sf_spindown_fragment_title = 2131099997;
    public static final int sf_spindown_fragment_desc = 2131099996;
    /**
     * The ddf_ ids take 2131099976 to 2131099978, the df_ ids 2131099979 and 2131099980 (desc
     * below title), and the dfe_ ids 2131099981 to 2131099983. All three groups are consecutive
     * with one another.
     */
    public static final int ddf_startspindown_button_text = 2131099976;
    public static final int ddf_calibrate_button_text = 2131099977;
    public static final int ddf_upgradefirmware_button_text = 2131099978;
    public static final int df_discovering_desc_text = 2131099979;
    public static final int df_discovering_title_text = 2131099980;
    public static final int dfe_bt_not_supported_desc = 2131099981;
    public static final int dfe_btle_not_enabled_desc = 2131099982;
    public static final int dfe_btle_not_supported_desc = 2131099983;
    /**
     * The firmware busy and confirm dialog ids fill 2131100004 to 2131100009. By value they go
     * cancel, desc, ok, busy_title, busy_display_desc, then dialog_confirm_firmware_title last at
     * 2131100009, although it is declared after its cancel, desc and ok.
     */
    public static final int dialog_firmware_busy_title = 2131100007;
    public static final int dialog_firmware_busy_display_desc = 2131100008;
    public static final int dialog_confirm_firmware_ok = 2131100006;
    public static final int dialog_confirm_firmware_cancel = 2131100004;
    public static final int dialog_confirm_firmware_desc = 2131100005;
    public static final int dialog_confirm_firmware_title = 2131100009;
    /**
     * The spindown confirm ids, 2131100010 to 2131100013, follow the alphabetical order of their
     * suffixes: cancel, desc, ok, title. The firmware exit ids, 2131100019 to 2131100022, follow
     * the same pattern with cancel, confirm, desc, title.
     */
    public static final int dialog_confirm_spindown_ok = 2131100012;
    public static final int dialog_confirm_spindown_cancel = 2131100010;
    public static final int dialog_confirm_spindown_desc = 2131100011;
    public static final int dialog_confirm_spindown_title = 2131100013;
    /**
     * These three not-found ids are consecutive, 2131100014 to 2131100016, with the discovering
     * desc one below its title.
     */
    public static final int str_device_details_not_found = 2131100014;
    public static final int str_discovering_not_found_desc = 2131100015;
    public static final int str_discovering_not_found_title = 2131100016;
    public static final int widget_distance_title = 2131100017;
    public static final int widget_distance_units = 2131100018;
    public static final int dialog_confirm_firmware_exit_cancel = 2131100019;
    public static final int dialog_confirm_firmware_exit_confirm = 2131100020;
    public static final int dialog_confirm_firmware_exit_desc = 2131100021;
    public static final int dialog_confirm_firmware_exit_title = 2131100022;
    public static final int ff_download_complete_text = 2131100023;
    public static final int ff_enter_firmware_mode_text = 2131100024;
    /**
     * The nineteen ff_error_ ids fill 2131100026 to 2131100044. They are declared in a different
     * order: the two download errors come first but are 2131100029 and 2131100030,
     * device_connection_error is the lowest, and busy at 2131100042 is declared before not_ready
     * at 2131100041.
     */
    public static final int ff_error_download_connection_error = 2131100029;
    public static final int ff_error_download_server_error = 2131100030;
    public static final int ff_error_device_connection_error = 2131100026;
    public static final int ff_error_device_error = 2131100027;
    public static final int ff_error_upgrade_already_in_progress = 2131100028;
    public static final int ff_error_firmware_missing_error = 2131100031;
    public static final int ff_error_firmware_parse_error = 2131100032;
    public static final int ff_error_firmware_upgrade_not_supported = 2131100033;
    public static final int ff_error_invalid_target_location_ab = 2131100034;
    public static final int ff_error_success = 2131100035;
    public static final int ff_error_unknown = 2131100036;
    public static final int ff_error_unrecognized_device = 2131100037;
    public static final int ff_error_user_cancelled = 2131100038;
    public static final int ff_error_no_dfu_mode = 2131100039;
    public static final int ff_error_encrypted_not_supported = 2131100040;
    public static final int ff_error_busy = 2131100042;
    public static final int ff_error_not_ready = 2131100041;
    public static final int ff_error_device_crc_error = 2131100043;
    public static final int ff_error_device_timeout = 2131100044;
    /**
     * ff_flash_complete_text and ff_flash_waiting_text take 2131100045 and 2131100046, directly
     * after the last ff_error_ value, ff_error_device_timeout.
     */
    public static final int ff_flash_complete_text = 2131100045;
    public static final int ff_flash_waiting_text = 2131100046;
    /**
     * The six notif_ ids are consecutive, 2131100047 to 2131100052, in declaration order. The
     * firmware and calib ticker and title ids alternate within that run.
     */
    public static final int notif_firmware_downloading_desc = 2131100047;
    public static final int notif_firmware_flashing_desc = 2131100048;
    public static final int notif_firmware_ticker_text = 2131100049;
    public static final int notif_calib_ticker_text = 2131100050;
    public static final int notif_firmware_title = 2131100051;
    public static final int notif_calib_title = 2131100052;
    /**
     * The heart rate widget ids fill 2131100053 to 2131100056. widget_heartrate_title and
     * widget_heartrate_units are one below their accum_ counterparts, even though the accum_ ids
     * are declared first.
     */
    public static final int widget_accum_heartrate_title = 2131100054;
    public static final int widget_heartrate_title = 2131100053;
    public static final int widget_accum_heartrate_units = 2131100056;
    public static final int widget_heartrate_units = 2131100055;
    public static final int widget_power_title = 2131100057;
    public static final int widget_power_units = 2131100058;
    /**
     * The battery level and firmware version widget ids, 2131099973 to 2131099975, lie far below
     * their neighbours here, just after action_support at 2131099972.
     */
    public static final int widget_batterylevel_title = 2131099973;
    public static final int widget_batterylevel_units = 2131099974;
    public static final int widget_firmwareversion_title = 2131099975;
    /**
     * str_firmware_download_waiting takes 2131100025, the value just below the ff_error_ run and
     * just above ff_enter_firmware_mode_text at 2131100024.
     */
    public static final int str_firmware_download_waiting = 2131100025;
    /**
     * The ff_firmware_ progress, failed and success ids are consecutive, 2131099986 to 2131099992.
     * ff_firmware_close_button_text, declared further down, is the value just before them,
     * 2131099985.
     */
    public static final int ff_firmware_download_progress_desc = 2131099986;
    public static final int ff_firmware_download_progress_title = 2131099987;
    public static final int ff_firmware_failed_title = 2131099988;
    public static final int ff_firmware_flash_progress_desc = 2131099989;
    public static final int ff_firmware_flash_progress_title = 2131099990;
    public static final int ff_firmware_success_desc = 2131099991;
    public static final int ff_firmware_success_title = 2131099992;
    /**
     * The spindown exit dialog ids, 2131100063 to 2131100066, follow alphabetical suffix order and
     * sit inside the spindown run, between str_spindown_coasting_down at 2131100062 and
     * str_spindown_done at 2131100067.
     */
    public static final int dialog_spindown_confirm_exit_cancel = 2131100063;
    public static final int dialog_spindown_confirm_exit_confirm = 2131100064;
    public static final int dialog_spindown_confirm_exit_desc = 2131100065;
    public static final int dialog_spindown_confirm_exit_title = 2131100066;
    public static final int ff_firmware_close_button_text = 2131099985;
    public static final int str_spindown_coasting_down = 2131100062;
    public static final int str_spindown_done = 2131100067;
    /**
     * From str_spindown_done at 2131100067 to str_spindown_waiting_for_speed at 2131100077, the
     * ids are consecutive in declaration order. Each result label, offset, temp and time, is
     * followed directly by its units id.
     */
    public static final int str_spindown_failed_desc = 2131100068;
    public static final int str_spindown_failed_title = 2131100069;
    public static final int str_spindown_result_offset = 2131100070;
    public static final int str_spindown_result_offset_units = 2131100071;
    public static final int str_spindown_result_temp = 2131100072;
    public static final int str_spindown_result_temp_units = 2131100073;
    public static final int str_spindown_result_time = 2131100074;
    public static final int str_spindown_result_time_units = 2131100075;
    public static final int str_spindown_success_title = 2131100076;
    public static final int str_spindown_waiting_for_speed = 2131100077;
    /**
     * The five str_state_ ids are consecutive, 2131100078 to 2131100082, and follow the
     * alphabetical order of their suffixes.
     */
    public static final int str_state_connected = 2131100078;
    public static final int str_state_connecting = 2131100079;
    public static final int str_state_disconnected = 2131100080;
    public static final int str_state_disconnecting = 2131100081;
    public static final int str_state_discovered = 2131100082;
    /**
     * widget_cadence_title and widget_cadence_units are 2131100001 and 2131100002, directly after
     * sf_stop_pedalling_title.
     */
    public static final int widget_cadence_title = 2131100001;
    public static final int widget_cadence_units = 2131100002;
    /**
     * The run widget ids are 2131100059 to 2131100061. widget_runspeed_title has no units id
     * beside it.
     */
    public static final int widget_runsteprate_title = 2131100059;
    public static final int widget_runsteprate_units = 2131100060;
    public static final int widget_runspeed_title = 2131100061;
    /**
     * The str_support_ ids are consecutive from 2131100083 to 2131100090, in declaration order.
     * str_up_to_date and str_update_required follow at 2131100091 and 2131100092.
     */
    public static final int str_support_send_email = 2131100083;
    public static final int str_support_title = 2131100084;
    public static final int str_support_type_bluehr = 2131100085;
    public static final int str_support_type_bluesc = 2131100086;
    public static final int str_support_type_forums = 2131100087;
    public static final int str_support_type_kickr = 2131100088;
    public static final int str_support_type_rflkt = 2131100089;
    public static final int str_support_type_rpm = 2131100090;
    public static final int str_up_to_date = 2131100091;
    public static final int str_update_required = 2131100092;
    /**
     * widget_speed_title at 2131100096 is followed by two unit ids, mph at 2131100097 and kph at
     * 2131100098. The wheel revs title and units take the next two values.
     */
    public static final int widget_speed_title = 2131100096;
    public static final int widget_speed_units_mph = 2131100097;
    public static final int widget_speed_units_kph = 2131100098;
    public static final int widget_wheelrevs_title = 2131100099;
    public static final int widget_wheelrevs_units = 2131100100;
    /**
     * The widget_rflkt_ ids are consecutive, 2131100101 to 2131100105. They are the last named
     * block before dummy3 at 2131100106.
     */
    public static final int widget_rflkt_load_title = 2131100101;
    public static final int widget_rflkt_load_units = 2131100102;
    public static final int widget_rflkt_load_ok = 2131100103;
    public static final int widget_rflkt_wait = 2131100104;
    public static final int widget_rflkt_load_failed = 2131100105;
}
