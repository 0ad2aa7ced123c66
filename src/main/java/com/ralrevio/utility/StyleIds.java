/*
 * Names four int constants, 0x7f080000 through 0x7f080003, rising by one in declaration order.
 */
package com.ralrevio.utility;

public final class StyleIds {	
	public static final int AppBaseTheme=0x7f080000;
	public static final int AppTheme=0x7f080001;
	public static final int widget=0x7f080002;
	public static final int widget_title=0x7f080003;
}
