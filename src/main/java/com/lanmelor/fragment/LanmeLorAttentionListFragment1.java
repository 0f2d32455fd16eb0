/*
 * Shows the logged-in user's list of followed accounts' articles, or a full-size overlay with a
 * button to the subscription page when no user is logged in. Refresh and load-more both go through
 * load(), which requests a page with the user's access token only while Mode is REFRESH. The inner
 * DataInvokeCallBack receives each page, caches the first one and fills the adaptor. EventBus
 * events trigger a refresh or open an action sheet whose cancel-follow and block choices call the
 * detail controller, which answers through updateAttention or updateAttentionError.
 */
package com.lanmelor.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.baoyz.actionsheet.ActionSheet;
import com.google.android.material.snackbar.Snackbar;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.activity.XSubscribeMoreActivity;
import com.lanmelor.adapter.LanmeLorAttentionAdapter;
import com.lanmelor.controler.AttentionEvent;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.event.LanmeLorAttentionMoreEvent;
import com.lanmelor.interfaces.ILanmeLorAttention;
import com.lanmelor.model.listitem.LanmeLorListItem;
import com.lanmelor.view.LanmeLorJuBaoDialog;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LanmeLorAttentionListFragment1 extends BaseNewsListFragment implements
        ILanmeLorAttention,
        XRefreashListView.IXListViewListener {

    /**
     * 请求登陆
     */
    final int LOGIN = 1;

    /**
     * 列表刷新
     */
    final int REFRESH = 2;

    /**
     * 模式
     */
    int Mode = REFRESH;

    /**
     * Progress dialog, created on the first cancel-follow or block choice and reused after that;
     * updateAttention and both updateAttentionError methods dismiss it.
     */
    SimpleDialog simpleDialog;
    LanmeLorAttentionAdapter lanmeLorAttentionAdapter;
    /**
     * Set from each more-event; the report dialog, the unAttention call and the removal in
     * updateAttention all use this item.
     */
    LanmeLorListItem lanmeLorListItem;//保存当前的信息
    NewsListDataInvoker lanmeLorAttentionListController;
    LanmeLorDetailController lanmeLorDetailController;
    /**
     * Full-size overlay shown when no user is logged in or when a first page brings neither
     * articles nor components; load() and a non-empty response hide it.
     */
    View lanmelor2_attention_bg;

    @Override
    protected void initArgs() {
        super.initArgs();

        // The callback is created first because the list invoker takes it at construction and
        // delivers every page to it.
        dataCallback = new DataInvokeCallBack();
        lanmeLorDetailController = new LanmeLorDetailController(null);
        lanmeLorAttentionListController = new NewsListDataInvoker(dataCallback);
    }

    @Override
    public void initView() {
        super.initView();
        lanmelor2_attention_bg = View.inflate(getActivity(), R.layout.lanmelor2_attention_bg, null);
        lanmelor2_attention_bg.setVisibility(View.GONE);
        // Both -1 values mean MATCH_PARENT, so the overlay covers the whole content view.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);

        getRealyContentView().addView(lanmelor2_attention_bg, lp);
        lanmelor2_attention_bg.findViewById(R.id.attentionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    Log.e(TAG, "lanmelor2_attention_bg onClick activity is null");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, XSubscribeMoreActivity.class);
                intent.putExtra("fromMySubscribe", false);
                startActivity(intent);
            }
        });
        // The check stops a second register call for the same subscriber, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logout while away is caught here: components are cleared and the overlay shown,
        // without any request.
        if (!UserInfo.getUserInfo(getActivity()).isLogin()) {
            Mode = LOGIN;
            componetContainer.removeAllViews();
            closeStateView();
            lanmelor2_attention_bg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // load() uses this field, so no load may run after onDestroy.
        lanmeLorAttentionListController.destory();
        lanmeLorAttentionListController = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    /**
     * For a logged-in user in REFRESH mode, requests page pageNum of catalogID with the access
     * token; the reply reaches DataInvokeCallBack.success. Otherwise it shows the overlay in place
     * of the list.
     */
    void load() {
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        if (userInfo.isLogin()) {
            switch (Mode) {
                //刷新列表
                case REFRESH:
                    lanmelor2_attention_bg.setVisibility(View.GONE);
                    lanmeLorAttentionListController.getCMSArticleListById(catalogID, pageNum, pageSize,userInfo.getAccess_token());
                    break;

                case LOGIN:
                    break;
            }
        } else {

            componetContainer.removeAllViews();
            closeStateView();
            lanmelor2_attention_bg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread for each AttentionEvent and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshData(AttentionEvent attentionEvent) {
        doRefresh();
    }

    @Override
    public void doRefresh() {
        Mode = REFRESH;
        pageNum = 1;
        load();
    }

    @Override
    public void loadmore() {
        // pageNum is not reset here, so the request uses its current value; only doRefresh sets it
        // to 1.
        Mode = REFRESH;
        load();
    }

    @Override
    public void choosed() {

        if (UserInfo.isLogin(getContext())) {
            contentListCache.clear();

            // Reads the raw first page that DataInvokeCallBack.success saved under this catalogID.
            ArticleListData data = CacheDataKt.readData(this, this.catalogID, ArticleListData.class);

            // The cached page is used only when it has at least one article and the adaptor
            // exists; otherwise a network refresh runs.
            if (adaptor != null && dataCallback != null && data != null && data.articleList.size() > 0) {
                Log.w("APPTAG", "userCache");
                dataCallback.success(data);
            } else
                doRefresh();

            Mode = LOGIN;
        } else {
            componetContainer.removeAllViews();
            closeStateView();
            lanmelor2_attention_bg.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMorePopWindow(LanmeLorAttentionMoreEvent lanmeLorAttentionMoreEvent) {

        // Choices are matched back by their text in the listener, so this order only sets the
        // order shown.
        final String[] strings = new String[]{
                getActivity().getString(R.string.jubaolable),
                getActivity().getString(R.string.cancel_attention),
                getActivity().getString(R.string.block_member)
        };

        ActionSheet.createBuilder(getActivity(), getChildFragmentManager())
                .setCancelButtonTitle(getActivity().getString(R.string.cancel))
                .setOtherButtonTitles(strings)
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                String lable = strings[index];
                final UserInfo userInfo = UserInfo.getUserInfo(getActivity());
                // Report opens a dialog for the stored item; cancel-follow and block both send the
                // same unAttention request.
                if (getActivity().getResources().getString(R.string.jubaolable).equals(lable)) {
                    new LanmeLorJuBaoDialog(
                            getActivity(),
                            lanmeLorListItem
                    ).show();
                } else if (getActivity().getResources().getString(R.string.cancel_attention).equals(lable)
                        || getActivity().getResources().getString(R.string.block_member).equals(lable)) {

                    if (simpleDialog == null) {
                        simpleDialog = new SimpleDialog(getActivity());
                        simpleDialog.setCancelable(false);
                        simpleDialog.updateText(R.string._submit_ing);
                    }
                    // The controller answers later through updateAttention or
                    // updateAttentionError, which close the dialog shown on the next line.
                    lanmeLorDetailController.unAttention(userInfo.getAccess_token(), lanmeLorListItem.getUserId(), LanmeLorAttentionListFragment1.this);
                    simpleDialog.show();
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean b) {
            }
        }).show();

        // This runs after show() but before any button can be tapped, because the tap callback
        // comes later on the main thread; the choices therefore act on this event's item.
        lanmeLorListItem = lanmeLorAttentionMoreEvent.lanmeLorListItem;
        doRefresh();
    }

    @Override
    public void updateAttention(boolean success) {
        simpleDialog.dismiss();
        if (!success) {
            Snackbar.make(mRootView, R.string.unattention_success, Snackbar.LENGTH_SHORT).show();
            // When the flag is false, every LanmeLorListItem whose user id, turned into a string,
            // equals the stored item's id is removed through the iterator, so several entries for
            // one user all disappear.
            Iterator<?> itera = adaptor.getListContentData() == null ? null : adaptor.getListContentData().iterator();
            while (itera != null && itera.hasNext()) {
                Object item = itera.next();
                if (item instanceof LanmeLorListItem
                        && ("" + ((LanmeLorListItem) item).getUserId()).equals(lanmeLorListItem.getUserId())) {
                    itera.remove();
                }
            }
            adaptor.notifyDataSetChanged();
        }
    }

    @Override
    public void updateAttentionError() {
        // Passing null means only the dialog closes and no message appears.
        updateAttentionError(null);
    }

    @Override
    public void updateAttentionError(String message) {
        simpleDialog.dismiss();
        if (!TextUtils.isEmpty(message)) {
            Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    public class DataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {
        @Override
        public void success(ArticleListData data) {

            // Only the first page is saved, as the raw JSON text, and this happens before the
            // adaptor check, so the cache updates even without an adaptor.
            if (needCache() && pageNum == 1)
                CacheDataKt.saveData(LanmeLorAttentionListFragment1.this, catalogID, "" + data.orginData);

            if (adaptor == null) return;

            isLoading = false;
            // The float window depends on the "data" object of the raw response, and only the
            // first page decides whether it is shown or hidden.
            JSONObject dataRoot = data.orginData.optJSONObject("data");

            if (pageNum == 1) {

                if (FloatButtonGroup.haveFloatField(dataRoot)) {
                    initFloatWin(dataRoot);
                } else {
                    hideFloatWin();

                }
            }


            // A first page replaces the list: old items are cleared before the new articles are
            // appended below.
            if (pageNum == 1) {
                mXSmartRefreshLayout.finishRefresh();
                if (adaptor.getListContentData() != null) {
                    adaptor.getListContentData().clear();
                }
                if (needUpdateComponent) {
                    componetContainer.updateComponent(data.componentItems);
                }

                if (adaptor instanceof BaseNewsListStyleItemAdaptor) {
                    ((BaseNewsListStyleItemAdaptor) adaptor).refresh();
                }

            }

            mXSmartRefreshLayout.finishLoadMore();
            // haveMore() false stops further load-more calls.
            mXSmartRefreshLayout.setNoMoreData(!data.haveMore());
            // If the adaptor has no list yet, the response's list itself becomes its data, so
            // later pages are appended to that same list.
            if (adaptor.getListContentData() == null) {
                adaptor.setListContentData(data.articleList);
            } else {
                adaptor.getListContentData().addAll(data.articleList);
            }

            adaptor.notifyDataSetChanged();
            // The overlay appears only if components are being updated and the list and the
            // component items are both empty; for example a first page with 0 articles and 0
            // components shows it, while 0 articles and 1 component hides it.
            if (needUpdateComponent && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0) && data.componentItems.size() == 0) {
                lanmelor2_attention_bg.setVisibility(View.VISIBLE);

            } else {

                lanmelor2_attention_bg.setVisibility(View.GONE);
                closeStateView();
            }
        }

    }
}
