/*
 * Enum of activity types keyed by a one-byte code, with a null-returning lookup and a throwing
 * lookup.
 */
package com.ralrevio.activitydata;

import android.util.SparseArray;

public enum ActivityType {

    NONE(0),
    RUNNING(1),
    INDOOR_CYCLING(2),
    CYCLING(3),
    SWIMMING(4),
    /**
     * 0xFF narrows to the byte -1, and that value becomes this constant's key in BY_CODE.
     */
    INVALID(0xFF);

    private final byte code;

    ActivityType(int code) {
        this.code = (byte) code;
    }

    private static final SparseArray<ActivityType> BY_CODE = new SparseArray<>();
    static {
        for (ActivityType x : ActivityType.values())
            BY_CODE.put(x.getCode(), x);
    }

    public byte getCode() {
        return code;
    }

    /**
     * Narrows to a byte before the lookup, so 255 and -1 both give INVALID and 256 wraps to 0,
     * giving NONE.
     */
    public static ActivityType fromCode(int code) {
        return BY_CODE.get((byte) code);
    }
    
    /**
     * Runs the same lookup, but a code whose low byte matches no constant, such as 5 or 0x105,
     * raises AssertionError instead of returning null.
     */
    public static ActivityType fromCodeOrThrow(int code) {
        ActivityType rval = fromCode(code); 
        
        if (rval != null) {
            return rval;
        } else {
            throw new AssertionError("Invalid ActivityType code " + code); 
        }
    }

}
