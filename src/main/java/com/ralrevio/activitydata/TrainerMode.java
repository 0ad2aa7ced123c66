/*
 * Trainer control modes reported through onMode and onModeChange.
 */
package com.ralrevio.activitydata;

public enum TrainerMode {
    ERG,
    FTP,
    NONE,
    RESISTANCE,
    SIM,
    STANDARD
}
