/*
 * Static helpers that write a bitmap to a new PNG file, read one back from a path and resize one
 * to exact pixel dimensions. save and load work on files, while scale works only in memory and
 * returns a new bitmap.
 */
package com.ralrevio.display2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.ralrevio.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DisplayBitmapHelper {

    private static final String logTag = "DisplayBitmapHelper";
    private static final Logger logger = new Logger(logTag);

    /**
     * Returns true only when a new file was written. It never overwrites an existing file, and it
     * deletes its own output when opening or compressing fails.
     */
    public static boolean save(Bitmap bitmap, File targetFile) {
        logger.debug("save", targetFile);

        if (targetFile.exists()) {
            logger.error("save cannot save, file exists", targetFile);
            return false;
        }

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(targetFile);
            // A failed compress removes the partial file so a later save is not blocked by the
            // exists check.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                logger.error("save compress failed", targetFile);
                targetFile.delete();
                return false;
            }
            return true;

        } catch (FileNotFoundException ex) {
            logger.error("save", ex.getMessage());
            ex.printStackTrace();
            targetFile.delete();
            return false;

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    logger.error("save", ex.getMessage());
                    ex.printStackTrace();
                }
            }
        }
    }

    public static Bitmap loadFile(File inFile) {
        return load(inFile.getAbsolutePath());
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
     * callers must check the result.
     */
    public static Bitmap load(String path) {
        logger.debug("load", path);
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The parameters come in height-then-width order. Each axis is stretched on its own, so the
     * aspect ratio is not kept: a 200x100 bitmap scaled to height 50 and width 150 gets factors
     * 0.75 and 0.5.
     */
    public static Bitmap scale(Bitmap bitmap, int scaledHeight, int scaledWidth) {
        final int oldWidth = bitmap.getWidth();
        final int oldHeight = bitmap.getHeight();

        final Matrix matrix = new Matrix();
        matrix.postScale(scaledWidth / (float) oldWidth, scaledHeight / (float) oldHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, false);
    }
}
