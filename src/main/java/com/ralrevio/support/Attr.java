/*
 * Holds int ID constants, one per attribute name, for code that needs an attribute ID rather than
 * a literal. The class has no behaviour. Each field is a compile-time constant, so the compiler
 * copies its value into referring classes, and a change here takes effect there only after those
 * classes are recompiled.
 */
package com.ralrevio.support;

/**
 * The forty fields hold forty distinct values that cover 0x7f010000 to 0x7f010027 with no gaps, so
 * all of them can serve as case labels in one switch.
 */
public final class Attr {

    /**
     * Padding on left side of child indicators in ExpandableListView.
     */
    public static final int hlv_childIndicatorPaddingLeft = 0x7f010013;
    /**
     * Padding on top of child indicators in ExpandableListView.
     */
    public static final int hlv_childIndicatorPaddingTop = 0x7f010014;
    public static final int dataImage = 0x7f010015;
    public static final int dataName = 0x7f010016;
    public static final int dataValue = 0x7f010017;
    public static final int deviceName = 0x7f010018;
    public static final int deviceConnecting = 0x7f010019;
    /**
     * Declaration order does not follow value order. deviceConnectionStatus sits between
     * 0x7f010019 and 0x7f01001b but holds 0x7f010024, so code must look these up by name, not by
     * position.
     */
    public static final int deviceConnectionStatus = 0x7f010024;
    public static final int deviceImage = 0x7f01001b;
    public static final int deviceProtocol = 0x7f01001c;
    public static final int deviceSignalStrength = 0x7f01001a;
    public static final int deviceManufacturer = 0x7f010023;
    public static final int fontFamily = 0x7f010020;
    public static final int backgroundColor = 0x7f010021;
    public static final int textColor = 0x7f01001f;
    public static final int textSize = 0x7f01001d;
    public static final int protocolTint = 0x7f010022;
    public static final int signalStrength = 0x7f010025;
    public static final int onColor = 0x7f010026;
    public static final int offColor = 0x7f010027;
    /**
     * Width of the divider between items in a list
     */
    public static final int hlv_dividerWidth = 0x7f010004;
    public static final int hlv_headerDividersEnabled = 0x7f010005;
    public static final int hlv_footerDividersEnabled = 0x7f010006;
    /**
     * Drawable to draw above list content.
     */
    public static final int hlv_overScrollHeader = 0x7f010007;
    public static final int hlv_overScrollFooter = 0x7f010008;
    /**
     * When set to true, makes the HorizontalListView draw from right to left.
     */
    public static final int hlv_stackFromRight = 0x7f01000a;
    public static final int hlv_transcriptMode = 0x7f01000b;
    public static final int SimpleDeviceDetailViewStyle = 0x7f01001e;
    /**
     * The four style attributes from 0x7f010000 to 0x7f010003 are also declared out of numeric
     * order: 0x7f010003 comes before 0x7f010001.
     */
    public static final int hlv_listViewStyle = 0x7f010000;
    public static final int hlv_expandableListViewStyle = 0x7f010003;
    public static final int hlv_absHListViewStyle = 0x7f010001;
    public static final int hlv_listPreferredItemWidth = 0x7f010002;
    public static final int hlv_childDivider = 0x7f01000e;
    public static final int hlv_childIndicator = 0x7f010010;
    public static final int hlv_measureWithChild = 0x7f010009;
    public static final int hlv_childIndicatorGravity = 0x7f01000d;
    public static final int hlv_indicatorGravity = 0x7f01000c;
    public static final int hlv_indicatorPaddingLeft = 0x7f010011;
    public static final int hlv_indicatorPaddingTop = 0x7f010012;
    public static final int hlv_groupIndicator = 0x7f01000f;
}
