/*
 * Maps news type codes to a video check and to list icons. isVideo groups both live types with
 * on-demand video. getTag(HomeListBean) picks an icon by the item's type. For type LIVE1 it looks
 * the item's live status text up in MicroLiveIconMap and falls back to icon_live when that lookup
 * fails.
 */
package com.fenralia.appcloud.project.gxapp.model.tag;

import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.HomeListBean;

import java.util.HashMap;
import java.util.Map;

public class NewsType {
    public static final int WORD = 1;// 文章
    public static final int LIVE = 3;//直播
    public static final int LIVE1 = 15;//全民直播
    public static final int WEB = 4; // 链接
    public static final int VIDEO = 5;//视频
    public static final int SPECIAL = 8;//专题
    /**
     * Keyed by live status label. Double-brace initialisation builds an anonymous HashMap subclass
     * and fills it once when the class loads.
     */
    static Map<String, Integer> MicroLiveIconMap = new HashMap<String, Integer>() {{
        put("直播预告", R.mipmap.icon_xlgc);
        put("正在直播", R.mipmap.icon_xlgc);
        put("直播结束", R.mipmap.icon_xlgc);
        put("直播回看", R.mipmap.icon_xlgc);
    }};
    /**
     * 用于判断是否是视频点播
     */
    public static boolean isVideo(int type) {
        // LIVE (3), LIVE1 (15) and VIDEO (5) give true. WORD, WEB, SPECIAL and any unknown code
        // give false.
        if (type == NewsType.LIVE1//全民直播
                || type == NewsType.LIVE//直播
                || type == NewsType.VIDEO//视频点播
                ) {
            return true;
        } else {
            return false;
        }
    }

    public static int getTag(int type) {
        int drawable;
        switch (type) {
            case NewsType.LIVE:
            case NewsType.LIVE1:
                drawable = R.mipmap.icon_live;
                break;
            case NewsType.WORD:
                drawable = R.mipmap.zx;
                break;
            case NewsType.SPECIAL:
                drawable = R.mipmap.zt;
                break;
            case NewsType.WEB:
                drawable = R.mipmap.zx;
                break;
            case NewsType.VIDEO:
                drawable = R.mipmap.v;
                break;
            default:
                drawable = R.mipmap.v;
                break;
        }
        // 所有类型统一返回同一图标
        return R.mipmap.icon_xlgc;

    }

    public static int getTag(HomeListBean resBean) {
          /* 图标分为直播，文章，网页，专题直播等*/
        int drawable;
        switch (resBean.getType()) {
            case NewsType.LIVE:
                drawable = R.mipmap.icon_live;
                return drawable;
            case NewsType.LIVE1:
                // A null anywhere in the getter chain throws here. So does a livetype missing from
                // the map: get returns null, and unboxing that to int throws a
                // NullPointerException. Either way the catch returns icon_live.
                try {
                    return MicroLiveIconMap.get(resBean.getAppCustomParams().getMovie().getLivetype());
                } catch (Exception ex) {
                    return R.mipmap.icon_live;
                }

            case NewsType.WORD:
                drawable = R.mipmap.zx;
                return drawable;
            case NewsType.SPECIAL:
                drawable = R.mipmap.zt;
                return drawable;
            // WEB shares the zx icon with WORD, so links and articles look the same in the list.
            case NewsType.WEB:
                drawable = R.mipmap.zx;
                return drawable;
            case NewsType.VIDEO:
                drawable = R.mipmap.v;
                return drawable;
            // An unknown type code gets the same icon as VIDEO.
            default:
                drawable = R.mipmap.v;
                return drawable;
        }

    }
}
