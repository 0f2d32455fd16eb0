/*
 * Runs a chat-style voice assistant screen where speech or typed text becomes a query, and the
 * query's news and app search results are appended as messages to a list. Speech recognition goes
 * through an ASR provider looked up by ARouter. onAsrPartial keeps the latest best_result text and
 * any parsed NLU commands, and onAsrExit posts that text and calls beginSearch. SearchDataInvoker
 * answers through resultData, or through fault when the search fails, and these combine the search
 * results with the stored commands into message items. The recognResult and asrCmdResultItemList
 * fields carry state from the recognition callbacks to the search callbacks, so recognResult must
 * be set before a search starts.
 */
package com.fenralia.app.asr;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.torvarex.asr.AsrEventListener;
import com.torvarex.asr.IAsrHelperProvider;
import com.fenralia.app.asr.model.AsrCmdResultItem;
import com.fenralia.app.asr.model.HelperDataItem;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveDivider;
import com.fenralia.app.newsmodule.model.SearchAppItem;
import com.fenralia.app.newsmodule.model.SearchAppResult;
import com.fenralia.app.newsmodule.model.SearchMsgReciver;
import com.fenralia.app.newsmodule.model.SearchNewsItem;
import com.fenralia.app.newsmodule.utils.AppPermissionUtils;
import com.fenralia.app.newsmodule.utils.SearchDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.utils.SoftHideKeyBoardUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceHelper extends BaseBackActivity implements AsrEventListener, View.OnClickListener, DataInvokeCallBack<SearchMsgReciver>, SearchDataInvoker.SearchCallBack {
    /**
     * Null when no provider is registered with ARouter; every call through it is guarded, and
     * typed input does not depend on it.
     */
    private IAsrHelperProvider asrHelperProviderImp;

    /**
     * Tracks whether a recognition session is running, which decides what a microphone tap does in
     * onClick.
     */
    enum Status {
        IDLE, PROCESSING
    }

    ImageView microphone;
    /**
     * Query text for the next search: reset by start, overwritten by each partial result and by
     * typed input, and read by onAsrExit, beginSearch and resultData.
     */
    String recognResult = "";
    /**
     * When true, onCreate loads the offline engine and onDestroy unloads it.
     */
    protected boolean enableOffline = true;

    RecyclerView voiceListView;
    VoiceItemAdapter voiceItemAdapter;
    EditText inputText;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_voice_helper;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView voiceHelperBg = findViewById(R.id.voiceHelperBg);
        AppFactoryGlobalConfig.ServerAppConfigInfo configInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
        FunKt.load(voiceHelperBg, configInfo.baidu_voice_helper_back_img, ContextCompat.getDrawable(this, R.drawable.recgon_bg));
        Intent intent = getIntent();
        // The avatar URL is read from the launching intent using the Intent.ACTION_ATTACH_DATA
        // constant as the extra's key name, not as an action.
        String avat = intent.getStringExtra(Intent.ACTION_ATTACH_DATA);
        topUserHead = findViewById(R.id.topUserHead);
        FunKt.loadRound(topUserHead, avat, ContextCompat.getDrawable(this, R.drawable.voice_helper_avatar), null);
        inputText = findViewById(R.id.inputText);
        voiceListView = findViewById(R.id.voiceListView);
        microphone = findViewById(R.id.microphone);
        findViewById(R.id.finishBtn).setOnClickListener(this);
        microphone.setOnClickListener(this);
        voiceItemAdapter = new VoiceItemAdapter(this);
        voiceListView.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(this, true));
        voiceListView.setAdapter(voiceItemAdapter);
        voiceListView.addItemDecoration(new MicroLiveDivider(getResources().getDimensionPixelSize(R.dimen.dimen20)));

        // Deferred to the first pre-draw pass and removed on its first call, so the margin is
        // added only once; returning true lets that frame draw.
        topUserHead.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                topUserHead.getViewTreeObserver().removeOnPreDrawListener(this);
                if (topUserHead.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topUserHead.getLayoutParams();
                    // Example: with a status bar height of 60 px and dimen11 resolving to 22 px,
                    // the top margin becomes 82 px, replacing the margin from the layout.
                    layoutParams.topMargin = getStatusbar_height() + getResources().getDimensionPixelOffset(R.dimen.dimen11);
                    topUserHead.setLayoutParams(layoutParams);
                }
                return true;
            }
        });

        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyKvent) {
                // A send action from the keyboard and an Enter key event both count; the event is
                // null when the action comes from the IME alone, hence the null check.
                boolean done = actionId == EditorInfo.IME_ACTION_SEND || (keyKvent != null && keyKvent.getKeyCode() == KeyEvent.KEYCODE_ENTER);
                if (done && !TextUtils.isEmpty(inputText.getText())) {
                    recognResult = inputText.getText().toString();
                    // Clearing the stored commands makes resultData and fault treat a typed query
                    // as a plain search, with no navigation entries left over from an earlier
                    // voice session.
                    asrCmdResultItemList = null;
                    // The typed text is echoed into the list as the user's message before the
                    // search starts.
                    voiceItemAdapter.getData().add(HelperDataItem.buildTxtMsg(inputText.getText().toString()));
                    voiceItemAdapter.notifyDataSetChanged();
                    scroll2Last();
                    beginSearch();
                    hideKeyBroad();
                    // The field is cleared only after its text has been copied into recognResult
                    // and into the list.
                    inputText.getText().clear();
                    // Returning true consumes the action; empty text or any other action returns
                    // false and falls through to default handling.
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The activity, which implements AsrEventListener, is handed to init in both argument
        // positions.
        asrHelperProviderImp = ARouter.getInstance().navigation(IAsrHelperProvider.class);
        if (asrHelperProviderImp != null) {
            asrHelperProviderImp.init(this, this);
        }
        if (enableOffline) {
            loadOfflineEngine();
        }
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    /**
     * Created by the first beginSearch and reused for later queries; it stays null until then,
     * which finish checks before releasing it.
     */
    SearchDataInvoker searchDataInvoker;

    @Override
    public void finish() {
        super.finish();
        if (searchDataInvoker != null) {
            searchDataInvoker.destory();
        }
    }

    /**
     * Clears the previous text, so a session that recognizes nothing ends in onAsrExit with a
     * failure message instead of repeating the last query.
     */
    private synchronized void start() {
        recognResult = "";
        if (asrHelperProviderImp != null) {
            asrHelperProviderImp.start(BsgDownload.getSavePath());
        }
    }

    /**
     * Only asks the provider to stop; onAsrExit is what later returns the screen to the idle
     * state.
     */
    private void stop() {
        if (asrHelperProviderImp != null) {
            asrHelperProviderImp.sendStop();
        }
    }

    private void loadOfflineEngine() {
        if (asrHelperProviderImp != null) {
            asrHelperProviderImp.loadOfflineEngine(BsgDownload.getSavePath());
        }
    }

    private void unloadOfflineEngine() {
        if (asrHelperProviderImp != null) {
            asrHelperProviderImp.unloadOfflineEngine();
        }
    }

    /**
     * Cancels any running recognition whenever the activity pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (asrHelperProviderImp != null) {
            asrHelperProviderImp.sendCancel();
        }
        Log.i("ActivityMiniRecog", "On pause");
    }

    /**
     * The session is cancelled first and the offline engine unloaded next, with release last,
     * since the two earlier calls still go through the provider.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (asrHelperProviderImp != null) {
            asrHelperProviderImp.sendCancel();
        }
        if (enableOffline) {
            unloadOfflineEngine();
        }
        if (asrHelperProviderImp != null) {
            asrHelperProviderImp.release();
        }
    }

    /**
     * NLU commands parsed from the latest partial result, or null when there are none; resultData
     * and fault use it to add navigation messages beside or instead of search results.
     */
    List<AsrCmdResultItem> asrCmdResultItemList;

    @Override
    public void onAsrPartial(final String params, byte[] data, int offset, int length) {
        if (asrCmdResultItemList != null) {
            // Clearing before dropping the reference also empties the list for anything still
            // holding it.
            asrCmdResultItemList.clear();
        }
        asrCmdResultItemList = null;
        try {
            JSONObject json_object = new JSONObject(params);
            recognResult = json_object.optString("best_result", "");
            // results_nlu is itself a JSON string, so it is parsed a second time; a missing field
            // becomes an empty object and leaves the list null.
            JSONObject nlu = new JSONObject(json_object.optString("results_nlu", "{}"));
            if (nlu.has("results")) {
                // An empty results array also leaves the list null rather than empty.
                if (nlu.optJSONArray("results").length() > 0) {
                    JSONArray jsonArray = nlu.optJSONArray("results");
                    asrCmdResultItemList = new ArrayList<>(jsonArray.length());
                    for (int iLoop = 0; iLoop < jsonArray.length(); iLoop++) {
                        JSONObject item = jsonArray.optJSONObject(iLoop);
                        // fastjson maps the item's fields onto AsrCmdResultItem from its string
                        // form; the nested object field is then set from the org.json object
                        // directly.
                        AsrCmdResultItem asrCmdResultItem = JSON.parseObject(item + "", AsrCmdResultItem.class);
                        asrCmdResultItem.object = item.optJSONObject("object");
                        asrCmdResultItemList.add(asrCmdResultItem);
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON is only logged; fields set before the failure keep their values, so
            // recognResult may be updated while the command list stays null or partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public void onAsrExit(String s, byte[] data, int offset, int length) {
        microphone.setClickable(true);
        Log.w("APPTAG", "recognResult:" + recognResult);
        microphone.setImageResource(R.drawable.voice_helper_microphone);
        status = Status.IDLE;
        if (TextUtils.isEmpty(recognResult)) {
            voiceItemAdapter.getData().add(HelperDataItem.buildFailedMsg());
        } else {
            voiceItemAdapter.getData().add(HelperDataItem.buildTxtMsg(recognResult));
            beginSearch();
        }
        voiceItemAdapter.notifyDataSetChanged();
        scroll2Last();
    }

    /**
     * Scrolls to the newest item at index count minus one, and does nothing on an empty adapter,
     * so there is no scroll to -1. Example: with 5 items it scrolls to position 4.
     */
    void scroll2Last() {
        if (voiceItemAdapter.getItemCount() > 0) {
            voiceListView.smoothScrollToPosition(voiceItemAdapter.getItemCount() - 1);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.microphone) {
            // While recording, a tap stops recognition; onAsrExit then returns to the idle state.
            if (status == VoiceHelper.Status.PROCESSING) {
                // Only the icon changes here; status stays PROCESSING until onAsrExit sets IDLE,
                // so a second tap before then calls stop again.
                stop();
                microphone.setImageResource(R.drawable.voice_helper_microphone);
            } else {
                // Recording needs RECORD_AUDIO; the session starts only when the permission
                // callback reports true, and a denial leaves status at IDLE.
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                AppPermissionUtils.doAuthPermissionCall(this, new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            start();
                            microphone.setImageResource(R.drawable.voice_helper_complete);
                            status = Status.PROCESSING;
                        }
                    }
                }, permissions, true);
            }

        } else if (R.id.finishBtn == view.getId()) {
            finish();
        }
    }

    @Override
    public void success(SearchMsgReciver searchMsgReciver) {
    }


    @Override
    public void fault(Object o) {
        if (asrCmdResultItemList != null && asrCmdResultItemList.size() > 0) {
            for (AsrCmdResultItem asrCmdResultItem : asrCmdResultItemList) {
                HelperDataItem helperData = HelperDataItem.buildOpenNavMsg(asrCmdResultItem);
                voiceItemAdapter.getData().add(helperData);
            }
            voiceItemAdapter.notifyDataSetChanged();
        } else {
            voiceItemAdapter.getData().add(HelperDataItem.buildFailedMsg());
            voiceItemAdapter.notifyDataSetChanged();
        }
        scroll2Last();
    }


    @Override
    public void resultData(SearchMsgReciver searchMsgReciver, SearchAppResult boutiqueMeatbagData) {
        // keep at most three app results
        if (boutiqueMeatbagData != null && boutiqueMeatbagData.data != null && boutiqueMeatbagData.data.getMeta() != null) {
            // Removes from the end, so the first three apps in server order remain; the passed
            // result object itself is changed.
            while (boutiqueMeatbagData.data.getMeta().size() > 3) {
                boutiqueMeatbagData.data.getMeta().remove(boutiqueMeatbagData.data.getMeta().size() - 1);
            }
        }
        if (this.asrCmdResultItemList != null && this.asrCmdResultItemList.size() > 0) {
            for (AsrCmdResultItem asrCmdResultItem : this.asrCmdResultItemList) {
                List<AsrSearchItem> data = new ArrayList<>();
                // searchNewsItems is read only once state is true; news is skipped when the search
                // failed or returned nothing.
                if (searchMsgReciver.state && searchMsgReciver.searchNewsItems.size() > 0) {
                    AsrSearchItem dataItem = new AsrSearchItem();
                    dataItem.setType(4);
                    data.add(dataItem);
                    for (SearchNewsItem news : searchMsgReciver.searchNewsItems) {
                        AsrSearchItem payload = new AsrSearchItem();
                        payload.setData(news);
                        payload.setType(2);
                        data.add(payload);
                    }
                }

                if (boutiqueMeatbagData != null && boutiqueMeatbagData.data != null && boutiqueMeatbagData.data.getMeta() != null && boutiqueMeatbagData.data.getMeta().size() > 0) {
                    AsrSearchItem dataItem = new AsrSearchItem();
                    dataItem.setType(3);
                    data.add(dataItem);
                    for (SearchAppItem app : boutiqueMeatbagData.data.getMeta()) {
                        AsrSearchItem payload = new AsrSearchItem();
                        payload.setData(app);
                        payload.setType(1);
                        data.add(payload);
                    }
                }
                // Each command gets its own list of item wrappers built from the same results and
                // is tagged with that command, so two commands produce two messages.
                HelperDataItem helperData = HelperDataItem.buildSearchMsg(data);
                helperData.setSearchText(recognResult);
                helperData.setNavigate(asrCmdResultItem);
                voiceItemAdapter.getData().add(helperData);
            }
            voiceItemAdapter.notifyDataSetChanged();
        } else {
            List<AsrSearchItem> data = new ArrayList<>();
            if (searchMsgReciver.state && searchMsgReciver.searchNewsItems.size() > 0) {
                AsrSearchItem dataItem = new AsrSearchItem();
                dataItem.setType(4);
                data.add(dataItem);
                for (SearchNewsItem news : searchMsgReciver.searchNewsItems) {
                    AsrSearchItem payload = new AsrSearchItem();
                    payload.setData(news);
                    payload.setType(2);
                    data.add(payload);
                }
            }
            if (boutiqueMeatbagData != null && boutiqueMeatbagData.data != null && boutiqueMeatbagData.data.getMeta() != null && boutiqueMeatbagData.data.getMeta().size() > 0) {
                AsrSearchItem dataItem = new AsrSearchItem();
                dataItem.setType(3);
                data.add(dataItem);
                for (SearchAppItem app : boutiqueMeatbagData.data.getMeta()) {
                    AsrSearchItem payload = new AsrSearchItem();
                    payload.setData(app);
                    payload.setType(1);
                    data.add(payload);
                }
            }
            HelperDataItem helperData = HelperDataItem.buildSearchMsg(data);
            helperData.setSearchText(recognResult);
            voiceItemAdapter.getData().add(helperData);
            voiceItemAdapter.notifyDataSetChanged();
        }
        scroll2Last();
    }

    @Override
    public void fault() {
        fault("");
    }

    /**
     * Set to PROCESSING only after permission is granted and start runs, and back to IDLE in
     * onAsrExit.
     */
    Status status = Status.IDLE;

    /**
     * Nothing here advances pageIndex, so each search requests page 1 with perPage results.
     */
    int pageIndex = 1;
    final int perPage = 3;
    boolean invokeNews = true;
    ImageView topUserHead;
    /**
     * Recomputed by beginSearch from the server config before each search.
     */
    boolean invokeApp = true;

    /**
     * Searches news and apps for the current recognResult, so callers must set recognResult first;
     * the invoker is built once with the logged-in user's mobile number.
     */
    void beginSearch() {
        if (searchDataInvoker == null) {
            searchDataInvoker = new SearchDataInvoker(this, UserInfo.getUserInfo(getApplicationContext()).getMobile());
        }
        // Apps are searched only when the global search_thirdparty flag equals 1; any other value,
        // 0 included, searches news alone.
        invokeApp = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty == 1;
        // This activity receives the outcome through its callback methods, resultData or fault.
        searchDataInvoker.searchNewsAndApp(recognResult, pageIndex, perPage, invokeNews, invokeApp, this);
    }
}
