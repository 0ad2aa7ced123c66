package com.ralrevio.file;

/**
 * Result of a WholeFileReader read; only SUCCESS means the file was read to the end.
 */
public enum FileReaderResult {
    FILE_NOT_FOUND,
    IO_ERROR,
    SUCCESS
}
