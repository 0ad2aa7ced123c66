/*
 * Collects log lines in memory as quoted CSV rows and hands them to a background SaveLogThread,
 * which appends them to a daily file. Each access to the entry list and to the writer thread
 * happens under the lock on buffer. So only one writer runs at a time, and flush swaps in an empty
 * list before that thread starts. Old files are purged at construction and after each completed
 * save.
 */
package com.ralrevio.logging;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class LogFileSaver {

    final static String TAG = "LogFileSaver";

    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale
            .getDefault());

    private static final int MAX_BUFFERED_ENTRIES = 2000;

    /**
     * Number of newest log files purge keeps; older ones, which come first in name order, are
     * deleted.
     */
    private static final int retainCount = 2;

    /**
     * Size limit in units of 1000 bytes; SaveLogThread halves a larger file before appending.
     */
    static final int maxFileKb = 10000;

    private final int minLevel;

    private final File dir;

    private final String prefix;

    final LogBuffer buffer = new LogBuffer();

    LogFileSaver(int minLevel, File dir, String prefix) {
        this.minLevel = minLevel;
        this.dir = dir;
        this.prefix = prefix;
        purge();
    }

    void logEntry(int level, String tag, String message) {
        synchronized (buffer) {
            if (level >= minLevel) {
                // Above 2000 rows a save starts; if one is already running, flush only warns and
                // the list keeps growing.
                if (buffer.entries.size() > MAX_BUFFERED_ENTRIES) { flush(); }
                StringBuilder sb = new StringBuilder();
                sb.append("\"").append(timeFormat.format(new Date(System.currentTimeMillis())))
                        .append("\",");
                sb.append("\"").append(level).append("\",");
                sb.append("\"").append(tag).append("\",");
                sb.append("\"").append(message).append("\"\n");
                buffer.entries.add(sb.toString());
            }
        }
    }

    File[] listLogFiles() {
        return listLogFiles(dir, prefix);
    }

    void purge() {
        purgeOldLogFiles(dir, prefix, retainCount);
    }

    void flush() {
        synchronized (buffer) {
            if (buffer.writerThread == null) {
                // The thread takes the filled list and a new one is installed, so later entries
                // never touch the list being written.
                buffer.writerThread = new SaveLogThread(this, buffer.entries);
                buffer.entries = new ArrayList<>();
                buffer.writerThread.start();
            } else {
                Log.w(TAG, "saveLogFile cannot run, thread already running");
            }
        }
    }

    final File currentLogFile() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // The name depends only on the date, e.g. prefix app gives app.<yyyyMMdd>.csv, so every
        // save on one day appends to the same file.
        String fileName = prefix + "." + formatter.format(date) + ".csv";
        return new File(dir, fileName);
    }

    static File[] listLogFiles(File dir, String prefix) {
        File[] files = dir.listFiles(new LogFileFilter(prefix));
        // Sorting by path puts these date-stamped names oldest first, which purgeOldLogFiles
        // relies on; null means the directory could not be listed.
        if (files != null) { Arrays.sort(files); }
        return files;
    }

    static void purgeOldLogFiles(File dir, String prefix, int retainCount) {
        File[] alreadySaved = listLogFiles(dir, prefix);
        if (alreadySaved != null) {
            int count = alreadySaved.length;
            // E.g. 5 files with retainCount 2 deletes the first 3; with 1 file the max keeps the
            // count at 0.
            int deleteCount = Math.max(count - retainCount, 0);
            Log.i(TAG, "purgeOldLogFiles deleting " + deleteCount + " of " + count + " files");
            for (int i = 0; i < deleteCount; i++) {
                File file = alreadySaved[i];
                if (file.delete()) {
                    Log.i(TAG, "purgeOldLogFiles delete OK " + file);
                } else {
                    Log.e(TAG, "purgeOldLogFiles delete FAILED " + file);
                }
            }
        } else {
            Log.i(TAG, "purgeOldLogFiles no files found");
        }
    }
}
