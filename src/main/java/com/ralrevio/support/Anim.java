package com.ralrevio.support;

/**
 * Animation resource IDs, all of type 0x04 in package 0x7f, numbered in order from 0x0000.
 */
public final class Anim {

    /**
     * Animation for "in from left"
     */
    public static final int anim_in_from_left = 0x7f040000;
    /**
     * Animation for "in from right"
     */
    public static final int anim_in_from_right = 0x7f040001;
    /**
     * Animation for "out to left"
     */
    public static final int anim_out_to_left = 0x7f040002;
    /**
     * Animation for "out to right"
     */
    public static final int anim_out_to_right = 0x7f040003;
}
