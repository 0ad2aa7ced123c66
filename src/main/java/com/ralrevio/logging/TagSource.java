package com.ralrevio.logging;

/**
 * Source of string tags for the Logger.
 */
public interface TagSource {
    /**
     * Called on every log call that passes the level check, so it should be cheap.
     */
    String getTag();
}
