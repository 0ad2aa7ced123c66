/*
 * The two-bit critical-level field of the battery power-state byte, where each constant holds its
 * raw code from 0 to 3.
 */
package com.ralrevio.core.battery;

public enum CriticalState {
        UNKNOWN(0),
        NOT_SUPPORTED(1),
        GOOD_LEVEL(2),
        CRITICALLY_LOW_LEVEL(3);
 
        private final int value;
        private CriticalState(int value) {
                this.value = value;
        }
        
        public int getValue() {
                return this.value;
        }
        
        /**
         * Linear search over the codes; any unmatched value, as well as 0, returns UNKNOWN, so the
         * result is never null.
         */
        public static CriticalState fromValue(int value) {
                for (CriticalState cs : CriticalState.values()) {
                        if(cs.getValue() == value) {
                                return cs;
                        }
                }
                return UNKNOWN;
        }
}
