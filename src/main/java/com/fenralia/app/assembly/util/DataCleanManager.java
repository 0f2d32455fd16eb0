package com.fenralia.app.assembly.util;

import java.io.File;

/**
 * Sizes of cache folders.
 */
public class DataCleanManager {

    /** The total size in bytes of the files under the folder (or of the file). */
    public static long getFolderSize(File file) {
        // A missing file or folder counts as 0.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles gives null for a folder that cannot be read, and that folder then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }
}
