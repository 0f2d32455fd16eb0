package com.fenralia.app.assembly.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells a file's format from its first bytes.
 */
public class FileFormatUtils {

    /** Formats by their leading bytes as upper-case hex. */
    public enum FileType {
        JPEG("FFD8FF"),
        PNG("89504E47"),
        GIF("47494638"),
        BMP("424D"),
        WEBP("52494646");

        private final String value;

        FileType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Eight bytes cover the longest signature, which is four bytes.
     */
    private static final int HEADER = 8;

    public static FileType getType(String filePath) throws IOException {
        try (InputStream in = new FileInputStream(filePath)) {
            // This method opened the stream and closes it, so the inner call is told not to.
            return getType(in, false);
        }
    }

    /**
     * The format of the stream's content. A stream that supports mark is reset afterwards, so it
     * can still be read from the start; close closes it after.
     */
    public static FileType getType(InputStream in, boolean close) throws IOException {
        if (in == null) return null;
        try {
            byte[] head = new byte[HEADER];
            int n;
            if (in.markSupported()) {
                // A limit of HEADER bytes is enough for the reset, because no more than that are
                // read.
                in.mark(HEADER);
                n = readFully(in, head);
                in.reset();
            } else {
                // Without mark support, the bytes read here are consumed, and the caller's stream
                // is left past them.
                n = readFully(in, head);
            }
            StringBuilder hex = new StringBuilder();
            // A short file gives shorter hex, which can match only shorter signatures. An empty
            // file gives null.
            for (int i = 0; i < n; i++) hex.append(String.format("%02X", head[i] & 0xFF));
            // Checked in declaration order, and the first prefix that matches wins.
            for (FileType type : FileType.values()) {
                if (hex.toString().startsWith(type.getValue())) return type;
            }
            return null;
        } finally {
            if (close) in.close();
        }
    }

    private static int readFully(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        // read may return fewer bytes than asked, so this loops until the buffer is full or the
        // stream ends.
        while (total < buf.length) {
            int n = in.read(buf, total, buf.length - total);
            if (n < 0) break;
            total += n;
        }
        return total;
    }
}
