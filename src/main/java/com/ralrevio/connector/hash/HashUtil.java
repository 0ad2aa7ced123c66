package com.ralrevio.connector.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The 16-byte hash (MD5) of a display configuration, sent ahead of the data so that the display
 * can tell whether it already holds it.
 */
public final class HashUtil {

    /**
     * No instances; use the static method.
     */
    private HashUtil() {
    }

    public static byte[] compute(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
