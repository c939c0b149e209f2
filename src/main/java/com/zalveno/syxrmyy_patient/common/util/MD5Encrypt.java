/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package com.zalveno.syxrmyy_patient.common.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Encrypt {
    // 32位小写MD5
    public static String encryptMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Constant.ENCODE));
            // Signum 1 keeps the number non-negative, and %032x zero-pads it, so a digest with
            // leading zero bytes still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // A missing algorithm or unsupported encoding is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
