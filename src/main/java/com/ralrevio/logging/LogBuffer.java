package com.ralrevio.logging;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean which contains state information for a {@link LogFileSaver}.
 */
class LogBuffer {
    /**
     * Non-null while a save is running. Read and written only while holding the lock on this
     * object.
     */
    SaveLogThread writerThread;

    /**
     * Replaced, not cleared, on each flush, so a list held by a running thread is never changed.
     */
    List<String> entries = new ArrayList<>();
}
