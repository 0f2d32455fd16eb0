/*
 * Runs a voice-driven search screen: a speech recognizer looked up through ARouter captures a
 * phrase, and that phrase, or text typed after tapping the edit control, becomes the keyword for a
 * paged news or app search. Control flows from the record button through a permission check to
 * startPrepare and start. Partial results accumulate in recognResult, and onAsrExit then either
 * shows a retry prompt or resets pageIndex to 1 and calls beginSearch. beginSearch lazily builds
 * the search invoker and both adapters, and SearchDataInvoker answers through resultData, success
 * or fault, which fill one shared RecyclerView. pageIndex, recognResult, status and the
 * invokeNews/invokeApp flags are shared state that the refresh, load-more, tab and editor handlers
 * all change before searching.
 */
package com.fenralia.app.asr;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.asr.AsrEventListener;
import com.torvarex.asr.IAsrSearchProvider;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.IPermissionsAgree;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor;
import com.fenralia.app.newsmodule.model.SearchAppResult;
import com.fenralia.app.newsmodule.model.SearchMsgReciver;
import com.fenralia.app.newsmodule.model.SearchNewsItem;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.SearchDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.AppFontToolKt;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, recognizer events, search callbacks,
 * pull-to-refresh and list item clicks, so every callback reads and writes the same fields below.
 */
public class VoiceRecognSearch extends BaseBackActivity implements View.OnClickListener, AsrEventListener, DataInvokeCallBack<SearchMsgReciver>, OnRefreshLoadMoreListener, BaseRecyclerAdapter.ItemClickListener, SearchDataInvoker.SearchCallBack {
    IAsrSearchProvider asrSearchProvider;
    /**
     * Holds the latest recognized or typed keyword; start clears it to empty so that onAsrExit can
     * tell whether any partial result arrived during the session.
     */
    String recognResult = "";
    View recognBtn, tabContainer;
    TextView sayText, txtLog, clickSay;
    RecyclerView searchResultList;
    SearchAppAdapter searchAppAdapter;
    SearchListItemRecyclerAdaptor searchNewsAdapter;
    View search_no_data;
    /**
     * 1-based page number sent with each search: a new keyword, a refresh or a tab click resets it
     * to 1, load-more increments it, and fault rolls a failed load-more back.
     */
    int pageIndex = 1;
    final int perPage = 10;

    MagicIndicator tabLayout;

    EditText editKeyword;

    View clickEdit, cancel, clearEdit, soundWaveView;
    XSmartRefreshLayout refreshLayout;
    TextView repeatTxt;
    SearchDataInvoker searchDataInvoker;
    /**
     * Set to PROCESSING by startPrepare and back to IDLE by onAsrExit; while PROCESSING, taps on
     * recognBtn are ignored and a tap on clickSay stops recognition.
     */
    Status status = Status.IDLE;

    /**
     * Selects which result kinds beginSearch requests; the tab click handler always sets exactly
     * one of them true, and news is the default.
     */
    boolean invokeNews = true;
    boolean invokeApp = false;

    @Override
    public void resultData(SearchMsgReciver searchNewsReciver, SearchAppResult searchAppResult) {
        refreshLayout.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.VISIBLE);
        if (searchNewsReciver != null) {
            success(searchNewsReciver);

        }
        if (searchAppResult != null) {
            success(searchAppResult);
        }
        if (searchResultList.getAdapter().getItemCount() == 0) {
            search_no_data.setVisibility(View.VISIBLE);
        } else {
            search_no_data.setVisibility(View.GONE);
        }

    }

    /**
     * On page 1 the app list is replaced and the app adapter attached; later pages append to the
     * existing list. haveMore decides whether load-more stays open or shows the no-more-data
     * footer. Unlike the news overload, this one scrolls back to the top after every page.
     */
    public void success(SearchAppResult resultResponse) {
        refreshLayout.finishRefresh();
        refreshLayout.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            searchAppAdapter.setData(resultResponse.data.getMeta());
            searchResultList.setAdapter(searchAppAdapter);
        } else {
            searchAppAdapter.getData().addAll(resultResponse.data.getMeta());
        }

        if (resultResponse.haveMore()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        searchAppAdapter.notifyDataSetChanged();
        searchResultList.smoothScrollToPosition(0);
    }

    @Override
    public void fault() {
        fault("");
    }

    @Override
    public int getLayoutResID() {
        return R.layout.asr_voice_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recognBtn = findViewById(R.id.recognBtn);
        search_no_data = findViewById(R.id.search_no_data);
        tabContainer = findViewById(R.id.tabContainer);
        tabLayout = findViewById(R.id.tab);
        // Loads the helper background from the image named in the server config, handing the
        // bundled recgon_bg drawable to FunKt.load alongside it.
        FunKt.load((ImageView) findViewById(R.id.voiceHelperBg), AppFactoryGlobalConfig.getAppServerConfigInfo(this).baidu_voice_helper_back_img, ContextCompat.getDrawable(this, R.drawable.recgon_bg));
        // Tabs appear only when search_thirdparty equals 1; otherwise the indicator is hidden and
        // the default flags stay in place, so every search asks for news only.
        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty != 1) {
            tabLayout.setVisibility(View.GONE);
        } else {

            CommonNavigator commonNavigator = new CommonNavigator(this);
            // Index 0 is the news tab and index 1 the app tab, which matches the branch in the
            // click handler below.
            String[] title = new String[]{"资讯", "应用"};
            // The helper drives the indicator without a ViewPager, so selection changes only
            // through the manual handlePageSelected calls on click and after setup.
            FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper();
            fragmentContainerHelper.attachMagicIndicator(tabLayout);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return title.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    ColorTransitionPagerTitleView tv = new ColorTransitionPagerTitleView(context) {
                        @Override
                        public void onSelected(int index, int totalCount) {
                            super.onSelected(index, totalCount);
                            getPaint().setFakeBoldText(true);
                        }

                        @Override
                        public void onDeselected(int index, int totalCount) {
                            super.onDeselected(index, totalCount);
                            getPaint().setFakeBoldText(false);
                        }
                    };
                    AppFontToolKt.setTextViewFont(tv);
                    // Selected and normal colors are the same, so a selected tab stands out only
                    // through the bold text set in onSelected and the indicator line.
                    tv.setSelectedColor(0xFF333333);
                    tv.setNormalColor(0xFF333333);
                    tv.setText(title[index]);

                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A tab tap switches the requested result kind and then calls
                            // onRefresh, which resets pageIndex to 1 and reruns the search for the
                            // current recognResult.
                            if (index == 0) {
                                invokeNews = true;
                                invokeApp = false;
                            } else {
                                invokeNews = false;
                                invokeApp = true;
                            }
                            fragmentContainerHelper.handlePageSelected(index);
                            onRefresh(refreshLayout);

                        }
                    });
                    return tv;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY uses the fixed dimen18 width, so the underline keeps one length
                    // whatever the title width.
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    linePagerIndicator.setLineHeight(getResources().getDimensionPixelOffset(R.dimen.dimen3));
                    linePagerIndicator.setLineWidth(getResources().getDimensionPixelOffset(R.dimen.dimen18));
                    linePagerIndicator.setRoundRadius(getResources().getDimensionPixelOffset(R.dimen.dimen3));
                    linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                    linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    linePagerIndicator.setColors(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
                    return linePagerIndicator;
                }
            });
            tabLayout.setNavigator(commonNavigator);
            // Selects the first tab at start so the indicator agrees with the default invokeNews =
            // true.
            fragmentContainerHelper.handlePageSelected(0);
        }
        findViewById(R.id.close).setOnClickListener(this);
        recognBtn.setOnClickListener(this);
        clickSay = findViewById(R.id.clickSay);
        clickSay.setOnClickListener(this);
        searchResultList = findViewById(R.id.searchResultList);
        repeatTxt = findViewById(R.id.repeatTxt);
        clickEdit = findViewById(R.id.clickEdit);
        editKeyword = findViewById(R.id.editKeyword);
        cancel = findViewById(R.id.cancel);
        clearEdit = findViewById(R.id.clearEdit);
        soundWaveView = findViewById(R.id.soundWaveView);
        clearEdit.setOnClickListener(this);
        searchResultList.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(this, true));
        searchResultList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColors(0);
        // With auto load-more on and this activity as listener, scrolling to the end calls
        // onLoadMore, which advances pageIndex and searches again.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        sayText = findViewById(R.id.sayText);
        txtLog = findViewById(R.id.txtLog);
        // The recognizer provider may be null, and every use below checks for that; voice calls
        // then do nothing while typed search still works.
        asrSearchProvider = ARouter.getInstance().navigation(IAsrSearchProvider.class);
        if (asrSearchProvider != null) {
            // Registers this activity as the AsrEventListener, so onAsrPartial and onAsrExit are
            // delivered here.
            asrSearchProvider.init(this, this);
        }
        // enableOffline is a field declared further down with initializer true; field initializers
        // run before onCreate, so it is already set here.
        if (enableOffline) {
            loadOfflineEngine();
        }
        editKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Accepts either the IME search action or an Enter key event; event is null for
                // plain IME actions, hence the null check.
                boolean action = actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

                // Empty text returns false so the IME handles the action itself. Otherwise the
                // typed text replaces recognResult, paging restarts at 1, and the edit controls
                // collapse back to the read-only sayText display before the search starts and the
                // keyboard hides.
                if (action && !TextUtils.isEmpty(editKeyword.getText())) {
                    recognResult = editKeyword.getText().toString();
                    pageIndex = 1;

                    sayText.setText(recognResult);
                    sayText.setVisibility(View.VISIBLE);
                    clickEdit.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.GONE);
                    editKeyword.setVisibility(View.GONE);
                    clearEdit.setVisibility(View.GONE);
                    beginSearch();
                    hideKeyBroad();
                    return true;
                }
                return false;
            }
        });
        clickEdit.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            finish();
        } else if (v.getId() == R.id.recognBtn) {
            // Ignores repeated taps while a recognition session is running.
            if (status == Status.PROCESSING) {
                return;
            }
            // Recording starts only when record permission is already held or has just been
            // granted; a refusal leaves the screen as it was.
            PermissionUtil.INSTANCE.invokeRecordPermission(this, new IPermissionsAgree() {
                @Override
                public void onAgree() {
                    startPrepare();
                }

                @Override
                public void hasPermissions() {
                    startPrepare();
                }

                @Override
                public void onRefuse() {
                }
            });
        } else if (R.id.clickEdit == v.getId()) {
            // Enters edit mode: the field is prefilled with the displayed phrase, the keyboard is
            // toggled, and the cursor is placed after the last character.
            cancel.setVisibility(View.VISIBLE);
            editKeyword.setVisibility(View.VISIBLE);
            editKeyword.setText(sayText.getText());
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            clearEdit.setVisibility(View.VISIBLE);
            clickEdit.setVisibility(View.GONE);
            sayText.setVisibility(View.INVISIBLE);
            editKeyword.requestFocus();
            editKeyword.setSelection(sayText.getText().length());
        } else if (R.id.clearEdit == v.getId()) {
            // Clears only the typed text; the screen stays in edit mode.
            editKeyword.getText().clear();
        } else if (R.id.cancel == v.getId()) {
            // Leaves edit mode without searching; sayText keeps the previous phrase because
            // nothing typed is copied back to it.
            refreshLayout.setVisibility(View.VISIBLE);
            tabContainer.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
            editKeyword.setVisibility(View.GONE);
            clearEdit.setVisibility(View.GONE);
            clickEdit.setVisibility(View.VISIBLE);
            sayText.setVisibility(View.VISIBLE);
            hideKeyBroad();
        } else if (R.id.clickSay == v.getId()) {
            // While listening, this button acts as the finish control: it asks the engine to stop,
            // and the final result then arrives through onAsrExit.
            if (status == Status.PROCESSING) {
                stop();
            }
        }

    }

    /**
     * Swaps the idle controls for the listening view, relabels clickSay as the finish control,
     * starts recognition, then marks the session as PROCESSING.
     */
    private void startPrepare() {
        recognBtn.setVisibility(View.GONE);
        soundWaveView.setVisibility(View.VISIBLE);
        txtLog.setVisibility(View.VISIBLE);
        repeatTxt.setVisibility(View.GONE);
        clickSay.setVisibility(View.VISIBLE);
        clickSay.setText(R.string.complete);
        start();
        status = Status.PROCESSING;
    }

    private void start() {
        // Clearing recognResult before each session is what lets onAsrExit detect a session that
        // produced no text.
        recognResult = "";
        txtLog.setText(R.string.is_listen_pleasesay);
        if (null != asrSearchProvider) {
            asrSearchProvider.start(enableOffline);
        }
    }

    private void stop() {
        printLog("停止识别：ASR_STOP");
        if (null != asrSearchProvider) {
            asrSearchProvider.sendStop();
        }
    }


    private void loadOfflineEngine() {
        if (null != asrSearchProvider) {
            asrSearchProvider.loadOfflineEngine(BsgDownload.getSavePath());
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (searchDataInvoker != null) {
            searchDataInvoker.destory();
        }
    }

    private void unloadOfflineEngine() {
        if (null != asrSearchProvider) {
            asrSearchProvider.unloadOfflineEngine();
        }
    }

    @Override
    protected void onPause() {
        // Cancels any running recognition session when the activity leaves the foreground.
        super.onPause();
        if (null != asrSearchProvider) {
            asrSearchProvider.sendCancel();
        }
        Log.i("ActivityMiniRecog", "On pause");
    }

    @Override
    protected void onDestroy() {
        // Teardown order: cancel the session, unload the offline engine if it was loaded, then
        // release the provider.
        super.onDestroy();
        if (null != asrSearchProvider) {
            asrSearchProvider.sendCancel();
        }
        if (enableOffline) {
            unloadOfflineEngine();
        }
        if (null != asrSearchProvider) {
            asrSearchProvider.release();
        }
    }

    protected boolean enableOffline = true;

    @Override
    public void onAsrPartial(String name, byte[] data, int offset, int length) {
        try {
            recognResult = new JSONObject(name).optString("best_result", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAsrExit(String name, byte[] data, int offset, int length) {
        soundWaveView.setVisibility(View.GONE);
        Log.w("APPTAG", "recognResult:" + recognResult);
        status = Status.IDLE;
        if (TextUtils.isEmpty(recognResult)) {
            txtLog.setVisibility(View.VISIBLE);
            repeatTxt.setVisibility(View.VISIBLE);
            clickSay.setVisibility(View.VISIBLE);
            recognBtn.setVisibility(View.VISIBLE);
            txtLog.setText(R.string.recogn_noresult);
            sayText.setVisibility(View.GONE);
            clickSay.setText(R.string.click_retry);

        } else {
            clickEdit.setVisibility(View.VISIBLE);
            sayText.setVisibility(View.VISIBLE);
            sayText.setText(recognResult);
            txtLog.setVisibility(View.GONE);
            repeatTxt.setVisibility(View.GONE);
            clickSay.setVisibility(View.GONE);
            recognBtn.setVisibility(View.GONE);
            pageIndex = 1;
            beginSearch();
        }
    }

    // 工具方法，打印文本到日志
    private void printLog(String text) {
        // logTime is a field declared below and initialized true, so every message gets the
        // current millisecond timestamp.
        if (logTime) {
            text += "  ;time=" + System.currentTimeMillis();
        }
        text += "\n";
        Log.w("APPTAG", text);
    }

    private boolean logTime = true;

    /**
     * Builds the invoker and both adapters on first use and keeps them afterwards; the invoker is
     * created with the mobile number from UserInfo. Both adapters receive the current keyword
     * before each request, and results come back through resultData, success or fault.
     */
    void beginSearch() {
        if (searchDataInvoker == null) {
            searchDataInvoker = new SearchDataInvoker(this, UserInfo.getUserInfo(getApplicationContext()).getMobile());
        }
        if (searchNewsAdapter == null) {
            searchNewsAdapter = new SearchListItemRecyclerAdaptor(this);
            searchNewsAdapter.setItemClickListener(this);
            searchNewsAdapter.color = "#2183F2";
        }
        if (searchAppAdapter == null) {
            searchAppAdapter = new SearchAppAdapter(this, R.layout.voice_search_appitem);
        }
        searchAppAdapter.setKeyWord(recognResult);
        searchNewsAdapter.searchKeyWords = recognResult;
        searchDataInvoker.searchNewsAndApp(recognResult, pageIndex, perPage, invokeNews, invokeApp, this);
    }

    @Override
    public void success(SearchMsgReciver resultResponse) {
        refreshLayout.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            searchNewsAdapter.setData(resultResponse.searchNewsItems);
            searchResultList.setAdapter(searchNewsAdapter);
        } else {
            searchNewsAdapter.getData().addAll(resultResponse.searchNewsItems);
        }
        refreshLayout.finishRefresh();
        if (resultResponse.more) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        searchNewsAdapter.notifyDataSetChanged();
        // Only page 1 scrolls the list back to the top; appended pages keep the position.
        if (pageIndex == 1) {
            searchResultList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void fault(Object error) {
        refreshLayout.finishRefresh();
        // Errors stop the spinners. pageIndex is rolled back after a failed load-more, so the next
        // load-more requests the same page again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        // finishLoadMore, not the no-more-data variant, so the footer stays usable for a retry.
        // Example: a load-more from page 2 to 3 fails, pageIndex drops back to 2, and the next
        // scroll requests page 3 again.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        beginSearch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        beginSearch();
    }

    @Override
    public void onItemClick(int position, boolean isLongClick, BaseRecyclerAdapter baseRecyclerAdapter) {
        SearchNewsItem item = searchNewsAdapter.getItem(position);
        if (item != null) {
            item.catalogItem.setCatid("");
            item.catalogItem.setCatname(getResources().getString(R.string.search));//搜索
            try {
                item.articleItem.orginDataObject.remove("tag");
                item.articleItem.orginData = item.articleItem.orginDataObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (4 == item.articleItem.getType() || 100862 == item.articleItem.getType()) {
                NewsItemClickUtils.OpenItemNewsHandle(VoiceRecognSearch.this, item.articleItem.getType(), item.articleItem, item.catalogItem, Integer.valueOf(0), true, true);
            } else {
                NewsItemClickUtils.OpenItemNewsHandle(VoiceRecognSearch.this, item.articleItem.getType(), item.articleItem, item.catalogItem);
            }
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;

    }

    @Override
    protected boolean getFitSystemWindow(){
        return false;
    }
    /**
     * The two recognition states used by the recognBtn and clickSay click guards and by
     * startPrepare and onAsrExit.
     */
    enum Status {
        IDLE,
        PROCESSING
    }
}
