/*
 * Copies every byte from an input stream to an output stream in chunks of up to 1024 bytes, and
 * leaves both streams open.
 */
package com.melvitix.rdmapp.utils;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    public static void CopyStream(InputStream in, OutputStream os) {
        try {
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream. Each pass writes only len bytes, so a final read
            // of 300 bytes writes 300 bytes, not 1024.
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, len);
            }

        } catch (Exception e) {

        }

    }
}
