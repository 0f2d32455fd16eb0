package com.fenralia.app.assembly.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the files packaged with the app (assets and raw resources).
 */
public class AssetsManager {

    /** The whole text of an assets file, in UTF-8; null when it cannot be read. */
    public static String getTextFromAssetsFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // Decodes as UTF-8 whatever the file's encoding. The whole file is held in memory.
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Copies a raw resource to the given path, creating its folder; false when it fails. */
    public static boolean copyRawFile2SDCard(Context context, int rawId, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked. A folder that could not be made shows up as the
        // FileOutputStream failing, which returns false.
        if (parent != null && !parent.exists()) parent.mkdirs();
        // FileOutputStream replaces any file already at the path.
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(file)) {
            out.write(readAll(in));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads to end of stream in 8 KB chunks. The whole content ends up in one array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
