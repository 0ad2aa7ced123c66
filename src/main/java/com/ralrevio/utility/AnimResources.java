/*
 * Holds four anim resource ids as int constants, consecutive from 2130968576 to 2130968579 in
 * declaration order.
 */
package com.ralrevio.utility;

/**
 * Resource ids for anim resources.
 */
public final class AnimResources {
    public static final int anim_in_from_left = 2130968576;
    public static final int anim_in_from_right = 2130968577;
    public static final int anim_out_to_left = 2130968578;
    public static final int anim_out_to_right = 2130968579;
}
