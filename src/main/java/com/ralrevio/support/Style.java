package com.ralrevio.support;

/**
 * Style resource IDs of type 0x08. AppTheme directly follows AppBaseTheme.
 */
public final class Style {

    /** Application base theme. */
    public static final int AppBaseTheme = 0x7f080000;

    /** Application theme. */
    public static final int AppTheme = 0x7f080001;

}
