/*
 * The two-bit charging field of the battery power-state byte, where each constant holds its raw
 * code from 0 to 3.
 */
package com.ralrevio.core.battery;

public enum ChargingState {
        UNKNOWN(0),
        NOT_CHARGEABLE(1),
        NOT_CHARGING(2),
        CHARGING(3);
 
        private final int value;
        private ChargingState(int value) {
                this.value = value;
        }
        
        public int getValue() {
                return this.value;
        }
        
        /**
         * Linear search over the codes; any unmatched value, as well as 0, returns UNKNOWN, so the
         * result is never null.
         */
        public static ChargingState fromValue(int value) {
                for (ChargingState cs : ChargingState.values()) {
                        if(cs.getValue() == value) {
                                return cs;
                        }
                }
                return UNKNOWN;
        }
}
