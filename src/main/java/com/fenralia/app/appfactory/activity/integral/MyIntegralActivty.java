/*
 * Runs the user's points screen. On create it asks the server whether the user has checked in
 * today, and a missing status, a zero status or a failed request leads to a check-in call. A
 * status showing the check-in is done skips straight to loading the points total and task list,
 * and the check-in callbacks also load them afterwards. onResume loads them too, so on first open
 * the list is requested more than once. Tapping a task opens a bottom sheet of its detail strings,
 * and the mall image opens the URL that requestdata stores in the shared IntegralMall listener.
 */
package com.fenralia.app.appfactory.activity.integral;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaroTo.ReportManager;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.IntehrallistAdapter;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.nortanix.mod.ScoreMod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyIntegralActivty extends BaseBackActivity implements AdapterView.OnItemClickListener {

    /**
     * Passed to setResult as the result code, together with an isSign extra, once a check-in
     * succeeds.
     */
    public static final int REQUEST_CODE = 12315;

    public ListView intagral_list;
    public IntehrallistAdapter intehrallistAdapter;
    TextView integral_text;
    TextView tv_record;
    View mLoadingView;
    ImageView jinrujifenshangcheng;

    /**
     * Holds the last parsed task list. It starts empty in initView and is replaced only when a
     * response carries a data array.
     */
    List<ScoreMod> bannerData;
    /**
     * One listener instance is reused, and each successful load overwrites its jifen_url before it
     * is attached.
     */
    IntegralMall listener;

    /**
     * Shared by the success and failure dialogs, so each close button dismisses whichever dialog
     * was created last.
     */
    AlertDialog alertDialog;
    AlertDialog.Builder mDialogBuilder;
    boolean isSign = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A problem reading the title extra is caught, so the screen still builds without a title.
        try {
            setTitle(getIntent().getStringExtra("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must exist before getSignStatus runs, because sign and showFailDialog both create their
        // dialogs from this builder.
        mDialogBuilder = new AlertDialog.Builder(this, R.style.CustomDatePickerDialog);
        initView();
        getSignStatus(UserInfo.getUserInfo(this));
    }


    /**
     * Both callers run this after show(), once the dialog window has been set up, so the
     * transparent background and full width take effect.
     */
    private void setDialogStyle() {
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void getSignStatus(UserInfo userInfo) {
        // Today's date is formatted in the device's default time zone, so the server judges
        // "today" by the phone's clock.
        DataInvokeUtil.integralSignStatus(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), userInfo.getUserid(), "1", new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Success(BaseMessageReciver baseMessageReciver) {
                // Stays 0 when the data object or its status is missing or parsing throws, so an
                // unreadable reply is treated as not checked in and triggers a check-in.
                int status = 0;
                try {
                    JSONObject data = baseMessageReciver.orginData.optJSONObject("data");
                    status = data.optInt("status", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (status == 0) {
                    sign(userInfo);
                } else {
                    isSign = true;
                    requestdata();
                }
            }

            @Override
            public void Failure(Object o) {
                // A failed status request still attempts a check-in rather than leaving the list
                // unloaded.
                sign(userInfo);
            }

            @Override
            public void otherData(String s) {

            }
        }, new BaseMessageReciver());
    }

    private void sign(UserInfo userInfo) {

        ReportManager.getInstance().user_click_check_in("user_center"
                , "user_center", "签到");

        DataInvokeUtil.integral(1, userInfo.getToken(), userInfo.getUserid(), "1", new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Success(BaseMessageReciver baseMessageReciver) {
                // The reply can arrive after the activity has closed, and building a dialog then
                // would target a dead window.
                if (isFinish) return;
                JSONObject data = baseMessageReciver.orginData.optJSONObject("data");
                // is_sign is read from the top level of the reply, while day is read from the
                // nested data object. day falls back to 10 only when data is absent; if data
                // exists without a day field, optInt gives 0.
                int isSign = baseMessageReciver.orginData.optInt("is_sign");
                int day = 10;
                if (data != null) {
                    day = data.optInt("day");
                }

                String integral = baseMessageReciver.orginData.optString("integral");
                String to_integral = baseMessageReciver.orginData.optString("to_integral");
                // Only a successful reply opens a dialog: is_sign 0 shows the failure dialog, 1
                // shows the success dialog, and any other value shows none. The list is refreshed
                // in every case.
                if (baseMessageReciver.state) {
                    if (isSign == 0) {
                        showFailDialog();
                    } else if (isSign == 1) {
                        MyIntegralActivty.this.isSign = true;
                        Intent intent = new Intent();
                        intent.putExtra("isSign", true);
                        setResult(REQUEST_CODE, intent);

                        mDialogBuilder.setCancelable(false);
                        LayoutInflater layoutInflater = LayoutInflater.from(MyIntegralActivty.this);
                        View inflate = layoutInflater.inflate(R.layout.sign_dialog_layout, null, false);
                        View closeView = inflate.findViewById(R.id.closeView);
                        // tips is looked up inside closeView, so the layout must place it as a
                        // descendant of that view.
                        TextView tips = closeView.findViewById(R.id.tips);
                        closeView.setOnClickListener(view -> {
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                        });
                        // setCancelable(false) was set on the reused builder, so this dialog and
                        // every later one from it ignore the back button.
                        alertDialog = mDialogBuilder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setView(inflate);
                        // For example, day 3, integral "5" and to_integral "120" give string1 +
                        // "3" + string2 + "5" + string3 + "120" + string4.
                        tips.setText(getResources().getString(R.string.qiandao_chenggong_1)
                                + day
                                + getResources().getString(R.string.qiandao_chenggong_2)
                                + integral
                                + getResources().getString(R.string.qiandao_chenggong_3)
                                + to_integral
                                + getResources().getString(R.string.qiandao_chenggong_4));
                        alertDialog.show();
                        setDialogStyle();
                    }
                }
                requestdata();
            }

            @Override
            public void Failure(Object o) {
                // Even on failure the points and tasks are reloaded, and then the failure dialog
                // is shown.
                requestdata();
                showFailDialog();
            }

            @Override
            public void otherData(String s) {
                requestdata();
                showFailDialog();
            }
        }, new BaseMessageReciver());
    }

    /**
     * Replaces the shared alertDialog reference and inherits the builder's non-cancelable setting.
     */
    private void showFailDialog() {
        if (isFinish) return;
        LayoutInflater layoutInflater = LayoutInflater.from(MyIntegralActivty.this);
        View inflate = layoutInflater.inflate(R.layout.sign_dialog_fail_layout, null, false);
        View closeView = inflate.findViewById(R.id.closeView);
        closeView.setOnClickListener(view -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        alertDialog = mDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setView(inflate);
        alertDialog.show();
        setDialogStyle();
    }

    /**
     * Views come from mRootView, which the base activity builds from getLayoutResID.
     */
    private void initView() {
        intagral_list = (ListView) Utility.findViewById(mRootView, R.id.intagral_list);
        integral_text = (TextView) Utility.findViewById(mRootView, R.id.integral_text);
        tv_record = (TextView) Utility.findViewById(mRootView, R.id.tv_record);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        jinrujifenshangcheng = (ImageView) Utility.findViewById(mRootView, R.id.jinrujifenshangcheng);
        Utility.findViewById(mRootView, R.id.iv_back).setOnClickListener(v -> finish());
        tv_record.setOnClickListener(v -> startActivity(new Intent(this, ScoreRecordActivity.class)));
        intehrallistAdapter = new IntehrallistAdapter(this);
        intagral_list.setOnItemClickListener(this);
        // Created here but only attached to the mall image once a load returns a non-empty
        // jifen_url.
        listener = new IntegralMall();
        bannerData = new ArrayList<>();
        intagral_list.setAdapter(intehrallistAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, for example after the record page or
        // the mall, so the total stays current.
        requestdata();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_integral;
    }

    /**
     * Wraps the mall URL in a type-4 ArticleItem, using the mall title string as both title and
     * summary, and hands it to the shared news opener.
     */
    class IntegralMall implements View.OnClickListener {

        String jifen_url;

        @Override
        public void onClick(View v) {


            ArticleItem item = new ArticleItem();
            item.setType(4);
            item.setLinkNews(false);
            item.setTitle(v.getContext().getResources().getString(R.string.mylntegtal_jifenshangcheng));
            item.setSummary(v.getContext().getResources().getString(R.string.mylntegtal_jifenshangcheng));
            item.setUrl(jifen_url);
            NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), item.getType(), item, null, 1, false, false);

        }
    }


    public void requestdata() {

        UserInfo userInfo = UserInfo.getUserInfo(this);
        DataInvokeUtil.integraltask(userInfo.getToken(), userInfo.getUserid(), userInfo.getUsername(), "1", new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Success(BaseMessageReciver baseMessageReciver) {
                // Without this guard, a reply arriving after close would touch views of a finished
                // activity.
                if (isFinish) return;
                mLoadingView.setVisibility(View.GONE);
                // A reply with state false hides the spinner but leaves the total and the list as
                // they were.
                if (!baseMessageReciver.state) {
                    return;
                }
                JSONArray array = baseMessageReciver.orginData.optJSONArray("data");

                JSONObject orginData = baseMessageReciver.orginData;

                String integral = orginData.optString("integral");
                String jifen_url = orginData.optString("jifen_url");
                integral_text.setText(integral);
                if (array != null) {
                    // If the reply has no data array, the previous bannerData is kept.
                    bannerData = FunKt.jsonToArrayList(array.toString(), ScoreMod.class);
                }
                // An empty parsed list leaves the adapter showing whatever it held before.
                if (bannerData.size() > 0) {
                    intehrallistAdapter.setListContentData(bannerData);
                    intehrallistAdapter.notifyDataSetChanged();
                }
                // An empty URL hides the mall image, and nothing here shows it again, even on a
                // later successful load.
                if (!TextUtils.isEmpty(jifen_url)) {
                    listener.jifen_url = jifen_url;
                    jinrujifenshangcheng.setOnClickListener(listener);
                } else {
                    jinrujifenshangcheng.setVisibility(View.GONE);
                }
            }

            @Override
            public void Failure(Object o) {
                // Routes failures through otherData so both cases hide the spinner and show the
                // same error toast.
                otherData("");
            }

            @Override
            public void otherData(String s) {
                if (isFinish) return;
                mLoadingView.setVisibility(View.GONE);
                ToastUtil.show(MyIntegralActivty.this, R.string.getscore_error);
            }
        }, new BaseMessageReciver());

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {  // 弹出对话框
        // The item is read from the adapter attached to the clicked list, which is the
        // IntehrallistAdapter set in initView.
        final IntehrallistAdapter intehrallistAdapter = (IntehrallistAdapter) adapterView.getAdapter();
        ScoreMod item = intehrallistAdapter.getItem(i);
        showBottomDialog(item);
    }

    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#FFF73546");
    }

    private void showBottomDialog(ScoreMod scoreMod) {
        // Uses the same dialog style as the check-in dialogs, but the window is pinned to the
        // bottom, full width and wrap height.
        Dialog bottomDialog = new Dialog(this, R.style.CustomDatePickerDialog);
        View view = View.inflate(this, R.layout.integral_dialog, null);
        bottomDialog.setContentView(view);

        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        bottomDialog.show();
        // Views are looked up after show(), once the content view is attached to the dialog
        // window.
        View ivClose = bottomDialog.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> bottomDialog.dismiss());

        TextView tvTitle = bottomDialog.findViewById(R.id.tv_title);
        RecyclerView recyclerView = bottomDialog.findViewById(R.id.rv_produce);
        // The task name gets a fixed suffix, so a name "X" gives "X任务".
        tvTitle.setText(String.format("%s任务", scoreMod.getName()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each string in the task's detail list becomes one row.
        ProduceAdapter produceAdapter = new ProduceAdapter(R.layout.item_produce, scoreMod.getDetail());
        recyclerView.setAdapter(produceAdapter);

    }

    /**
     * Binds each detail string into the tv_content view of an item_produce row.
     */
    class ProduceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ProduceAdapter(int layout, List<String> list) {
            super(layout, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String type) {
            baseViewHolder.setText(R.id.tv_content, type);
        }
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
