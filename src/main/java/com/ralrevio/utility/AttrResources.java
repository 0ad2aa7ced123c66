/*
 * Holds attribute resource ids as int constants, listed by name rather than by value. The 46
 * values are distinct and fill one unbroken run from 2130771968 to 2130772013.
 */
package com.ralrevio.utility;

/**
 * Resource ids for attr resources.
 */
public final class AttrResources {
    /**
     * These are compile-time constants, so javac copies each value into the classes that read it;
     * a changed value reaches them only once they are recompiled.
     */
    public static final int RowView_Title = 2130772008;
    public static final int RowView_Value = 2130772009;
    public static final int SimpleDeviceDetailViewStyle = 2130771998;
    public static final int Widget_Title = 2130772010;
    public static final int Widget_Units = 2130772012;
    public static final int Widget_Value = 2130772011;
    /**
     * Widget_ValueSize has the highest value in the run; Widget_Units and Widget_Value sit just
     * below it.
     */
    public static final int Widget_ValueSize = 2130772013;
    /**
     * A value that stops matching the compiled resources would make a lookup resolve to another
     * attribute or to none.
     */
    public static final int backgroundColor = 2130772001;
    public static final int dataImage = 2130771989;
    public static final int dataName = 2130771990;
    public static final int dataValue = 2130771991;
    public static final int deviceConnecting = 2130771993;
    public static final int deviceConnectionStatus = 2130772004;
    public static final int deviceImage = 2130771995;
    public static final int deviceManufacturer = 2130772003;
    public static final int deviceName = 2130771992;
    public static final int deviceProtocol = 2130771996;
    public static final int deviceSignalStrength = 2130771994;
    public static final int fontFamily = 2130772000;
    /**
     * The 21 hlv_ entries take the low end of the run, 2130771968 to 2130771988; the other 25
     * start at 2130771989.
     */
    public static final int hlv_absHListViewStyle = 2130771969;
    public static final int hlv_childDivider = 2130771982;
    public static final int hlv_childIndicator = 2130771984;
    public static final int hlv_childIndicatorGravity = 2130771981;
    public static final int hlv_childIndicatorPaddingLeft = 2130771987;
    public static final int hlv_childIndicatorPaddingTop = 2130771988;
    public static final int hlv_dividerWidth = 2130771972;
    public static final int hlv_expandableListViewStyle = 2130771971;
    public static final int hlv_footerDividersEnabled = 2130771974;
    public static final int hlv_groupIndicator = 2130771983;
    public static final int hlv_headerDividersEnabled = 2130771973;
    public static final int hlv_indicatorGravity = 2130771980;
    public static final int hlv_indicatorPaddingLeft = 2130771985;
    public static final int hlv_indicatorPaddingTop = 2130771986;
    public static final int hlv_listPreferredItemWidth = 2130771970;
    /**
     * hlv_listViewStyle has the lowest value in the run.
     */
    public static final int hlv_listViewStyle = 2130771968;
    public static final int hlv_measureWithChild = 2130771977;
    public static final int hlv_overScrollFooter = 2130771976;
    public static final int hlv_overScrollHeader = 2130771975;
    public static final int hlv_stackFromRight = 2130771978;
    public static final int hlv_transcriptMode = 2130771979;
    public static final int offColor = 2130772007;
    public static final int onColor = 2130772006;
    public static final int protocolTint = 2130772002;
    public static final int signalStrength = 2130772005;
    public static final int textColor = 2130771999;
    public static final int textSize = 2130771997;
}
