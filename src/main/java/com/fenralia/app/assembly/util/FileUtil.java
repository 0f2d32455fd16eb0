package com.fenralia.app.assembly.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's folders on storage (CACHE and LOG end with "/", FILEAPK and PHOTO_APP do not) and
 * plain file helpers. initPackage moves the folders under the app's own storage.
 */
public class FileUtil {

    /**
     * These fields are not final. They point at shared storage from class load until initPackage
     * runs, and paths read before then keep the old root.
     */
    public static String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/appfactory/";
    public static String CACHE = ROOT + "cache/";
    public static String LOG = ROOT + "log/";
    public static String FILEAPK = ROOT + "apk";
    public static String PHOTO_APP = ROOT + "photo";

    /** Points the folders at this app's external files folder (its files folder without one). */
    public static void initPackage(Context context) {
        // getExternalFilesDir returns null when shared storage is not mounted. The internal files
        // folder is used in that case.
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        ROOT = base.getAbsolutePath() + "/";
        CACHE = ROOT + "cache/";
        LOG = ROOT + "log/";
        FILEAPK = ROOT + "apk";
        PHOTO_APP = ROOT + "photo";
        createDirectory(CACHE);
        createDirectory(LOG);
        createDirectory(FILEAPK);
        createDirectory(PHOTO_APP);
    }

    public static File createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File createFile(String path) {
        File file = new File(path);
        try {
            // Parent folders are made first, because createNewFile fails without them.
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            // An existing file is left as it is.
            if (!file.exists()) file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** True when the path names an existing, non-empty file. */
    public static boolean isFileEnable(String path) {
        if (path == null) return false;
        File file = new File(path);
        // A folder or a zero-length file counts as not usable.
        return file.isFile() && file.length() > 0;
    }

    /**
     * The return type is a boxed Boolean but is never null. Folders are not deleted.
     */
    public static Boolean delFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean delDirectory(String path) {
        return deleteRecursively(new File(path));
    }

    /**
     * Children go first, because a folder that is not empty cannot be deleted. The result reports
     * only the top file or folder, and a missing path gives false.
     */
    private static boolean deleteRecursively(File file) {
        if (!file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        return file.delete();
    }

    public static String getFileNameNoSuffix(String path) {
        return Utility.getFileNameNoSuffix(path);
    }

    /** Writes the text to dir/fileName, replacing the file. */
    public static boolean saveData(String text, String dir, String fileName) {
        // Creates the folder first.
        createDirectory(dir);
        return saveTextFile(new File(dir, fileName).getAbsolutePath(), text);
    }

    public static boolean saveTextFile(String path, String text) {
        createFile(path);
        // FileOutputStream truncates, so the old content is replaced.
        try (OutputStream out = new FileOutputStream(path)) {
            // A null text throws NullPointerException, which is not caught here.
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves the bitmap as PNG for a ".png" path, else as JPEG. */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        createFile(path);
        // Lowercasing lets ".PNG" also choose PNG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 matters only for JPEG.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
