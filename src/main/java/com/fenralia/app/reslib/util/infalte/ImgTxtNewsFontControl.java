/*
 * Chooses one of four text-size levels for news and image-text pages, saves it in the default MMKV
 * store and reads it back. A level is stored as its small integer value under CONTENT_SIZE_KEY
 * when a WebView is given, else under LIST_TITLE_SIZE_KEY. Reading maps the integer back to a
 * TYPE, and from there to a zoom percent. Display labels come from string resources loaded once in
 * the constructor.
 */
package com.fenralia.app.reslib.util.infalte;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenralia.app.reslib.R;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图文+新闻详情页面文字大小控制
 */
public class ImgTxtNewsFontControl {

    /**
     * Filled in the constructor in XLARGE, LARGE, NORMAL, SMALL order, which the LinkedHashMap
     * keeps for iteration.
     */
    public final Map<TYPE, String> fontSizeLable = new LinkedHashMap<>();
    public enum TYPE{
        SMALL(-1),NORMAL(0),LARGE(1),XLARGE(2);
        int value = 0;
        TYPE(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        /**
         * Maps the level to a text-zoom percent; for example LARGE gives 112, so a 40px size
         * becomes 44.8px.
         */
        public int getZoomPercent(){
            switch (TYPE.valueOf(this.value)){
                case SMALL:
                    return  88;
                case LARGE:
                    return 112;
                case XLARGE:
                    return 128;
                case NORMAL:
                default:
                    return  100;
            }
        }

        /**
         * Any stored integer outside -1 to 2 falls back to NORMAL rather than failing.
         */
        public static TYPE valueOf(int value){
            for (TYPE t : TYPE.values()){
                if(t.getValue() == value){
                    return t;
                }
            }

            return  NORMAL;
        }
    }

    public void setWebViewFont(WebView webViewDetail, TYPE type) {
        // Holds the level value, -1 to 2, not a percent: LARGE is saved as 1.
        int zoomPercent=type.getValue();
        if(webViewDetail != null){
            MMKV.defaultMMKV().putInt("CONTENT_SIZE_KEY",zoomPercent);
        }else{
            MMKV.defaultMMKV().putInt("LIST_TITLE_SIZE_KEY",zoomPercent);
        }
        // Without a WebView only the list-title setting is saved, and nothing is redrawn here.
        if(webViewDetail == null){
            return;
        }
        WebSettings settings = webViewDetail.getSettings();
        switch (type) {
            case SMALL:
                settings.setTextZoom(88);
                break;
            case NORMAL:
                settings.setTextZoom(100);
                break;
            case LARGE:
                settings.setTextZoom(112);
                break;
            case XLARGE:
                settings.setTextZoom(128);
                break;
            default:
                break;
        }
    }

    public TYPE getWebViewFont(Context context,boolean isContent) {
        if(isContent){
            int fontSize = MMKV.defaultMMKV().getInt("CONTENT_SIZE_KEY", TYPE.NORMAL.value);
            return  TYPE.valueOf(fontSize);
        }else{
            int fontSize = MMKV.defaultMMKV().getInt("LIST_TITLE_SIZE_KEY", TYPE.NORMAL.value);
            return  TYPE.valueOf(fontSize);
        }
    }

    public static TYPE getWebViewFontSize(Context context) {
        int fontSize = MMKV.defaultMMKV().getInt("LIST_TITLE_SIZE_KEY", TYPE.NORMAL.value);
        return  TYPE.valueOf(fontSize);
    }


    public ImgTxtNewsFontControl(Context context) {
        fontSizeLable.put(TYPE.XLARGE, context.getResources().getString(R.string.xlargeSize));
        fontSizeLable.put(TYPE.LARGE, context.getResources().getString(R.string.largeSize));
        fontSizeLable.put(TYPE.NORMAL, context.getResources().getString(R.string.normalSize));
        fontSizeLable.put(TYPE.SMALL, context.getResources().getString(R.string.smallSize));
    }

    /**
     * The constructor puts every level, so the fallback is reached only by a null type or by an
     * entry removed from the public map.
     */
    public String getWebViewFontLabel(TYPE type, Context context) {

        if (fontSizeLable.containsKey(type)) {
            return fontSizeLable.get(type);
        }
        return context.getResources().getString(R.string.normalSize);
    }

}
