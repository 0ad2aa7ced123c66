/*
 * Holds attribute tables for views. Each int[] lists ids in ascending order, and each constant
 * named Prefix_attr is the zero-based position of one attribute inside the array called Prefix. A
 * lookup into that array at the constant's index therefore yields that attribute's id. The index
 * constants are declared in name order, not position order, so reading down the file does not walk
 * the array.
 */
package com.ralrevio.utility;

public final class StyleableIds {
	public static final int AbsHListView_android_cacheColorHint=0x00000003;
	public static final int AbsHListView_android_choiceMode=0x00000004;
	public static final int AbsHListView_android_drawSelectorOnTop=0x00000001;
	public static final int AbsHListView_android_listSelector=0x00000000;
	public static final int AbsHListView_android_scrollingCache=0x00000002;
	public static final int AbsHListView_android_smoothScrollbar=0x00000005;
	public static final int AbsHListView_hlv_stackFromRight=0x00000006;
	public static final int AbsHListView_hlv_transcriptMode=0x00000007;
	/**
	 * Index 0 (listSelector) maps to 0x010100fb and index 7 (hlv_transcriptMode) to the last entry
	 * 0x7f01000b. Entries starting 0x0101 come before those starting 0x7f01, which keeps the array
	 * ascending.
	 */
	public static final int[] AbsHListView	= {0x010100fb, 0x010100fc, 0x010100fe, 0x01010101, 0x0101012b, 0x01010231, 0x7f01000a, 0x7f01000b	};
	public static final int DataDetailView_dataImage=0x00000000;
	public static final int DataDetailView_dataName=0x00000001;
	public static final int DataDetailView_dataValue=0x00000002;
	/**
	 * The three indices 0, 1 and 2 map in order to 0x7f010015, 0x7f010016 and 0x7f010017.
	 */
	public static final int[] DataDetailView	= {0x7f010015, 0x7f010016, 0x7f010017	};
	public static final int ExpandableHListView_hlv_childDivider=0x00000002;
	public static final int ExpandableHListView_hlv_childIndicator=0x00000004;
	public static final int ExpandableHListView_hlv_childIndicatorGravity=0x00000001;
	public static final int ExpandableHListView_hlv_childIndicatorPaddingLeft=0x00000007;
	public static final int ExpandableHListView_hlv_childIndicatorPaddingTop=0x00000008;
	public static final int ExpandableHListView_hlv_groupIndicator=0x00000003;
	public static final int ExpandableHListView_hlv_indicatorGravity=0x00000000;
	public static final int ExpandableHListView_hlv_indicatorPaddingLeft=0x00000005;
	public static final int ExpandableHListView_hlv_indicatorPaddingTop=0x00000006;
	/**
	 * There are nine entries, so the largest index is 8 (hlv_childIndicatorPaddingTop), which maps
	 * to 0x7f010014; hlv_indicatorGravity at 0 maps to 0x7f01000c.
	 */
	public static final int[] ExpandableHListView	= {0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014	};
	public static final int HListView_android_divider=0x00000001;
	public static final int HListView_android_entries=0x00000000;
	public static final int HListView_hlv_dividerWidth=0x00000002;
	public static final int HListView_hlv_footerDividersEnabled=0x00000004;
	public static final int HListView_hlv_headerDividersEnabled=0x00000003;
	public static final int HListView_hlv_measureWithChild=0x00000007;
	public static final int HListView_hlv_overScrollFooter=0x00000006;
	public static final int HListView_hlv_overScrollHeader=0x00000005;
	/**
	 * android_entries is index 0, which maps to 0x010100b2, and android_divider is index 1, which
	 * maps to 0x01010129. The six hlv_ attributes follow at 0x7f010004 through 0x7f010009.
	 */
	public static final int[] HListView	= {0x010100b2, 0x01010129, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009	};
	public static final int RowView_RowView_Title=0x00000000;
	public static final int RowView_RowView_Value=0x00000001;
	/**
	 * RowView_RowView_Title is index 0, which maps to 0x7f010028, and RowView_RowView_Value is
	 * index 1, which maps to 0x7f010029.
	 */
	public static final int[] RowView	= {0x7f010028, 0x7f010029	};
	public static final int SensorDetailView_deviceConnecting=0x00000001;
	public static final int SensorDetailView_deviceConnectionStatus=0x00000006;
	public static final int SensorDetailView_deviceImage=0x00000003;
	public static final int SensorDetailView_deviceManufacturer=0x00000005;
	public static final int SensorDetailView_deviceName=0x00000000;
	public static final int SensorDetailView_deviceProtocol=0x00000004;
	public static final int SensorDetailView_deviceSignalStrength=0x00000002;
	/**
	 * The first five entries, 0x7f010018 through 0x7f01001c, match SimpleDeviceDetailView at the
	 * same indices 0 to 4. deviceManufacturer (5, giving 0x7f010023) and deviceConnectionStatus
	 * (6, giving 0x7f010024) exist only here.
	 */
	public static final int[] SensorDetailView	= {0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f010023, 0x7f010024	};
	public static final int SignalStrengthView_offColor=0x00000002;
	public static final int SignalStrengthView_onColor=0x00000001;
	public static final int SignalStrengthView_signalStrength=0x00000000;
	/**
	 * signalStrength is index 0 (0x7f010025), onColor is 1 (0x7f010026) and offColor is 2
	 * (0x7f010027).
	 */
	public static final int[] SignalStrengthView	= {0x7f010025, 0x7f010026, 0x7f010027	};
	public static final int SimpleDeviceDetailView_backgroundColor=0x00000009;
	public static final int SimpleDeviceDetailView_deviceConnecting=0x00000001;
	public static final int SimpleDeviceDetailView_deviceImage=0x00000003;
	public static final int SimpleDeviceDetailView_deviceName=0x00000000;
	public static final int SimpleDeviceDetailView_deviceProtocol=0x00000004;
	public static final int SimpleDeviceDetailView_deviceSignalStrength=0x00000002;
	public static final int SimpleDeviceDetailView_fontFamily=0x00000008;
	/**
	 * 0x0000000A is index 10, the last of eleven entries, so protocolTint maps to 0x7f010022.
	 */
	public static final int SimpleDeviceDetailView_protocolTint=0x0000000A;
	public static final int SimpleDeviceDetailView_SimpleDeviceDetailViewStyle=0x00000006;
	public static final int SimpleDeviceDetailView_textColor=0x00000007;
	public static final int SimpleDeviceDetailView_textSize=0x00000005;
	/**
	 * There are eleven entries, at indices 0 to 10. Indices 5 to 10 (textSize through
	 * protocolTint) map to 0x7f01001d through 0x7f010022, which SensorDetailView does not contain.
	 */
	public static final int[] SimpleDeviceDetailView	= {0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022	};
	public static final int Widget_Widget_Title=0x00000000;
	public static final int Widget_Widget_Units=0x00000002;
	public static final int Widget_Widget_Value=0x00000001;
	public static final int Widget_Widget_ValueSize=0x00000003;
	/**
	 * Widget_Widget_Value is index 1 and Widget_Widget_Units is index 2, so the constants above do
	 * not appear in array order; Widget_Widget_ValueSize at 3 maps to 0x7f01002d.
	 */
	public static final int[] Widget	= {0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d	};
}
