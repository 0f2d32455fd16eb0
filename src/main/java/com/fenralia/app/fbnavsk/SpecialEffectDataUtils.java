/*
 * Loads paged special-effect article lists into a RecyclerView laid out as a two-column grid. Each
 * constructor ends in the three-argument one, which creates the SpecialEffectDataInvoker with this
 * object as its callback. It then runs init, which installs the grid and SecondFloorAdapter and
 * requests page 1 when nid is not empty. refresh and loadMore set currentPage before asking the
 * invoker for data. Results come back through success and fault and go on to onSuccess or
 * onFailed. Those either hand the list to SpecialEffectDataCallback or, when no callback is set,
 * write it into the adapter with one full-width footer item at the end. currentPage is shared
 * between the request methods and the result handlers, so each result is treated as the answer to
 * the most recent request.
 */
package com.fenralia.app.fbnavsk;

import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.fenralia.app.adapter.SecondFloorAdapter;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.utils.SpecialEffectDataInvoker;

import java.util.List;

public class SpecialEffectDataUtils implements DataInvokeCallBack<BaseMessageReciver> {
    private static final String TAG = SpecialEffectDataUtils.class.getSimpleName();
    private SecondFloorAdapter secondFloorAdapter;
    private SpecialEffectDataCallback specialEffectDataCallback;
    /**
     * The page is counted from 1; a result arriving while this is 1 counts as a refresh.
     */
    private int currentPage = 1;
    /**
     * Used by both refresh and loadMore; a change applies from the next request on.
     */
    private int perPage = 20;
    private SpecialEffectDataInvoker specialEffectDataInvoker;
    private RecyclerView recyclerView;

    private String nid;

    /**
     * The empty nid means init sends no request; TextUtils.isEmpty treats null the same way.
     */
    public SpecialEffectDataUtils(RecyclerView recyclerView) {
        this(recyclerView, "");
    }

    public void setCatalog(CatalogItem catalogItem) {
        if (secondFloorAdapter!=null){
            secondFloorAdapter.setCatalogItem(catalogItem);
        }
    }

    public SpecialEffectDataUtils(RecyclerView recyclerView, String nid) {

        // With no callback set, onSuccess fills the adapter itself.
        this(recyclerView, null, nid);
    }

    public SpecialEffectDataUtils(RecyclerView recyclerView, SpecialEffectDataCallback specialEffectDataCallback, String nid) {
        this.recyclerView = recyclerView;
        this.specialEffectDataCallback = specialEffectDataCallback;
        // The invoker is created before init, because init may call refresh, which uses it.
        specialEffectDataInvoker = new SpecialEffectDataInvoker(this);
        this.nid = nid;
        init();
    }

    private void init() {
        RecyclerView.LayoutManager lm = new GridLayoutManager(recyclerView.getContext(), 2);
        secondFloorAdapter = new SecondFloorAdapter(recyclerView.getContext());

        // the footer item of type 2019000 spans both columns
        ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer item added in onSuccess is the only one built here with type 2019000.
                if (secondFloorAdapter.getItem(position).getType()==2019000){
                    return 2;
                }else{
                    return 1;
                }

            }
        });
        // The adapter is created before the span lookup can run, so getSpanSize can rely on
        // secondFloorAdapter being non-null.
        recyclerView.setLayoutManager(lm);

        recyclerView.setAdapter(secondFloorAdapter);
        // With a null or empty nid, the grid stays empty until refresh is called.
        if (!TextUtils.isEmpty(nid)) {
            refresh(nid);
        }


    }

    public void setCatalogItem(CatalogItem catalogItem) {
        secondFloorAdapter.setCatalogItem(catalogItem);
    }

    public void setSpecialEffectDataCallback(SpecialEffectDataCallback specialEffectDataCallback) {
        this.specialEffectDataCallback = specialEffectDataCallback;
    }

    /**
     * Changes both the page the next loadMore asks for (this value plus 1) and whether the next
     * result counts as a refresh.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    @Override
    public void success(BaseMessageReciver kv) {
        if (kv != null && kv.state) {

            try {
                // Any parse failure, or a missing "data" object, is reported through onFailed like
                // a network fault.
                List<ArticleItem> articleItems = JSONArray.parseArray("" + kv.orginData.getJSONObject("data").optString("meta"), ArticleItem.class);
                onSuccess(articleItems);
            } catch (Exception e) {
                e.printStackTrace();
                onFailed("");
            }
        } else {
            Log.e(TAG, "specialEffectDataInvoker the data is null or state is false ");
            // A null response or a false state is treated as a failure, with an empty string as
            // the payload.
            onFailed("");
        }
    }

    @Override
    public void fault(Object any) {
        onFailed(any);
    }

    /**
     * Example: loadMore moves the page from 2 to 3 and the request fails; currentPage returns to
     * 2, the callback gets isRefresh false, and the next loadMore asks for 3 again.
     */
    private void onFailed(Object any) {
        // isRefresh is true only when page 1 failed. After loadMore fails, currentPage is
        // rolled back, so the next loadMore requests the failed page again.
        boolean isRefresh = currentPage == 1;
        if (!isRefresh) {
            currentPage -= 1;
        }
        if (specialEffectDataCallback != null) {
            specialEffectDataCallback.failed(isRefresh, any);
        }
    }

    private void onSuccess(List<ArticleItem> result) {
        if (specialEffectDataCallback != null) {
            // When a callback is set, the adapter is left untouched, and the caller is responsible
            // for the list and any footer.
            specialEffectDataCallback.success(currentPage == 1, result);
        } else {
            // Page 1 replaces the data. Later pages are appended to the list the adapter returns,
            // after the footer from the previous page is removed.
            if (currentPage == 1) {
                secondFloorAdapter.setData(result);
            } else {
                // Example: after page 1 with 20 items the adapter holds 21 entries; index 20 is
                // the footer, which is removed before page 2's items are appended.
                int last = secondFloorAdapter.getItemCount() - 1;
                if (last >= 0 && secondFloorAdapter.getItem(last).getType() == 2019000) {
                    secondFloorAdapter.getData().remove(last);
                }
                secondFloorAdapter.getData().addAll(result);
            }

            // The footer is a blank ArticleItem that has only its type set; the span lookup in
            // init gives it both columns.
            ArticleItem item= new ArticleItem();
            item.setType(2019000);

            // A new footer is appended after each page. The old footer was removed above, so
            // there is only one footer at the end.
            secondFloorAdapter.getData().add(secondFloorAdapter.getItemCount(),item);
            // A full refresh is used because a removal and appends can happen in the same pass.
            secondFloorAdapter.notifyDataSetChanged();
        }

    }

    public void refresh(String nid) {
        Log.d(TAG, "refresh");
        // Resetting to 1 makes the result replace the adapter data instead of being appended.
        currentPage = 1;
        specialEffectDataInvoker.getSpecialEffect(currentPage, perPage, nid);
    }

    public void loadMore(String nid) {
        // The page number goes up before the request; on failure onFailed rolls it back.
        currentPage += 1;
        specialEffectDataInvoker.getSpecialEffect(currentPage, perPage, nid);
    }

    /**
     * isRefresh is true when the result or failure belongs to page 1.
     */
    public interface SpecialEffectDataCallback {
        void success(boolean isRefresh, List<ArticleItem> articleItemList);

        void failed(boolean isRefresh, Object obj);
    }
}
