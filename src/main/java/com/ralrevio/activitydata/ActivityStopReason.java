/*
 * Enum of the reasons an activity stopped, each tied to a one-byte code and looked up from that
 * code.
 */
package com.ralrevio.activitydata;

import android.util.SparseArray;

public enum ActivityStopReason {

    FORCED(2), 
    MODIFIED(3), 
    NATURAL(1), 
    SHUTDOWN(4), 
    UNKNOWN(0);

    private final byte code;

    ActivityStopReason(int code) {
        this.code = (byte) code;
    }
    
    /**
     * Keys 0 to 4 are filled from the constants in the static block below.
     */
    private static final SparseArray<ActivityStopReason> BY_CODE = new SparseArray<>();
    static {
        for (ActivityStopReason x : ActivityStopReason.values())
            BY_CODE.put(x.getCode(), x);
    }

    public byte getCode() {
        return code;
    }
    
    /**
     * The int is used as the key without narrowing, so fromCode(5) and fromCode(258) both return
     * null.
     */
    public static ActivityStopReason fromCode(int code) {
    	return BY_CODE.get(code);
    }

}
