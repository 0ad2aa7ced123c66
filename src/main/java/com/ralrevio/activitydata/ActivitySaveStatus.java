/*
 * Enum of save outcomes, each tied to a one-byte code, with a static lookup that maps a code back
 * to its constant.
 */
package com.ralrevio.activitydata;

import android.util.SparseArray;

public enum ActivitySaveStatus {

    DISCARDED_LENGTH(1), 
    SAVED(0);

    private final byte code;

    ActivitySaveStatus(int code) {
        this.code = (byte) code;
    }
    
    /**
     * Filled once from every constant's code; SparseArray.get returns null for a missing key, so
     * fromCode(2) returns null.
     */
    private static final SparseArray<ActivitySaveStatus> BY_CODE = new SparseArray<>();
    static {
        for (ActivitySaveStatus x : ActivitySaveStatus.values())
            BY_CODE.put(x.getCode(), x);
    }

    public byte getCode() {
        return code;
    }
    
    public static ActivitySaveStatus fromCode(int code) {
    	return BY_CODE.get(code);
    }

}
