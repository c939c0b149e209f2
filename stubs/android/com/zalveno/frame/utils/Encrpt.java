// Stand-in for the app maker's framework library (not served): com.zalveno.frame.utils.Encrpt,
// Base64 of the UTF-8 text and back.
package com.zalveno.frame.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class Encrpt {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encryptStr(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    /** Text that is not Base64 comes back as it is. */
    public static String decryptStr(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
