/*
 * Decodes one packed battery power-state byte into four two-bit fields, each mapped to its enum,
 * or builds an all-UNKNOWN state when no byte is available.
 */
package com.ralrevio.core.battery;

public class BatteryPowerState {
        public BatteryPowerState(byte value) {
                // Fields are bits 0-1 presence, 2-3 discharge, 4-6 charging and 6-7 critical. For
                // example, 0xB7 (1011 0111) gives PRESENT(3), NOT_SUPPORTED(1), CHARGING(3) and
                // GOOD_LEVEL(2). A negative byte is sign-extended, but the 0x03 mask keeps only
                // the two wanted bits, so 0xB7>>6 still gives 2.
                present = PresenceState.fromValue(value & 0x03);
                discharging = DischargeState.fromValue((value >> 2) & 0x03);
                charging = ChargingState.fromValue((value >> 4) & 0x03);
                critical = CriticalState.fromValue((value >> 6) & 0x03);
        }
        
        /**
         * Used when no state byte exists, so every field is UNKNOWN and never null.
         */
        public BatteryPowerState() {
                present = PresenceState.UNKNOWN;
                discharging = DischargeState.UNKNOWN;
                charging = ChargingState.UNKNOWN;
                critical = CriticalState.UNKNOWN;
        }
 
        private final PresenceState present;
        public PresenceState getPresent() { return present; }
        private final ChargingState charging;
        public ChargingState getCharging() { return charging; }
        private final DischargeState discharging;
        public DischargeState getDischarging() { return discharging; }
        private final CriticalState critical;
        public CriticalState getCritical() { return critical; }
        
 
        @Override
        public String toString() {
                return "BTLEBatteryPowerState [present="
                                + present
                                + ", charging="
                                + charging
                                + ", discharging="
                                + discharging
                                + ", critical="
                                + critical
                                + "]";
        }      
    }
