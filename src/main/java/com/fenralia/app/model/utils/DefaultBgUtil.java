/*
 * Derives theme colours from the server config read through AppFactoryGlobalConfig, each with a
 * fixed fallback. It also builds filled or outlined rounded-rectangle ShapeDrawables whose corners
 * come from one shared radii helper. The methods are static and keep no state, so the config is
 * read again on every call.
 */
package com.fenralia.app.model.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;

import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * 主色调、默认图片背景与圆角背景的生成
 */
public class DefaultBgUtil {

    /**
     * 服务端配置的主色调；无配置或无 context 时为黑色
     */
    public static int getTintColor(Context context) {
        if (context != null) {
            AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
            if (info != null) {
                return info.getMainColor();
            }
        }
        return Color.BLACK;
    }

    /**
     * 标题栏文字颜色：服务端配置的顶部文字颜色，未配置或无法解析时为白色
     */
    public static int getappfacTitleColor(Context context) {
        if (context != null) {
            AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
            String color = info != null ? info.getContent_show_top_color() : null;
            if (!TextUtils.isEmpty(color)) {
                try {
                    // Color.parseColor accepts forms like #RRGGBB or #AARRGGBB and throws on
                    // anything else; the catch turns such a value into the white fallback.
                    return Color.parseColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return Color.WHITE;
    }

    /**
     * 图片加载前的默认背景
     */
    public static int getDefaultImageBg(Context context) {
        // The context is not read; the same drawable resource id comes back every time.
        return R.drawable.defaultloading_rectbg;
    }

    /**
     * 颜色加上透明度，alpha 取 0~1
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        // For example, 0.5 gives (int)127.5 = 127 (0x7F); out-of-range input such as 1.5 or -0.2
        // is clamped to 255 or 0.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        // The base colour's own alpha byte is masked off and replaced, so 0.5 on 0xFFFF0000 yields
        // 0x7FFF0000.
        return (a << 24) | (baseColor & 0x00FFFFFF);
    }

    public static ShapeDrawable generateRoundShapeDrawable(int radius, int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(radii(radius), null, null));
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    public static ShapeDrawable generateRoundStrokeShapeDrawable(int radius, float strokeWidth, int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(radii(radius), null, null));
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        shapeDrawable.getPaint().setStrokeWidth(strokeWidth);
        return shapeDrawable;
    }

    /**
     * RoundRectShape takes eight values, an x and y radius for each of the four corners, so
     * repeating one radius gives every corner the same circular curve.
     */
    private static float[] radii(int radius) {
        float r = radius;
        return new float[]{r, r, r, r, r, r, r, r};
    }
}
