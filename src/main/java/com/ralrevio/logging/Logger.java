package com.ralrevio.logging;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Logging helper.
 * <p>
 * This implementation adds (optional) thread id + tag (from a configurable {@link TagSource}) to
 * the log messages and has a flexible method signature {@link #debug(Object...)} to allow
 * two or more distinct messages be easily logged on a single line. The boolean methods
 * {@link #infoIf(boolean, Object...)}, {@link #debugIf(boolean, Object...)} and
 * {@link #verboseIf(boolean, Object...)} allow error messages to be easily and concisely logged
 * when the test conditions aren't met.
 * <p>
 * The global {@link #level} setting is a static declaration that sets the log level shared by all
 * Loggers.
 */
public class Logger {

    // Required constants.
    private static final String TAG = "Logger";

    /**
     * The global log level for all Loggers. Logging levels are defined in the Android Log class.
     *
     * @see #setLevel(int)
     */
    private static int level = Log.WARN;

    /**
     * Configure whether log messages contain the thread id in square brackets
     */
    private static boolean includeThreadId = true;

    /**
     * A helper for formatting log messages for logs that contain floats and/or doubles.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Null when file logging is off. Each log call reads it to decide whether to copy the entry to
     * the file.
     */
    private static LogFileSaver fileSaver = null;

    // Non-static
    private final String tag;

    private TagSource tagSource;

    /**
     * Creates a Logger that logs messages using the simple class name of the given class as a tag.
     *
     * @param clazz The class to use the simple class name of as the tag.
     */
    @Deprecated
    public Logger(Class<?> clazz) { tag = clazz.getSimpleName(); }

    /**
     * Creates a Logger that logs messages using the supplied tag, with spaces replaced by dashes.
     *
     * @param tag The tag to use for this instance.
     */
    public Logger(String tag) { this.tag = tag.replaceAll(" ", "-"); }

    /**
     * Logs the messages, joined by spaces, at DEBUG level.
     */
    public synchronized void debug(Object... messages) {
        // Lower Log constants are more verbose, so a message passes when the global level is at or
        // below its own level.
        if (level <= Log.DEBUG) {
            String msg = formatMessage(tagSource, messages);
            Log.d(tag, msg);
            // The file saver applies its own minLevel, so it can drop entries even after the
            // global level let them through.
            LogFileSaver saver = fileSaver;
            if (saver != null) { saver.logEntry(Log.DEBUG, tag, msg); }
        }
    }

    /**
     * Logs the messages to the {@link Log#DEBUG debug} if condition is true. Otherwise logs the messages to the
     * {@link Log#ERROR error} stream at ERROR level.
     *
     * @param condition the check to determine which level to log at
     * @param messages  the messages to log
     */
    public synchronized void debugIf(boolean condition, Object... messages) {
        // The false branch goes through error(), which always passes because level is compared
        // with ERROR, the highest level used.
        if (condition) { debug(messages); } else { error(messages); }
    }

    /**
     * Logs the messages, joined by spaces, at ERROR level.
     */
    public synchronized void error(Object... messages) {
        if (level <= Log.ERROR) {
            String msg = formatMessage(tagSource, messages);
            Log.e(tag, msg);
            LogFileSaver saver = fileSaver;
            if (saver != null) { saver.logEntry(Log.ERROR, tag, msg); }
        }
    }

    public synchronized void errorWithStack(Object... messages) {
        error(messages);
        try {
            // The exception is thrown only to print the current stack to standard error; nothing
            // is rethrown.
            throw new Exception("Logger Stack Trace");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized String getTag() { return tag; }

    /**
     * Logs the messages, joined by spaces, at INFO level.
     */
    public synchronized void info(Object... messages) {
        if (level <= Log.INFO) {
            String msg = formatMessage(tagSource, messages);
            Log.i(tag, msg);
            LogFileSaver saver = fileSaver;
            if (saver != null) { saver.logEntry(Log.INFO, tag, msg); }
        }
    }

    /**
     * Logs the messages to the {@link Log#INFO info} if condition is true. Otherwise logs the messages to the
     * {@link Log#ERROR error} stream at ERROR level.
     *
     * @param condition the check to determine which level to log at
     * @param messages  the messages to log
     */
    public synchronized void infoIf(boolean condition, Object... messages) {
        if (condition) { info(messages); } else { error(messages); }
    }

    /**
     * Use a fixed tag source.
     */
    public synchronized Logger withTag(String tag) {
        // Replaces any TagSource set earlier; the instance tag passed to Log stays unchanged.
        this.tagSource = new FixedTagSource(this, tag);
        return this;
    }

    /**
     * Use an externally specified tag source.
     */
    public synchronized Logger withTagSource(TagSource tagSource) {
        this.tagSource = tagSource;
        return this;
    }

    /**
     * Logs the messages, joined by spaces, at VERBOSE level.
     */
    public synchronized void verbose(Object... messages) {
        if (level <= Log.VERBOSE) {
            String msg = formatMessage(tagSource, messages);
            Log.v(tag, msg);
            LogFileSaver saver = fileSaver;
            if (saver != null) { saver.logEntry(Log.VERBOSE, tag, msg); }
        }
    }

    /**
     * Logs the messages to the {@link Log#VERBOSE verbose} if condition is true. Otherwise logs the messages to the
     * {@link Log#ERROR error} stream at ERROR level.
     *
     * @param condition the check to determine which level to log at
     * @param messages  the messages to log
     */
    public synchronized void verboseIf(boolean condition, Object... messages) {
        if (condition) { verbose(messages); } else { error(messages); }
    }

    /**
     * Logs the messages, joined by spaces, at WARN level.
     */
    public synchronized void warn(Object... messages) {
        if (level <= Log.WARN) {
            String msg = formatMessage(tagSource, messages);
            Log.w(tag, msg);
            LogFileSaver saver = fileSaver;
            if (saver != null) { saver.logEntry(Log.WARN, tag, msg); }
        }
    }

    /**
     * Gets all file logged so far.
     */
    public static synchronized File[] getAllLogFiles() {
        File[] result;
        if (fileSaver != null) {
            result = fileSaver.listLogFiles();
        } else {
            Log.e(TAG, "getAllLogFiles not logging to file");
            // Returns an empty array instead of null when file logging is off.
            // fileSaver.listLogFiles itself can still return null.
            result = new File[0];
        }
        return result;
    }

    public static synchronized int getLevel() { return level; }

    /**
     * Saves all the log entries that have not previously been saved. This method can be run
     * repeatedly; each time it is called all of the logs since the last call will be appended to
     * the current day's CSV file.
     */
    public static synchronized void flushLogFile() {
        if (fileSaver != null) {
            fileSaver.flush();
        } else {
            Log.e(TAG, "saveLogFile not logging to file");
        }
    }

    /**
     * Changes the global logging level.
     * <p />
     *
     * @param level The new global logging level to set. Must be one of the defined levels in the
     *              Log class.
     */
    public static synchronized void setLevel(int level) { Logger.level = level; }

    /**
     * Modify the default value of
     * {@link #includeThreadId includeThreadId}.
     * <p/>
     *
     * @param enabled <tt>TRUE</tt> to allow thread ids to be logged.
     */
    public static synchronized void setIncludeThreadId(boolean enabled) {
        includeThreadId = enabled;
    }

    /**
     * Enables logging to files that survive app restarts and are not subject to OS logfile limits.
     * <p>
     * Don't forget to declare the WRITE_EXTERNAL_STORAGE permission
     * <p>
     * Don't forget to run {@link #flushLogFile()} periodically
     *
     * @param minLevel the minimum log level to allow to the file.
     * @param subdir   Environment.DIRECTORY_ALARMS etc.
     * @param prefix   the logfile prefix
     */
    public static synchronized void startLoggingToFile(int minLevel, String subdir, String
            prefix) {
        if (fileSaver == null) {
            File logFolder = getLogFolder(subdir);
            if (logFolder != null) {
                // Creating the saver purges old files at once.
                fileSaver = new LogFileSaver(minLevel, logFolder, prefix);
                Log.i(TAG, "startLoggingToFile " + minLevel + " " + logFolder + " " + prefix);
            } else {
                Log.e(TAG, "startLoggingToFile failed to create folder " + subdir);
            }
        } else {
            Log.e(TAG, "startLoggingToFile already logging to file");
        }
    }

    /**
     * Stops logging entries to the log file.
     * <p>
     * It may take a short while for the save to take place. To ensure the last log line gets
     * written introduce a delay between this call and the app termination.
     */
    public static synchronized void stopLoggingToFile() {
        if (fileSaver != null) {
            Log.i(TAG, "stopLoggingToFile");
            // The flush runs on a background thread, so entries can still be lost if the process
            // exits right after this call.
            fileSaver.flush();
            // Entries logged after this line are not buffered. A later startLoggingToFile creates
            // a new saver.
            fileSaver = null;
        } else {
            Log.e(TAG, "stopLoggingToFile not logging to file");
        }
    }

    //** Private api follows ***********************************************************************

    private static String formatMessage(TagSource tagSource, Object... messages) {
        StringBuilder result = new StringBuilder();

        // Thread-id and tag-source prefixes are placed in the message itself, so they also appear
        // in the file copy.
        if (Logger.includeThreadId) { result.append("[").append(Thread.currentThread().getId()).append("] "); }

        if (tagSource != null) { result.append("[").append(tagSource.getTag()).append("] "); }

        for (Object msg : messages) {
            if (msg instanceof Double || msg instanceof Float) {
                // Floats and doubles are rounded to two decimals, for example 3.14159 becomes
                // "3.14".
                result.append(decimalFormat.format(msg)).append(" ");
            } else {
                result.append(String.valueOf(msg)).append(" ");
            }
        }

        // trim removes the trailing space added after the last part, as well as any leading or
        // trailing spaces in the first and last messages.
        return result.toString().trim();
    }

    /**
     * Returns null when external storage is not mounted or the directory cannot be created.
     */
    private static File getLogFolder(String subdir) {
        File result = null;

        // Step 1 is external storage available?
        String externalStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            File externalFilesFolder = Environment.getExternalStoragePublicDirectory(subdir);
            // Step 1.1 try to create the folder when necessary
            externalFilesFolder.mkdirs();
            if (externalFilesFolder.exists()) {
                // All done external files folder is available
                result = externalFilesFolder;
            } else {
                // Step 2 external files folder creation failed
                Log.e(TAG, "getLogFolder folder created but not found");
            }
        } else {
            Log.e(TAG, "getLogFolder external storage not available");
        }

        return result;
    }
}
