package com.fenralia.appcloud.project.gxapp.model.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenralia.app.model.Paging;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.model.beans.DataList;
import com.fenralia.appcloud.project.gxapp.model.database.FootPrint;
import com.fenralia.appcloud.project.gxapp.view.adapter.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Helpers shared by the gxapp screens: the logged-in user, device facts, toasts, the paged
 * pull-to-refresh lists and the reading history (the foot_print table).
 */
public class MyUtils {

    private static final String FOOT_PRINT_DB = "gx_footprint.db";

    public static UserInfo getUserInfo(Context context) {
        return UserInfo.getUserInfo(context);
    }

    /**
     * The logged-in user's token, or null when nobody is logged in.
     */
    public static String getToken(Context context) {
        UserInfo userInfo = UserInfo.getUserInfo(context);
        return userInfo.isLogin() ? userInfo.getToken() : null;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, when the package is not found.
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void mToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. 10 dp at density 2.75 gives 27.5 + 0.5, cast to
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideSoftInput(Activity activity) {
        Tools.hideSoftInput(activity);
    }

    public static boolean isNullOrEmpty(String text) {
        // A string of spaces only counts as empty.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A count as shown in the lists: below ten thousand as it is, above in 万 with one decimal,
     * e.g. 12345 gives "1.2万".
     */
    public static String getCount(int count) {
        // 9999 gives "9999", and 19999 gives "2.0万" because 1.9999 rounds up. String.format uses
        // the default locale, so in some locales the decimal separator is a comma.
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format("%.1f万", count / 10000f);
    }

    /**
     * Remembers an opened article in the reading history; the same keyword is kept once, with its
     * latest time.
     */
    public static void mySql(Context context, FootPrint footPrint) {
        // The database is opened and closed on every call.
        SQLiteDatabase db = context.openOrCreateDatabase(FOOT_PRINT_DB, Context.MODE_PRIVATE, null);
        try {
            // The UNIQUE keyword lets CONFLICT_REPLACE remove the earlier row of the same keyword.
            // The new row then gets a new _id.
            db.execSQL("CREATE TABLE IF NOT EXISTS foot_print(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "keyword TEXT UNIQUE NOT NULL, type INTEGER NOT NULL, title TEXT NOT NULL, timestr INTEGER NOT NULL)");
            ContentValues values = new ContentValues();
            values.put("keyword", footPrint.getKeyword());
            values.put("type", footPrint.getType());
            // title is NOT NULL, so a null title is stored as "". The keyword gets no such
            // default, and a null keyword fails its NOT NULL constraint.
            values.put("title", footPrint.getTitle() == null ? "" : footPrint.getTitle());
            values.put("timestr", footPrint.getTimestr());
            db.insertWithOnConflict("foot_print", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            // Closed in finally, so the database is released even when the insert throws.
            db.close();
        }
    }

    /**
     * Sets up a list that refreshes when pulled down and loads the next page when pulled up.
     */
    public static void initListView(PullToRefreshListView listView, ListAdapter adapter,
                                    PullToRefreshBase.OnRefreshListener2 listener) {
        // The list starts with both pulls on; findPage drops the upward pull once no page follows.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(listener);
    }

    public static void initListViewFragment(PullToRefreshListView listView, ListAdapter adapter,
                                            PullToRefreshBase.OnRefreshListener2 listener) {
        initListView(listView, adapter, listener);
    }

    public static void closeRefresh(PullToRefreshBase<?> listView) {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     * Puts a page reply into the list: page 1 replaces what is shown, a later page is added after
     * it. Pulling up stays possible while the reply says more pages follow. Returns the list now
     * shown, with the reply's paging.
     */
    public static <T> DataList<T> findPage(DataList<T> pageData, int pageNo, int pageSize,
                                           PullToRefreshListView listView, SimpleBaseAdapter<T> adapter,
                                           DataList<T> response) {
        // A null reply keeps what is shown and leaves the adapter untouched. This method never
        // closes the refresh.
        if (response == null) {
            return pageData;
        }
        // A null pageData is treated like page 1 and starts a new list.
        if (pageData == null || pageNo == 1) {
            pageData = new DataList<>();
            pageData.setMeta(new ArrayList<T>());
        }
        if (response.getMeta() != null) {
            pageData.getMeta().addAll(response.getMeta());
        }
        // The reply's paging replaces the earlier paging, even when it is null.
        pageData.setPaging(response.getPaging());
        adapter.setList(pageData.getMeta());
        adapter.notifyDataSetChanged();
        // With no next page only the pull down stays, so the user cannot ask past the last page.
        listView.setMode(hasNext(pageData, pageSize) ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        return pageData;
    }

    public static boolean pageHasNext(DataList<?> pageData, int pageSize, PullToRefreshListView listView) {
        // The default message is shown when no page follows.
        return pageHasNext("没有更多了", pageData, pageSize, listView);
    }

    /**
     * Whether another page can be asked for; if not, tells the user so and closes the pull.
     */
    public static boolean pageHasNext(String message, DataList<?> pageData, int pageSize,
                                      final PullToRefreshListView listView) {
        if (hasNext(pageData, pageSize)) {
            return true;
        }
        // mToast skips an empty message, so passing "" closes the pull without a toast.
        mToast(listView.getContext(), message);
        // Posted, not called, so the refresh is completed after the current callback has returned.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
        return false;
    }

    private static boolean hasNext(DataList<?> pageData, int pageSize) {
        if (pageData == null) {
            return false;
        }
        Paging paging = pageData.getPaging();
        // Paging is trusted only when lastPage is above 0. With currentPage 2 and lastPage 3,
        // another page follows.
        if (paging != null && paging.getLastPage() > 0) {
            return paging.getCurrentPage() < paging.getLastPage();
        }
        // Without paging a full last page means another may follow.
        return pageData.getMeta() != null && pageData.getMeta().size() > 0
                && pageData.getMeta().size() % pageSize == 0;
    }
}
