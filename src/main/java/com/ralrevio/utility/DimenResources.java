/*
 * Holds the five dimen resource ids as int constants; the values run without gaps from 2131427328
 * to 2131427332.
 */
package com.ralrevio.utility;

/**
 * Resource ids for dimen resources.
 */
public final class DimenResources {
    public static final int activity_horizontal_margin = 2131427329;
    public static final int activity_vertical_margin = 2131427330;
    public static final int device_status_item_height = 2131427328;
    public static final int rowview_padding = 2131427332;
    public static final int widget_width = 2131427331;
}
