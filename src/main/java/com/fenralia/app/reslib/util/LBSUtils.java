/*
 * Static access to stored LBSItem records, keyed by region code, through a DbUtils instance
 * created on each call. Every method is synchronized on the class, so only one of them runs at a
 * time.
 */
package com.fenralia.app.reslib.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.fenralia.app.reslib.model.LBSItem;

public class LBSUtils {

    private LBSUtils() {
    }

    /**
     * 添加一个选择的LBSItem
     *
     */
    public static synchronized void addOrUpdateChoosedLBSItemData(Context context, LBSItem item) {
        DbUtils db = DbUtils.create(context);
        try {
            // Database errors are printed and swallowed, so callers get no signal that a save or
            // delete failed.
            db.saveOrUpdate(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一个选择的LBSItem
     *
     */
    public static synchronized void deleteChoosedLBSItemData(Context context,
                                                             String regionCode) {
        DbUtils db = DbUtils.create(context);
        try {
            db.deleteById(LBSItem.class, regionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个选择的LBSItem
     *
     */
    public static synchronized LBSItem getChoosedLBSItemData(Context context,
                                                             String regionCode) {
        DbUtils db = DbUtils.create(context);
        try {
            return db.findById(LBSItem.class, regionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is also returned when the lookup threw.
        return null;
    }
}
