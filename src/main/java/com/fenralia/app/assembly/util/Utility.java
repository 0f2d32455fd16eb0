package com.fenralia.app.assembly.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the whole app: views and drawables, toasts and dialogs, reflection,
 * input checks, system settings and media files.
 */
public class Utility {

    /**
     * Dialogs shown through showMessage and not yet dismissed; every access locks on the list
     * itself.
     */
    private static final List<AlertDialog> shownDialogs = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ID_NUMBER = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View root, int id) {
        // The cast is unchecked: a wrong T fails with ClassCastException at the caller's
        // assignment, not here.
        return root == null ? null : (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Window window, int id) {
        return window == null ? null : (T) window.findViewById(id);
    }

    /** A tinted copy of the drawable; the original and other users of it keep their colour. */
    public static Drawable tintDrawable(int color, Drawable drawable) {
        if (drawable == null) return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** A copy of the drawable tinted per state. */
    public static Drawable tintDrawable(ColorStateList colors, Drawable drawable) {
        if (drawable == null) return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        // The application context keeps the toast from holding an activity. Null or empty text
        // shows nothing.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) return;
        showToast(context, context.getString(resId));
    }

    /** The id of the named resource of the given type in this app, 0 when there is none. */
    public static int getResId(Context context, String name, String defType) {
        if (context == null || TextUtils.isEmpty(name)) return 0;
        // defType is a resource type such as "drawable" or "string". A missing resource also gives
        // 0, so callers check for 0.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        // Digits only: "13812345678" passes, while a country code, spaces or dashes make it fail.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        // The domain needs at least one dot, so "a@localhost" fails.
        return email != null && EMAIL.matcher(email).matches();
    }

    /** A resident identity number: 15 digits, or 17 digits and a check character. */
    public static boolean isIDNumber(String id) {
        if (id == null || !ID_NUMBER.matcher(id).matches()) return false;
        if (id.length() == 15) return true;
        // Each of the first 17 digits is weighted, and sum % 11 picks the expected last character.
        // For example, a sum of 100 gives 100 % 11 = 1, so the check must be '0'.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        // A lower-case x is accepted as X.
        return Character.toUpperCase(id.charAt(17)) == checks[sum % 11];
    }

    public static boolean isPersonID(String id) {
        return isIDNumber(id);
    }

    /** Collapses doubled slashes that joining a host and a path leaves, keeping the scheme's. */
    public static String replaceUrl(String url) {
        if (url == null) return null;
        return url.replaceAll("(?<!:)/{2,}", "/");
    }

    /** True when the UI runs right to left (the Uyghur and Arabic resources). */
    public static boolean isBirdLanguageConfig(Context context) {
        if (context == null) return false;
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** True when the system locale's language is the given code. */
    public static boolean checkLanguageCodeEquals(String code, Context context) {
        if (code == null || context == null) return false;
        Locale locale = ContextWrapperX.getSystemLocale(context.getResources().getConfiguration());
        // Only the language is compared, ignoring case and country, so "zh" matches both zh-CN and
        // zh-TW.
        return locale != null && code.equalsIgnoreCase(locale.getLanguage());
    }

    /** Lays the text out right to left when the UI does. */
    public static void setArabicTxtMode(TextView textView, Context context) {
        if (isBirdLanguageConfig(context)) {
            textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for non-negative values. For example, 10 dp
        // at density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2DP(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A large-screen advertising device (tablet-sized or bigger), where sizes are not scaled. */
    public static boolean isAdMachine(Context context) {
        // smallestScreenWidthDp does not change with orientation, so a device counts the same in
        // portrait and landscape.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The colour with the given alpha (0-255) in place of its own. */
    public static int mergeColor(int color, int alpha) {
        // Only the low 8 bits of alpha are used. For example, mergeColor(0xFF336699, 0x80) is
        // 0x80336699, and an alpha of 256 becomes 0.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** An opacity of 0 to 1 as an alpha value of 0 to 255. */
    public static int getTransParent(float transparency) {
        // Out-of-range input is clamped first; 0.5 gives Math.round(127.5) = 128.
        float t = Math.max(0f, Math.min(1f, transparency));
        return Math.round(t * 255);
    }

    public static void setViewBackGroundColor(int color, View... views) {
        for (View view : views) {
            if (view != null) view.setBackgroundColor(color);
        }
    }

    /** The height of one line of the view's text. */
    public static float getTextViewHeight(TextView textView) {
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        // top lies above the baseline (negative) and bottom below it, so this is the full glyph
        // extent without any extra line spacing.
        return fm.bottom - fm.top;
    }

    public static void copyText(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Runs the snippet on the main thread after the delay, in milliseconds. */
    public static void awaitUpdateUi(long delay, final CodeSnippet snippet) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The snippet is always passed null.
                snippet.code(null);
            }
        }, delay);
    }

    /** The value of the named field of the object, searched up its class chain; null if absent. */
    public static Object invokeFiled(Object obj, String fieldName) {
        // The nearest declaration wins, so a subclass field hides one of the same name higher up.
        // An access failure ends the search with null.
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /** Calls the named method of the object (searched up its class chain) and returns its result. */
    public static Object invokeMethod(Object obj, String methodName, Object[] args, Class<?>[] types) {
        if (obj == null) return null;
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                // types must name the declared parameter types exactly; for example, Integer.class
                // does not find an int parameter.
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method.invoke(obj, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                // Any other failure, including an exception thrown by the called method, is
                // printed and gives null, the same as a method that returns null.
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /** Calls the named static method of the class and returns its result. */
    public static Object invokeStaticMethod(Class<?> clazz, String methodName, Object[] args, Class<?>[] types) {
        try {
            // Only methods declared by clazz itself are found, not inherited ones.
            Method method = clazz.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static AlertDialog showMessage(Context context, String title, String message,
                                          DialogInterface.OnClickListener okListener, boolean cancelable) {
        return showMessage(context, title, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), okListener, null, cancelable);
    }

    public static AlertDialog showMessage(Context context, String title, String message, String okText, String cancelText,
                                          DialogInterface.OnClickListener okListener, boolean cancelable) {
        return showMessage(context, title, message, okText, cancelText, okListener, null, cancelable);
    }

    /** Shows a two-button dialog; dismissAllDialog closes every one still open. */
    public static AlertDialog showMessage(Context context, String title, String message, String okText, String cancelText,
                                          DialogInterface.OnClickListener okListener,
                                          DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        // A dialog cannot be shown on a finishing activity; the caller then gets null and must
        // check for it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(cancelable)
                .create();
        // Removing on dismiss keeps the static list from holding closed dialogs, and through them
        // their activities.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                synchronized (shownDialogs) {
                    shownDialogs.remove(dialog);
                }
            }
        });
        synchronized (shownDialogs) {
            shownDialogs.add(dialog);
        }
        dialog.show();
        return dialog;
    }

    public static void dismissAllDialog() {
        List<AlertDialog> dialogs;
        synchronized (shownDialogs) {
            // Copies and clears under the lock, then dismisses outside it. Dismissing fires the
            // listener above, which also removes from the list, so walking a copy keeps that from
            // touching the list being walked.
            dialogs = new ArrayList<>(shownDialogs);
            shownDialogs.clear();
        }
        for (AlertDialog dialog : dialogs) {
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    /** True when the GPS or the network location provider is on. */
    public static boolean gpsIsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        // Either provider counts, so location that is on only through the network reports as open.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isOPenGPS(Context context) {
        return gpsIsOpen(context);
    }

    public static boolean netstatusOk(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** A random public IPv4 address, the stand-in when the device's own cannot be learned. */
    public static String getRandomIp() {
        Random random = new Random();
        int first;
        do {
            // The first octet is 1 to 223 and never 10, 127, 172 or 192. The last is 1 to 254, so
            // the address never ends in .0 or .255.
            first = 1 + random.nextInt(223);
        } while (first == 10 || first == 127 || first == 172 || first == 192);
        return first + "." + random.nextInt(256) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
    }

    /** A content uri through the app's FileProvider from Android 7 on, a file uri before. */
    public static Uri getFileUrlSafety(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must equal the one the app's FileProvider declares. From Android 7 on,
            // handing a file uri to another app throws.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    /** Adds a saved picture or video to the media store so the gallery lists it. */
    public static void insertIntoMediaStore(Context context, boolean isVideo, File saveFile, long createTime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, saveFile.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, saveFile.getName());
        // The media store keeps these dates in seconds; for example, 5000 ms is stored as 5.
        values.put(MediaStore.MediaColumns.DATE_ADDED, TimeUnit.MILLISECONDS.toSeconds(createTime));
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, TimeUnit.MILLISECONDS.toSeconds(createTime));
        values.put(MediaStore.MediaColumns.DATA, saveFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, saveFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : "image/jpeg");
        Uri table = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            context.getContentResolver().insert(table, values);
        } catch (Exception e) {
            // A failed insert is only printed; the file stays on disk, but the gallery does not
            // list it.
            e.printStackTrace();
        }
    }

    /** Opens this app's notification settings. */
    public static void jumpNotificationSetting(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a context that is not an activity needs NEW_TASK, or it
        // throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens this app's details page in the system settings (where permissions are granted). */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** True when some activity can handle the intent. */
    public static boolean queryIntentActivities(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only the activities an implicit startActivity would resolve
        // to.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** True on HarmonyOS, which reports itself through com.huawei.system.BuildEx. */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            // Any failure, such as the class being absent on other systems, yields false.
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    /** The file name without its folder and extension. */
    public static String getFileNameNoSuffix(String path) {
        if (path == null) return null;
        // With no slash, lastIndexOf gives -1 and the whole path is the name. dot > 0 keeps a
        // leading-dot name whole: "/a/photo.v1.jpg" gives "photo.v1", and ".nomedia" stays
        // ".nomedia".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The path of Glide's disk copy of the url, or null when it is not cached. Blocks; call it off
     * the main thread.
     */
    public static String getGlideCacheFilePath(Context context, String url) {
        try {
            File file = Glide.with(context).downloadOnly().load(url)
                    .onlyRetrieveFromCache(true).submit().get();
            return file != null ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
