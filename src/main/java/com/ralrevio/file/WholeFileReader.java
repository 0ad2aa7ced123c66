package com.ralrevio.file;

import com.ralrevio.logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Static helpers that read a whole file, logging failures and reporting them as results instead of
 * throwing.
 */
public class WholeFileReader {
    
    private static final String TAG = "FileReader";
    private static final Logger LOG = new Logger(TAG);
    
    /**
     * Read a whole text file into a list of strings.  Each string corresponds to one line in the file.  Note that no additional line breaks are added to the string. 
     * 
     * @param file The file to read
     * @param lines The string list to read the content into
     * @return SUCCESS if the file was read successfully, FILE_NOT_FOUND if the file could not be found, IO_ERROR if an I/O error occurred
     */
    public static FileReaderResult readLines(File file, List<String> lines) {
        BufferedReader reader = null;
        
        try {
            // Reads with the platform default charset; lines collected before an IOException stay
            // in the caller's list.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            // readLine strips the line terminator, and a last line without one is still returned.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            
            // Returning inside try still runs finally, so the reader is closed on every path.
            return FileReaderResult.SUCCESS;
        } catch (FileNotFoundException errNotFound){
            LOG.error("readLines", errNotFound.getMessage());
            errNotFound.printStackTrace();
            return FileReaderResult.FILE_NOT_FOUND;
        } catch (IOException errIO) {
            LOG.error("readLines", errIO.getMessage());
            errIO.printStackTrace();
            return FileReaderResult.IO_ERROR;
        } finally {   
            // The reader is null only when opening failed, in which case there is nothing to
            // close.
            if (reader != null) {
                try {
                    // Closing the BufferedReader also closes the InputStreamReader and
                    // FileInputStream it wraps.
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
            // Casting to int truncates lengths above 2 GB. A nonexistent file reports length 0 and
            // then fails to open, giving null.
            int len = (int) file.length();
            inputStream = new FileInputStream(file);
            bytes = new byte[len];
            // One read may return fewer bytes than requested. Only end-of-stream is an error, so
            // an empty file gives a zero-length array and a short read leaves zero bytes at the
            // end.
            if (inputStream.read(bytes) == -1) {
                throw new IOException("EOF reached while trying to read the whole file");
            }
        } catch (FileNotFoundException errNotFound) {
            // bytes is still null here, because the array is allocated only after the open
            // succeeds.
            LOG.error("readBytes", file, errNotFound.getMessage());
            errNotFound.printStackTrace();
        } catch (IOException errIO) {
            // Discards a partly filled array, so callers get either null or the array that was
            // read.
            bytes = null;
            LOG.error("readBytes", file, errIO.getMessage());
            errIO.printStackTrace();
        }  finally {
            if (inputStream != null) {
                try {
                    // A close failure is ignored, so data already read is still returned.
                    inputStream.close();
                } catch (IOException ignore) {
                    
                }
            }
        }
        
        // Null if the file could not be opened or read.
        return bytes;
    }

}
