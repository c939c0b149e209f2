// Stand-in for the app maker's framework library (not served): com.zalveno.frame.utils.Tools.
package com.zalveno.frame.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Tools {
    /** Reads the stream to its end (and closes it) as text in the given charset. */
    public static String streamToString(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString(charset);
    }
}
