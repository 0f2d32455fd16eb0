/*
 * Reflection helpers for calling methods by name and looking up resource ids, plus conversions
 * between dip, sp and px. Each reflective failure is printed and turned into a null or fallback
 * result instead of being thrown.
 */
package com.google.android.factory2.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Reflect Tools for Factory2
 */
public class FactoryTools {

    /**
     * Finds a public static method via getMethod, so inherited ones are included. It returns null
     * if clazz is null, the lookup fails or the call throws, which is indistinguishable from a
     * method that returns null or void.
     */
    public static Object invokeStaticMethod(final Class clazz, String methodName, Object[] values, Class[] types) {

        Object result = null;
        if (null == clazz) return result;
        Method method = null;
        try {
            method = clazz.getMethod(methodName, types);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (null != method) {
            method.setAccessible(true);
            try {
                result = method.invoke(null, values);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }
    public static Object invokeMethod(Object target, String methodName, Object[] values, Class[] types) {

        Object result = null;
        if (null == target) return result;
        Method method = null;
        Class clazz = target.getClass();
        // Walks from the target's class up the superclass chain using getDeclaredMethod, so
        // private and protected methods are found and the first class declaring a match wins.
        // Methods declared only on Object are never searched.
        while (clazz != Object.class) {
            try {
                method = clazz.getDeclaredMethod(methodName,types);
                break;
            } catch (Exception ex) {
                ex.printStackTrace();
                clazz = clazz.getSuperclass();
            }
        }
        if (null != method) {
            // setAccessible lets the non-public methods found above be invoked.
            method.setAccessible(true);
            try {
                result = method.invoke(target, values);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Resolves an id from a name and type in the app's package. It first calls AssetManager's
     * non-public getResourceIdentifier by reflection, and if that throws it uses the public
     * Resources.getIdentifier, which returns 0 when nothing matches.
     */
    public static int getResId(Context context, String name, String type) {
        AssetManager assetManager = context.getResources().getAssets();
        try {
            Method method = assetManager.getClass().getDeclaredMethod(
                    "getResourceIdentifier", new Class[]{String.class,
                            String.class, String.class});
            method.setAccessible(true);
            return ((Integer) method.invoke(assetManager, new Object[]{name, type,
                    context.getPackageName()})).intValue();
        } catch (Exception e2) {
            e2.printStackTrace();
            return context.getResources().getIdentifier(name, type,
                    context.getPackageName());
        }
    }

    public static float getDimenType2PxValue(Context context, String resValue){
        float result = 0;
        if (!TextUtils.isEmpty(resValue)) {
            // Removes every character except letters and parentheses to get the unit. For "14sp"
            // the unit is sp and the remainder 14 is parsed; for "1.5dip" the unit is dip and the
            // value is 1.5.
            String type = resValue.replaceAll("[^(A-Za-z)]","");
            // A plain number with no letters, such as "14", returns 0.
            if(!TextUtils.isEmpty(type)){
                float value = Float.valueOf(resValue.replace(type, ""));
                // Only px, sp and dip are accepted. Any other letters make valueOf throw
                // IllegalArgumentException to the caller.
                switch (DimenUnint.valueOf(type)) {
                    case dip:
                        result = dip2px(context, value);
                        break;
                    case sp:
                        result = sp2px(context, value);
                        break;
                    case px:
                        result = value;
                        break;
                    default:
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Unit suffixes for getDimenType2PxValue. Constant names must equal the suffix text, because
     * the lookup uses valueOf and not the stored value.
     */
    public enum DimenUnint {
        px("px"),sp("sp"),dip("dip");
        String value;
        DimenUnint(String value){
            this.value = value;
        }
        String getValue(){return value;}
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: 55px at density 2.0
        // is 27.5, plus 0.5 gives 28.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10dip at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dipValue * scale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font-size setting, so sp results change with it while
        // dip results do not.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }



}
