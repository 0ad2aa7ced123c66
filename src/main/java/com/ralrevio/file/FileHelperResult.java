/*
 * Outcome codes returned by FileHelper's line read and write methods.
 */
package com.ralrevio.file;

public enum FileHelperResult {
    /**
     * Also returned when external storage or its folder is unavailable.
     */
    FILE_NOT_FOUND,
    IO_ERROR,
    SUCCESS
}
