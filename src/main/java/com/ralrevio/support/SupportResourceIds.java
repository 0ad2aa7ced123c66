/*
 * Holds a flat table of public static final int constants, grouped by name prefix into app texts,
 * ANT checks, connection and load states, activity kinds, calibration screens, display data types,
 * buttons, icons, triggers and display-config dialogs. It has no methods and no mutable state;
 * callers only read the fields. Every initializer is a literal, so each field is a compile-time
 * constant that javac copies into the using code, and any change here needs those users
 * recompiled. The values fill 2131099648 to 2131099970 with no gaps and no two fields share one.
 */
package com.ralrevio.support;

/**
 * Final and static-only, so nothing depends on an instance; a new field needs a literal value to
 * stay a compile-time constant usable in switch case labels.
 */
public final class SupportResourceIds {
	
	/**
	 * Lowest value in the class; since every number up to 2131099970 is taken, the next free value
	 * for a new constant is 2131099971.
	 */
	public static final int app_name = 2131099648;
	
	public static final int ga_trackingId = 2131099649;
	
	public static final int support_email = 2131099650;
	
	public static final int support_email_subject = 2131099651;
	
	public static final int support_email_chooser_title = 2131099652;
	
	public static final int title_activity_ant_check = 2131099653;
	
	public static final int hello_world = 2131099654;
	
	public static final int action_settings = 2131099655;
	
	// ANT
	
	public static final int ant_check_activity_title = 2131099656;
	
	/**
	 * Values do not follow declaration order: ant_installed and ant_install below hold 2131099657
	 * and 2131099658, lower than this one, so a new field must take a free number rather than the
	 * previous line's value plus one.
	 */
	public static final int ant_radio_service = 2131099659;
	
	public static final int ant_plugins_service = 2131099660;
	
	public static final int ant_installed = 2131099657;
	
	public static final int ant_install = 2131099658;
	
	// CONFIRM
	
	public static final int ConfirmConnectionState_ACCEPTED = 2131099661;
	
	/**
	 * The six connection-state values run 2131099661 to 2131099666 in the alphabetical order of
	 * their suffixes, which here matches declaration order.
	 */
	public static final int ConfirmConnectionState_FAILED = 2131099662;
	
	public static final int ConfirmConnectionState_READY = 2131099663;
	
	public static final int ConfirmConnectionState_REJECTED = 2131099664;
	
	public static final int ConfirmConnectionState_WAITING_SETUP = 2131099665;

	public static final int ConfirmConnectionState_WAITING_USER_CONFIRMATION = 2131099666;
	
	// DisplayCfgType
	
	public static final int DisplayCfgType_CASIO	= 2131099667;
	
	/**
	 * Three display kinds get a value here, 2131099667 to 2131099669; RFLKT and ECHO also have
	 * their own DisplayDataType and DisplayButtonFunction blocks below, CASIO has none.
	 */
	public static final int DisplayCfgType_ECHO		= 2131099668;
	
	public static final int DisplayCfgType_RFLKT	= 2131099669;
	
	// DisplayDataType
	
	public static final int DisplayDataType_BIKE_CAD_CURRENT 		= 2131099724;
	/**
	 * In every metric the AVMAX value is one above MAX although declared before it, e.g.
	 * BIKE_CAD_LAP_MAX is 2131099726 and BIKE_CAD_LAP_AVMAX 2131099727; anything that walks these
	 * by number meets them in value order, not line order.
	 */
	public static final int DisplayDataType_BIKE_CAD_LAP_AV 		= 2131099725;
	public static final int DisplayDataType_BIKE_CAD_LAP_AVMAX 		= 2131099727;
	public static final int DisplayDataType_BIKE_CAD_LAP_MAX 		= 2131099726;
	public static final int DisplayDataType_BIKE_CAD_PREVLAP_AV 	= 2131099728;
	public static final int DisplayDataType_BIKE_CAD_PREVLAP_AVMAX 	= 2131099730;
	public static final int DisplayDataType_BIKE_CAD_PREVLAP_MAX 	= 2131099729;
	public static final int DisplayDataType_BIKE_CAD_WORKOUT_AV 	= 2131099731;
	public static final int DisplayDataType_BIKE_CAD_WORKOUT_AVMAX 	= 2131099733;
	public static final int DisplayDataType_BIKE_CAD_WORKOUT_MAX 	= 2131099732;

	/**
	 * Distance has only lap, previous-lap and workout members, no current, average or max
	 * variants, so it takes three values, 2131099734 to 2131099736.
	 */
	public static final int DisplayDataType_DISTANCE_LAP 			= 2131099734;
	public static final int DisplayDataType_DISTANCE_PREVLAP 		= 2131099735;
	public static final int DisplayDataType_DISTANCE_WORKOUT 		= 2131099736;
	
	public static final int DisplayDataType_HR_CURRENT 				= 2131099737;
	public static final int DisplayDataType_HR_LAP_AV 				= 2131099738;
	public static final int DisplayDataType_HR_LAP_AVMAX 			= 2131099740;
	public static final int DisplayDataType_HR_LAP_MAX 				= 2131099739;
	public static final int DisplayDataType_HR_PREVLAP_AV 			= 2131099741;
	public static final int DisplayDataType_HR_PREVLAP_AVMAX 		= 2131099743;
	public static final int DisplayDataType_HR_PREVLAP_MAX 			= 2131099742;
	public static final int DisplayDataType_HR_WORKOUT_AV 			= 2131099744;
	public static final int DisplayDataType_HR_WORKOUT_AVMAX 		= 2131099746;
	public static final int DisplayDataType_HR_WORKOUT_MAX 			= 2131099745;
	
	/**
	 * LAP_NUMBER, 2131099747, sits alone between the HR run that ends at 2131099746 and the SPEED
	 * run that starts at 2131099748.
	 */
	public static final int DisplayDataType_LAP_NUMBER 				= 2131099747;
	
	public static final int DisplayDataType_SPEED_CURRENT 			= 2131099748;
	public static final int DisplayDataType_SPEED_LAP_AV 			= 2131099749;
	public static final int DisplayDataType_SPEED_LAP_AVMAX 		= 2131099751;
	public static final int DisplayDataType_SPEED_LAP_MAX 			= 2131099750;
	public static final int DisplayDataType_SPEED_PREVLAP_AV 		= 2131099752;
	public static final int DisplayDataType_SPEED_PREVLAP_AVMAX 	= 2131099754;
	public static final int DisplayDataType_SPEED_PREVLAP_MAX 		= 2131099753;
	public static final int DisplayDataType_SPEED_WORKOUT_AV 		= 2131099755;
	public static final int DisplayDataType_SPEED_WORKOUT_AVMAX 	= 2131099757;
	public static final int DisplayDataType_SPEED_WORKOUT_MAX 		= 2131099756;

	public static final int DisplayDataType_TIME_LAP 				= 2131099758;
	public static final int DisplayDataType_TIME_PREVLAP 			= 2131099759;
	public static final int DisplayDataType_TIME_WORKOUT 			= 2131099760;
	public static final int DisplayDataType_TIME_CURRENT_12H_NOAMPM = 2131099761;
	public static final int DisplayDataType_TIME_CURRENT_12H 		= 2131099762;
	public static final int DisplayDataType_TIME_CURRENT_24H 		= 2131099763;
	public static final int DisplayDataType_TIME_CURRENT_HHMMSS 	= 2131099764;
	/**
	 * TEMPLATE, 2131099765, closes the time run that began with TIME_LAP at 2131099758.
	 */
	public static final int DisplayDataType_TEMPLATE 				= 2131099765;
	
	public static final int DisplayDataType_BIKE_POWER_CURRENT 		= 2131099766;
	public static final int DisplayDataType_CALORIES 				= 2131099767;
	public static final int DisplayDataType_CALORIES_PER_HR 		= 2131099768;
	/**
	 * PLAIN_TEXT is 2131099770, one above WORKOUT_STATE on the next line; the RFLKT block repeats
	 * this swap (2131099817 over 2131099816), while the ECHO block declares the pair in value
	 * order.
	 */
	public static final int DisplayDataType_PLAIN_TEXT  			= 2131099770;
	public static final int DisplayDataType_WORKOUT_STATE 			= 2131099769;

	/**
	 * Each RFLKT constant is exactly 47 above its unprefixed twin, 47 being the size of the
	 * unprefixed block 2131099724 to 2131099770; e.g. HR_CURRENT 2131099737 + 47 = 2131099784 =
	 * RFLKT_HR_CURRENT.
	 */
	public static final int DisplayDataType_RFLKT_BIKE_CAD_CURRENT 			= 2131099771;
	public static final int DisplayDataType_RFLKT_BIKE_CAD_LAP_AV 			= 2131099772;
	public static final int DisplayDataType_RFLKT_BIKE_CAD_LAP_AVMAX 		= 2131099774;
	public static final int DisplayDataType_RFLKT_BIKE_CAD_LAP_MAX 			= 2131099773;
	public static final int DisplayDataType_RFLKT_BIKE_CAD_PREVLAP_AV 		= 2131099775;
	public static final int DisplayDataType_RFLKT_BIKE_CAD_PREVLAP_AVMAX 	= 2131099777;
	public static final int DisplayDataType_RFLKT_BIKE_CAD_PREVLAP_MAX 		= 2131099776;
	public static final int DisplayDataType_RFLKT_BIKE_CAD_WORKOUT_AV 		= 2131099778;
	public static final int DisplayDataType_RFLKT_BIKE_CAD_WORKOUT_AVMAX 	= 2131099780;
	public static final int DisplayDataType_RFLKT_BIKE_CAD_WORKOUT_MAX 		= 2131099779;

	public static final int DisplayDataType_RFLKT_DISTANCE_LAP 				= 2131099781;
	public static final int DisplayDataType_RFLKT_DISTANCE_PREVLAP 			= 2131099782;
	public static final int DisplayDataType_RFLKT_DISTANCE_WORKOUT 			= 2131099783;

	public static final int DisplayDataType_RFLKT_HR_CURRENT 				= 2131099784;
	public static final int DisplayDataType_RFLKT_HR_LAP_AV 				= 2131099785;
	public static final int DisplayDataType_RFLKT_HR_LAP_AVMAX 				= 2131099787;
	public static final int DisplayDataType_RFLKT_HR_LAP_MAX 				= 2131099786;
	public static final int DisplayDataType_RFLKT_HR_PREVLAP_AV 			= 2131099788;
	public static final int DisplayDataType_RFLKT_HR_PREVLAP_AVMAX 			= 2131099790;
	public static final int DisplayDataType_RFLKT_HR_PREVLAP_MAX 			= 2131099789;
	public static final int DisplayDataType_RFLKT_HR_WORKOUT_AV 			= 2131099791;
	public static final int DisplayDataType_RFLKT_HR_WORKOUT_AVMAX 			= 2131099793;
	public static final int DisplayDataType_RFLKT_HR_WORKOUT_MAX 			= 2131099792;

	/**
	 * RFLKT_LAP_NUMBER, 2131099794, keeps the offset: 2131099747 + 47.
	 */
	public static final int DisplayDataType_RFLKT_LAP_NUMBER 				= 2131099794;

	public static final int DisplayDataType_RFLKT_SPEED_CURRENT 			= 2131099795;
	public static final int DisplayDataType_RFLKT_SPEED_LAP_AV 				= 2131099796;
	public static final int DisplayDataType_RFLKT_SPEED_LAP_AVMAX 			= 2131099798;
	public static final int DisplayDataType_RFLKT_SPEED_LAP_MAX 			= 2131099797;
	public static final int DisplayDataType_RFLKT_SPEED_PREVLAP_AV 			= 2131099799;
	public static final int DisplayDataType_RFLKT_SPEED_PREVLAP_AVMAX 		= 2131099801;
	public static final int DisplayDataType_RFLKT_SPEED_PREVLAP_MAX 		= 2131099800;
	public static final int DisplayDataType_RFLKT_SPEED_WORKOUT_AV 			= 2131099802;
	public static final int DisplayDataType_RFLKT_SPEED_WORKOUT_AVMAX 		= 2131099804;
	public static final int DisplayDataType_RFLKT_SPEED_WORKOUT_MAX 		= 2131099803;

	public static final int DisplayDataType_RFLKT_TIME_LAP 					= 2131099805;
	public static final int DisplayDataType_RFLKT_TIME_PREVLAP 				= 2131099806;
	public static final int DisplayDataType_RFLKT_TIME_WORKOUT 				= 2131099807;
	public static final int DisplayDataType_RFLKT_TIME_CURRENT_12H_NOAMPM 	= 2131099808;
	public static final int DisplayDataType_RFLKT_TIME_CURRENT_12H 			= 2131099809;
	public static final int DisplayDataType_RFLKT_TIME_CURRENT_24H 			= 2131099810;
	public static final int DisplayDataType_RFLKT_TIME_CURRENT_HHMMSS 		= 2131099811;
	/**
	 * RFLKT_TEMPLATE, 2131099812, is 2131099765 + 47, matching the unprefixed TEMPLATE.
	 */
	public static final int DisplayDataType_RFLKT_TEMPLATE 					= 2131099812;

	public static final int DisplayDataType_RFLKT_BIKE_POWER_CURRENT 		= 2131099813;
	public static final int DisplayDataType_RFLKT_CALORIES 					= 2131099814;
	public static final int DisplayDataType_RFLKT_CALORIES_PER_HR 			= 2131099815;
	public static final int DisplayDataType_RFLKT_PLAIN_TEXT 				= 2131099817;
	public static final int DisplayDataType_RFLKT_WORKOUT_STATE 			= 2131099816;

	/**
	 * The ECHO block is a further 47 up: 2131099784 + 47 = 2131099831 for ECHO_HR_CURRENT. It
	 * follows the RFLKT block directly, so a member added to one family alone would shift no
	 * numbers here but would break the equal spacing.
	 */
	public static final int DisplayDataType_ECHO_BIKE_CAD_CURRENT 			= 2131099818;
	public static final int DisplayDataType_ECHO_BIKE_CAD_LAP_AV 			= 2131099819;
	public static final int DisplayDataType_ECHO_BIKE_CAD_LAP_AVMAX 		= 2131099821;
	public static final int DisplayDataType_ECHO_BIKE_CAD_LAP_MAX 			= 2131099820;
	public static final int DisplayDataType_ECHO_BIKE_CAD_PREVLAP_AV 		= 2131099822;
	public static final int DisplayDataType_ECHO_BIKE_CAD_PREVLAP_AVMAX 	= 2131099824;
	public static final int DisplayDataType_ECHO_BIKE_CAD_PREVLAP_MAX 		= 2131099823;
	public static final int DisplayDataType_ECHO_BIKE_CAD_WORKOUT_AV 		= 2131099825;
	public static final int DisplayDataType_ECHO_BIKE_CAD_WORKOUT_AVMAX 	= 2131099827;
	public static final int DisplayDataType_ECHO_BIKE_CAD_WORKOUT_MAX 		= 2131099826;

	public static final int DisplayDataType_ECHO_DISTANCE_LAP 				= 2131099828;
	public static final int DisplayDataType_ECHO_DISTANCE_PREVLAP 			= 2131099829;
	public static final int DisplayDataType_ECHO_DISTANCE_WORKOUT 			= 2131099830;

	public static final int DisplayDataType_ECHO_HR_CURRENT 				= 2131099831;
	public static final int DisplayDataType_ECHO_HR_LAP_AV 					= 2131099832;
	public static final int DisplayDataType_ECHO_HR_LAP_AVMAX 				= 2131099834;
	public static final int DisplayDataType_ECHO_HR_LAP_MAX 				= 2131099833;
	public static final int DisplayDataType_ECHO_HR_PREVLAP_AV 				= 2131099835;
	public static final int DisplayDataType_ECHO_HR_PREVLAP_AVMAX 			= 2131099837;
	public static final int DisplayDataType_ECHO_HR_PREVLAP_MAX 			= 2131099836;
	public static final int DisplayDataType_ECHO_HR_WORKOUT_AV 				= 2131099838;
	public static final int DisplayDataType_ECHO_HR_WORKOUT_AVMAX 			= 2131099840;
	public static final int DisplayDataType_ECHO_HR_WORKOUT_MAX 			= 2131099839;

	/**
	 * ECHO_LAP_NUMBER, 2131099841, is 2131099794 + 47, the same offset as the rest of the block.
	 */
	public static final int DisplayDataType_ECHO_LAP_NUMBER 				= 2131099841;

	public static final int DisplayDataType_ECHO_SPEED_CURRENT 				= 2131099842;
	public static final int DisplayDataType_ECHO_SPEED_LAP_AV 				= 2131099843;
	public static final int DisplayDataType_ECHO_SPEED_LAP_AVMAX 			= 2131099845;
	public static final int DisplayDataType_ECHO_SPEED_LAP_MAX 				= 2131099844;
	public static final int DisplayDataType_ECHO_SPEED_PREVLAP_AV 			= 2131099846;
	public static final int DisplayDataType_ECHO_SPEED_PREVLAP_AVMAX 		= 2131099848;
	public static final int DisplayDataType_ECHO_SPEED_PREVLAP_MAX 			= 2131099847;
	public static final int DisplayDataType_ECHO_SPEED_WORKOUT_AV 			= 2131099849;
	public static final int DisplayDataType_ECHO_SPEED_WORKOUT_AVMAX 		= 2131099851;
	public static final int DisplayDataType_ECHO_SPEED_WORKOUT_MAX 			= 2131099850;

	public static final int DisplayDataType_ECHO_TIME_LAP 					= 2131099852;
	public static final int DisplayDataType_ECHO_TIME_PREVLAP 				= 2131099853;
	public static final int DisplayDataType_ECHO_TIME_WORKOUT 				= 2131099854;
	public static final int DisplayDataType_ECHO_TIME_CURRENT_12H_NOAMPM 	= 2131099855;
	public static final int DisplayDataType_ECHO_TIME_CURRENT_12H 			= 2131099856;
	public static final int DisplayDataType_ECHO_TIME_CURRENT_24H 			= 2131099857;
	public static final int DisplayDataType_ECHO_TIME_CURRENT_HHMMSS 		= 2131099858;
	public static final int DisplayDataType_ECHO_TEMPLATE 					= 2131099859;

	public static final int DisplayDataType_ECHO_BIKE_POWER_CURRENT 		= 2131099860;
	public static final int DisplayDataType_ECHO_CALORIES 					= 2131099861;
	public static final int DisplayDataType_ECHO_CALORIES_PER_HR 			= 2131099862;
	public static final int DisplayDataType_ECHO_WORKOUT_STATE 				= 2131099863;
	/**
	 * Ends the display-data range at 2131099864; the DisplayIcon values begin right after at
	 * 2131099865.
	 */
	public static final int DisplayDataType_ECHO_PLAIN_TEXT 				= 2131099864;

	// ActivityType

	public static final int ActivityType_NONE 		 = 2131099677;
	/**
	 * ActivityType values, 2131099677 to 2131099682, lie between the load-config results ending at
	 * 2131099676 and the calibration texts starting at 2131099683, so group order in the file
	 * differs from numeric order.
	 */
	public static final int ActivityType_RUNNING 	 = 2131099678;
	public static final int ActivityType_INDOOR_CYCLING    = 2131099679;
	public static final int ActivityType_CYCLING 	 = 2131099680;
	public static final int ActivityType_SWIMMING  	 = 2131099681;
	public static final int ActivityType_INVALID  	 = 2131099682;
	
	// Calibrate
	
	public static final int calib_activity_title = 2131099683;
	public static final int calib_menu_reset_title = 2131099684;

	/**
	 * The reset dialog's numbers go title, desc, pos, neg (2131099685 to 2131099688), not the
	 * order declared; the cancel dialog follows the same pattern from 2131099689 to 2131099692.
	 */
	public static final int calib_reset_dlg_desc = 2131099686;
	public static final int calib_reset_dlg_neg = 2131099688;
	public static final int calib_reset_dlg_pos = 2131099687;
	public static final int calib_reset_dlg_title = 2131099685;
	public static final int calib_cancel_dlg_desc = 2131099690;
	public static final int calib_cancel_dlg_neg = 2131099692;
	public static final int calib_cancel_dlg_pos = 2131099691;
	public static final int calib_cancel_dlg_title = 2131099689;
	

	public static final int calib_action_next = 2131099693;
	public static final int calib_action_begin = 2131099694;
	/**
	 * The mph and kph unit labels take adjacent values, 2131099695 and 2131099696, mph first.
	 */
	public static final int calib_units_mph = 2131099695;
	public static final int calib_units_kph = 2131099696;
	public static final int calib_calibrate = 2131099697;
	// calib_sel_*
	public static final int calib_sel_title = 2131099698;
	public static final int calib_sel_desc = 2131099699;
	public static final int calib_sel_outdoor_title = 2131099700;
	public static final int calib_sel_outdoor_desc = 2131099701;
	public static final int calib_sel_indoor_title = 2131099702;
	public static final int calib_sel_indoor_desc = 2131099703;
	// calib_* selected
	public static final int calib_indoor_title = 2131099704;
	/**
	 * The four selected-mode texts take 2131099704 to 2131099707 in declared order, indoor before
	 * outdoor.
	 */
	public static final int calib_indoor_desc = 2131099705;
	public static final int calib_outdoor_title = 2131099706;
	public static final int calib_outdoor_desc = 2131099707;
	// calib_exec_*
	public static final int calib_exec_title = 2131099710;
	public static final int calib_exec_desc = 2131099711;
	public static final int calib_exec_truespeed_title = 2131099712;
	public static final int calib_exec_measspeed_title = 2131099713;
	/**
	 * calib_exec_accuracy_title and calib_exec_close hold the two lowest calib_exec values,
	 * 2131099708 and 2131099709, below calib_exec_title at 2131099710.
	 */
	public static final int calib_exec_accuracy_title = 2131099708;
	public static final int calib_exec_close = 2131099709;
	public static final int calib_exec_result_title_ok = 2131099714;
	public static final int calib_exec_result_title_failed = 2131099715;
	public static final int calib_exec_status_done = 2131099716;
	/**
	 * Ends the calibration texts at 2131099717; RunCalibrationResult starts at the next value,
	 * 2131099718.
	 */
	public static final int calib_exec_status_waiting = 2131099717;
	
	// RflktLoadConfigResult

	public static final int RflktLoadConfigResult_CONFIG_ERROR 				= 2131099670;
	/**
	 * CONFIG_ERROR to TIMEOUT run alphabetically from 2131099670 to 2131099674; BUSY and
	 * CONNECTION_ERROR then follow at 2131099675 and 2131099676.
	 */
	public static final int RflktLoadConfigResult_DEVICE_ERROR 				= 2131099671;
	public static final int RflktLoadConfigResult_LOAD_ALREADY_IN_PROGRESS	= 2131099672;
	public static final int RflktLoadConfigResult_SUCCESS 					= 2131099673;
	public static final int RflktLoadConfigResult_TIMEOUT 					= 2131099674;
	public static final int RflktLoadConfigResult_BUSY 						= 2131099675;
	public static final int RflktLoadConfigResult_CONNECTION_ERROR 			= 2131099676;

	// RunCalibrationResult
	
	public static final int RunCalibrationResult_SUCCESS 					= 2131099718;
	/**
	 * Member names repeat those of RflktLoadConfigResult but the values differ: SUCCESS is
	 * 2131099718 here and 2131099673 there, and BUSY is 2131099721 against 2131099675, so a value
	 * from one set never equals one from the other.
	 */
	public static final int RunCalibrationResult_DEVICE_ERROR 				= 2131099719;
	public static final int RunCalibrationResult_CONNECTION_ERROR 			= 2131099720;
	public static final int RunCalibrationResult_BUSY 						= 2131099721;
	public static final int RunCalibrationResult_USER_CANCELLED 			= 2131099722;
	/**
	 * The six calibration results take 2131099718 to 2131099723 in declared order; the
	 * display-data block starts at 2131099724.
	 */
	public static final int RunCalibrationResult_TIMEOUT 					= 2131099723;
	
	// DisplayButtonFunction

	public static final int DisplayButtonFunction_RFLKT_PAGE_RIGHT 			= 2131099886;
	/**
	 * RFLKT button values run 2131099886 to 2131099895 in declared order, with assign last.
	 */
	public static final int DisplayButtonFunction_RFLKT_PAGE_LEFT 			= 2131099887;
	public static final int DisplayButtonFunction_RFLKT_LAP 				= 2131099888;
	public static final int DisplayButtonFunction_RFLKT_START_STOP_WORKOUT 	= 2131099889;
	public static final int DisplayButtonFunction_RFLKT_PLAY_PAUSE_SONG 	= 2131099890;
	public static final int DisplayButtonFunction_RFLKT_SKIP_SONG 			= 2131099891;
	public static final int DisplayButtonFunction_RFLKT_TOGGLE_BACKLIGHT 	= 2131099892;
	public static final int DisplayButtonFunction_RFLKT_hardwarePageRight 	= 2131099893;
	public static final int DisplayButtonFunction_RFLKT_hardwarePageLeft 	= 2131099894;
	public static final int DisplayButtonFunction_RFLKT_assign 				= 2131099895;

	/**
	 * The first seven ECHO buttons are their RFLKT twins plus 10 (PAGE_RIGHT 2131099886 to
	 * 2131099896, TOGGLE_BACKLIGHT 2131099892 to 2131099902), but ECHO_assign takes 2131099903 and
	 * its hardware page values 2131099904 and 2131099905, so the last three do not keep that
	 * offset.
	 */
	public static final int DisplayButtonFunction_ECHO_PAGE_RIGHT 			= 2131099896;
	public static final int DisplayButtonFunction_ECHO_PAGE_LEFT 			= 2131099897;
	public static final int DisplayButtonFunction_ECHO_LAP 					= 2131099898;
	public static final int DisplayButtonFunction_ECHO_START_STOP_WORKOUT 	= 2131099899;
	public static final int DisplayButtonFunction_ECHO_PLAY_PAUSE_SONG 		= 2131099900;
	public static final int DisplayButtonFunction_ECHO_SKIP_SONG 			= 2131099901;
	public static final int DisplayButtonFunction_ECHO_TOGGLE_BACKLIGHT 	= 2131099902;
	public static final int DisplayButtonFunction_ECHO_hardwarePageRight 	= 2131099904;
	public static final int DisplayButtonFunction_ECHO_hardwarePageLeft 	= 2131099905;
	public static final int DisplayButtonFunction_ECHO_assign 				= 2131099903;
	
	/**
	 * The four list and edit screen titles take 2131099947 to 2131099950, above every dialog value
	 * they are declared before.
	 */
	public static final int display_cfg_list_activity_title = 2131099947;
	public static final int display_cfg_edit_activity_title = 2131099948;
	public static final int display_pre_cfg_page_list_activity_title = 2131099949;
	public static final int display_page_edit_list_activity_title = 2131099950;
	
	/**
	 * Dialog texts are not numbered in declared order: copy holds the lowest (2131099907 to
	 * 2131099909), then rename (2131099910 to 2131099912), then new (2131099913 to 2131099915).
	 */
	public static final int display_dlg_new_title = 2131099913;
	public static final int display_dlg_new_desc = 2131099914;
	public static final int display_dlg_new_hint = 2131099915;

	public static final int display_dlg_rename_title = 2131099910;
	public static final int display_dlg_rename_desc = 2131099911;
	public static final int display_dlg_rename_hint = 2131099912;
	
	public static final int display_dlg_copy_title = 2131099907;
	public static final int display_dlg_copy_desc = 2131099908;
	public static final int display_dlg_copy_hint = 2131099909;
	
	public static final int display_dlg_delete_title = 2131099916;
	public static final int display_dlg_delete_desc = 2131099917;

	/**
	 * The empty-name and name-exists error pairs take 2131099918 to 2131099921, title before desc
	 * in each pair.
	 */
	public static final int display_dlg_err_empty_name_title = 2131099918;
	public static final int display_dlg_err_empty_name_desc = 2131099919;

	public static final int display_dlg_err_name_exists_title = 2131099920;
	public static final int display_dlg_err_name_exists_desc = 2131099921;

	public static final int display_dlg_menu_cfg_list_title = 2131099922;
	public static final int display_dlg_menu_cfg_list_rename = 2131099923;
	public static final int display_dlg_menu_cfg_list_edit = 2131099924;
	public static final int display_dlg_menu_cfg_list_copy = 2131099925;
	public static final int display_dlg_menu_cfg_list_delete = 2131099926;

	public static final int display_dlg_set_popup_title = 2131099932;
	public static final int display_dlg_set_popup_option_select = 2131099933;
	public static final int display_dlg_set_popup_option_edit = 2131099934;
	public static final int display_dlg_set_popup_option_unassign = 2131099935;
	
	/**
	 * The edit-widget group, 2131099928 to 2131099931, is numbered before the set-popup group at
	 * 2131099932 even though it is declared after it.
	 */
	public static final int display_dlg_edit_widget_title = 2131099928;
	public static final int display_dlg_edit_widget_option_data = 2131099929;
	public static final int display_dlg_edit_widget_option_icon = 2131099930;
	public static final int display_dlg_edit_widget_option_title = 2131099931;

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
	/**
	 * display_dlg_select_button_title, 2131099927, sits between the config-list menu texts (ending
	 * 2131099926) and the edit-widget texts, far from its unassign partner at 2131099946.
	 */
	public static final int display_dlg_select_button_title = 2131099927;
	public static final int display_dlg_select_button_unassign = 2131099946;
	
	public static final int display_cfg_no_pages_title = 2131099955;
	public static final int display_cfg_no_pages_desc = 2131099956;
	
	public static final int display_cfg_yes = 2131099957;
	public static final int display_cfg_no = 2131099958;
	/**
	 * ok is 2131099960 and cancel 2131099959, so cancel takes the lower number though declared
	 * after.
	 */
	public static final int display_cfg_ok = 2131099960;
	public static final int display_cfg_cancel = 2131099959;
	
	/**
	 * The two default config names take 2131099961 and 2131099962, RFLKT first.
	 */
	public static final int display_cfg_default_name_rflkt = 2131099961;
	public static final int display_cfg_default_name_echo = 2131099962;
	
	public static final int display_cfg_edit_pages_title = 2131099951;
	public static final int display_cfg_edit_popups_title = 2131099952;
	public static final int display_cfg_edit_buttons_title = 2131099953;
	public static final int display_cfg_edit_settings_title = 2131099954;
	
	/**
	 * The eight settings strings run 2131099963 to 2131099970 in title-summary pairs;
	 * invert_colors_summary holds the highest value in the class.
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
	 * The first nine icons are declared in descending value order, 2131099873 down to 2131099865
	 * (HEART lowest), then MUSIC resumes at 2131099874 and the rest count up to 2131099880.
	 */
	public static final int DisplayIcon_BATTERY 		= 2131099873;
	public static final int DisplayIcon_WORKOUT 		= 2131099872;
	public static final int DisplayIcon_NONE 			= 2131099871;
	public static final int DisplayIcon_LAP 			= 2131099870;
	public static final int DisplayIcon_MAP_ARROW 		= 2131099869;
	public static final int DisplayIcon_SPEEDO 			= 2131099868;
	public static final int DisplayIcon_CLOCK 			= 2131099867;
	public static final int DisplayIcon_PEDAL 			= 2131099866;
	public static final int DisplayIcon_HEART 			= 2131099865;
	public static final int DisplayIcon_MUSIC 			= 2131099874;
	public static final int DisplayIcon_MOUNTAIN 		= 2131099875;
	public static final int DisplayIcon_THERMOSTAT 		= 2131099876;
	public static final int DisplayIcon_HILL 			= 2131099877;
	public static final int DisplayIcon_UP_ARROW 		= 2131099878;
	public static final int DisplayIcon_LIGHTNING 		= 2131099879;
	public static final int DisplayIcon_QUESTION_MARK 	= 2131099880;
	
	/**
	 * The five trigger values, 2131099881 to 2131099885, follow the last icon and precede the
	 * first RFLKT button value.
	 */
	public static final int DisplayTrigger_LAP 			= 2131099881;
	public static final int DisplayTrigger_WORKOUT_START = 2131099882;
	public static final int DisplayTrigger_WORKOUT_PAUSE = 2131099883;
	public static final int DisplayTrigger_WORKOUT_RESUME = 2131099884;
	public static final int DisplayTrigger_WORKOUT_STOP = 2131099885;
	
	/**
	 * Its value, 2131099906, fills the single slot between the last ECHO button value and the copy
	 * dialog title at 2131099907.
	 */
	public static final int dcefp_empty = 2131099906;
	
}
