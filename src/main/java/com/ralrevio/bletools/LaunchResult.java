package com.ralrevio.bletools;

/**
 * Enum for the result of the AppLauncher methods.
 */
public enum LaunchResult {
    /**
     * The Wahoo-named value is returned for every app that actually opens, Magellan included.
     */
    GOOGLE_PLAY_OPENED,
    WAHOO_UTILITY_OPENED,
}
