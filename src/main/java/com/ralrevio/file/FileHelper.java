package com.ralrevio.file;

import android.os.Environment;

import com.ralrevio.logging.Logger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileHelper {
    
    private static final String TAG = "FileHelper";
    private static final Logger LOG = new Logger(TAG);
    
    /**
     * Wraps the whole string as a single line, so the file gets exactly one trailing newline added
     * after it. A null string throws before anything is written.
     */
    public static FileHelperResult writeStringToExternalStorageFile(String folderPath, String fileName, String string) {
        LOG.debug("writeLinesToExternalStorageFile", folderPath, fileName, "string with length", string.length());
        final List<String> lines = new ArrayList<String>();
        lines.add(string);
        return writeLinesToExternalStorageFile(folderPath, fileName, lines);
    }
    
    /**
     * Returns FILE_NOT_FOUND both when external storage is not mounted and when the folder cannot
     * be created, since either way no target file is available.
     */
    public static FileHelperResult writeLinesToExternalStorageFile(String folderPath, String fileName, List<String> lines) {
        LOG.debug("writeLinesToExternalStorageFile", folderPath, fileName, "array with length", lines.size());
        File file = getExternalStorageFile(folderPath, fileName);
        
        if (file != null) {
            return writeLines(file, lines);
        } else {
            return FileHelperResult.FILE_NOT_FOUND;
        }
    }

    /**
     * Read a whole text file into a list of strings.  Each string corresponds to one line in the file.  Note that no additional line breaks are added to the string. 
     * 
     * @param file The file to read
     * @param lines The string list to read the content into
     * @return SUCCESS if the file was read successfully, FILE_NOT_FOUND if the file could not be found, IO_ERROR if an I/O error occurred
     */
    public static FileHelperResult readLines(File file, List<String> lines) {
        // Lines are appended to the caller's list, so entries from a failed read stay in it.
        // Callers should pass an empty list or clear it on error.
        BufferedReader reader = null;
        
        try {
            // Uses the platform default charset; writeLines encodes with the same default, so the
            // two match on one device.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            
            return FileHelperResult.SUCCESS;
        } catch (FileNotFoundException errNotFound){
            LOG.error("readLines", errNotFound.getMessage());
            errNotFound.printStackTrace();
            return FileHelperResult.FILE_NOT_FOUND;
        } catch (IOException errIO) {
            LOG.error("readLines", errIO.getMessage());
            errIO.printStackTrace();
            return FileHelperResult.IO_ERROR;
        } finally {   
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                    LOG.warn("readLines ignoring exception", ignore.getMessage());
                    ignore.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Read a whole file and return it as a byte array. 
     * 
     * @param file The file to read
     * @return The contents of file as a byte array.  Null if the file could not be opened
     */
    public static byte[] readBytes(File file) {
        byte[] bytes = null;
        InputStream inputStream = null; 
        
        try {
            // The file length is truncated to int, so a file over 2 GB gives a wrong or negative
            // length. A missing file has length 0 and then fails on open.
            int len = (int) file.length();
            inputStream = new FileInputStream(file);
            // For an empty file this allocates a zero-length array. A read into it returns 0
            // rather than -1, so an empty file yields an empty array, not null.
            bytes = new byte[len];
            // A single read call may fill only part of the buffer. Only end-of-stream is treated
            // as failure, so a short read leaves trailing zero bytes.
            if (inputStream.read(bytes) == -1) {
                throw new IOException("EOF reached while trying to read the whole file");
            }
        } catch (FileNotFoundException errNotFound) {
            LOG.error("readBytes", file, errNotFound.getMessage());
            errNotFound.printStackTrace();
        } catch (IOException errIO) {
            LOG.error("readBytes", file, errIO.getMessage());
            errIO.printStackTrace();
            bytes = null;
        }  finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                    
                }
            }
        }
        
        // Null when opening or reading fails, so callers must check for null before using the
        // result.
        return bytes;
    }
    
    /**
     * Write a whole list of strings into a file.  Each string corresponds to one line written to the file.
     * If the file already exists it is overwritten.  Each line is terminated by newline by the function. 
     * 
     * @param file The file to write
     * @param lines The list of lines to write
     * @return SUCCESS if the file was written successfully, FILE_NOT_FOUND if the file could not be opened, IO_ERROR if an I/O error occurred
     */
    public static FileHelperResult writeLines(File file, List<String> lines) {
        LOG.debug("writeLines", file, "array with length", lines.size());
        
        OutputStream outputStream = null;
        
        try {
            // FileOutputStream truncates an existing file. Output is buffered, so bytes reach the
            // file only when the buffer is flushed before returning.
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            for (String line : lines) {
                // Every line, including the last, ends with a newline. With readLines, content
                // round-trips as long as no line contains its own line break.
                line += '\n';
                outputStream.write(line.getBytes());
            }
            // The buffer is flushed before SUCCESS is returned, so a failure while writing the
            // buffered lines is reported as IO_ERROR.
            outputStream.flush();
            return FileHelperResult.SUCCESS;
        } catch (FileNotFoundException errNotFound){
            LOG.error("writeLines", errNotFound.getMessage());
            errNotFound.printStackTrace();
            return FileHelperResult.FILE_NOT_FOUND;
        } catch (IOException errIO) {
            LOG.error("writeLines", errIO.getMessage());
            errIO.printStackTrace();
            return FileHelperResult.IO_ERROR;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignore) {
                    LOG.warn("writeLines ignoring exception", ignore.getMessage());
                    ignore.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null if external storage is not mounted or the folder is missing and cannot be
     * created.
     */
    public static File getExternalStorageFolder(String folderPath) {
        
        // Checks that external storage is available
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            LOG.error("getExternalStorageFolder external storage not available");
            return null;
        }

        // Creates the folder (if needed)
        File folder = Environment.getExternalStoragePublicDirectory(folderPath);
        // mkdirs also creates missing parent folders. The exists check first avoids treating an
        // existing folder as a failure, because mkdirs returns false when nothing is created.
        if (!folder.exists() && !folder.mkdirs()) {
            LOG.error("getExternalStorageFolder folder.mkdirs() FAILED");
            return null;
        }

        return folder;
    }
    
    /**
     * Builds the file path only; the file itself is not created or checked here.
     */
    public static File getExternalStorageFile(String folderPath, String fileName) {
        
        File folder = getExternalStorageFolder(folderPath);
        if (folder != null) {
            return new File(folder, fileName);
        } else {
            return null;
        }
    }

}
