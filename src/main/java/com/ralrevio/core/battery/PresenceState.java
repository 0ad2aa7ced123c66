/*
 * The two-bit presence field of the battery power-state byte, where each constant holds its raw
 * code from 0 to 3.
 */
package com.ralrevio.core.battery;

public enum PresenceState {
        UNKNOWN(0),
        NOT_SUPPORTED(1),
        NOT_PRESENT(2),
        PRESENT(3);
        
        private final int value;
        private PresenceState(int value) {
                this.value = value;
        }
        
        public int getValue() {
                return this.value;
        }
        
        /**
         * Linear search over the codes; any unmatched value, as well as 0, returns UNKNOWN, so the
         * result is never null.
         */
        public static PresenceState fromValue(int value) {
                for (PresenceState cs : PresenceState.values()) {
                        if(cs.getValue() == value) {
                                return cs;
                        }
                }
                return UNKNOWN;
        }
}
