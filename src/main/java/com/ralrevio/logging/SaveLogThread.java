/*
 * Writes one batch of buffered rows to the saver's current daily file on its own thread. Before
 * appending, a file over the size limit is cut to about half. This is done by copying its later
 * lines to a temporary file and renaming that file over the original. After writing, whether or
 * not an IOException occurred, it purges old files. It then clears the saver's writerThread under
 * the buffer lock, which lets the next flush start a new thread.
 */
package com.ralrevio.logging;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

/**
 * Appends buffered log entries to the current log file, halving the file first when it is too large.
 */
class SaveLogThread extends Thread {

    final LogFileSaver saver;

    private final List<String> entries;

    /**
     * From here on this thread alone uses the list, since flush installs a fresh one before start.
     */
    public SaveLogThread(LogFileSaver saver, List entries) {
        this.saver = saver;
        this.entries = entries;
    }

    @Override
    public void run() {
        long ms = System.currentTimeMillis();
        FileWriter writer = null;
        try {
            File file = saver.currentLogFile();
            // Units of 1000 bytes, compared with maxFileKb; a file that does not exist yet has
            // length 0.
            long kb = file.length() / 1000L;
            if (kb > LogFileSaver.maxFileKb) {
                Log.i(LogFileSaver.TAG, "saveLogFile file size max reached " + kb + "kb, halving " + file);
                trimFile(file);
                // Recomputed only so the message below reports the trimmed size.
                kb = file.length() / 1000L;
            }
            Log.i(LogFileSaver.TAG, "saveLogFile writing " + entries.size() + " entries to " + file + " " + kb + "KB");
            // true opens in append mode, so earlier batches from the same day are kept.
            writer = new FileWriter(file, true);
            for (String entry : entries) { writer.write(entry); }
            writer.close();
        } catch (IOException e) {
            Log.e(LogFileSaver.TAG, "saveLogFile (write) " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.e(LogFileSaver.TAG, "saveLogFile (close) " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - ms;
        Log.i(LogFileSaver.TAG, "saveLogFile took " + elapsed + "ms");
        saver.purge();
        // Must come last: while this is non-null, flush refuses to start another writer and
        // entries keep accumulating.
        synchronized (saver.buffer) { saver.buffer.writerThread = null; }
    }

    /**
     * Drops the leading lines of the file, estimating 100 bytes per line, so that about half remains.
     */
    private void trimFile(File file) {
        // At about 100 bytes per line, a 12,000,000-byte file gives 120,000 estimated lines, so
        // 60,000 is the drop target.
        long linesToDrop = file.length() / 100L / 2;
        File temp = new File(file.getAbsolutePath() + ".tmp");
        BufferedReader reader = null;
        PrintWriter writer = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            writer = new PrintWriter(new FileWriter(temp));
            int i = 0, kept = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                // Uses > rather than >=, so linesToDrop + 1 lines are dropped.
                if (i > linesToDrop) {
                    writer.println(line);
                    kept++;
                }
                i++;
            }
            Log.i(LogFileSaver.TAG, "half deleted first " + linesToDrop + " lines, " + kept + " lines remain");
        } catch (Exception e) {
            Log.e(LogFileSaver.TAG, "half " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (writer != null) { writer.close(); }
        }
        // Replaces the original with the trimmed copy by deleting it and renaming the temp file
        // into its place.
        if (file.exists() && temp.exists()) {
            file.delete();
            temp.renameTo(file);
        }
    }
}
