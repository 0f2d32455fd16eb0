/*
 * Collects user feedback. A list of feedback types is fetched from the server and shown as a
 * three-column grid. The grid's adapter tracks the chosen type, while a wheel picker in a bottom
 * panel and a spinner both write the shared index owo. The submit button checks that a type is
 * chosen (once the list has loaded) and that text was entered, sends the user to login when the
 * server config demands it, and otherwise posts the feedback with app, device and account details
 * before closing the page. onCreate sets up the views before requesting the list, because the
 * request callback fills the grid, wheel and label.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.view.WheelView;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.activity.microlive.XdNineGridDivider;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:
 * 意见反馈activity
 */

public class SuggesstionActivity extends BaseBackActivity {

    Button submitbtn;
    Spinner sugges_spinner;
    MySpinnerAdapter spinnerAdapter;
    EditText suggesstion_edt;  //输入反馈的内容
    EditText contactNumber;//联系电话
    private RecyclerView rv_type;
    TextView suggestion;
    View suggestionBottomView;
    Animation showAnimation;
    Animation hideAnimation;
    View wheelContent;
    WheelView wheelView;
    View mLoadingView;
    /*反馈类型容器*/
    final List<FeedBackItem> bannerData = new ArrayList<>();
    /**
     * Index into bannerData of the type last picked in the wheel or spinner; it stays -1 until the
     * list loads or a pick is made, and the sure button uses it to set the label text.
     */
    int owo = -1;
    /**
     * Passed to the wheel and subtracted from its selected index to get a bannerData index, so
     * with offset 2 a wheel index of 3 gives item 1.
     */
    int offset = 2; // 偏移量
    private SuggesstionAdapter suggesstionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before requestdata, since its success callback writes to rv_type,
        // wheelView, suggestion and mLoadingView.
        intview();
        requestdata();
        setspinner();
    }

    public void intview() {
        submitbtn = Utility.findViewById(mRootView, R.id.submitbtn);
        suggesstion_edt = Utility.findViewById(mRootView, R.id.suggesstion_edt);
        contactNumber = Utility.findViewById(mRootView, R.id.contactNumber);
        rv_type = Utility.findViewById(mRootView, R.id.rv_question_type);
        // Lays the feedback-type cells out three per row; the divider adds the dimen5 spacing
        // between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_type.setLayoutManager(layoutManager);
        rv_type.addItemDecoration(new XdNineGridDivider(getResources()
                .getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.dimen5)));
        sugges_spinner = Utility.findViewById(mRootView, R.id.sugges_spinner);
        suggestion = findViewById(R.id.suggestion);

        wheelContent = findViewById(R.id.wheelContent);

        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_share_hide);
        // When the slide-out animation ends, the whole bottom panel is hidden, so the panel stays
        // on screen while the animation runs.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                suggestionBottomView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_share_show);

        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);

        suggestionBottomView = findViewById(R.id.suggestionBottomView);

        wheelView = findViewById(R.id.wheelView);

        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);

                Log.d(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                // Converts the wheel's index to a list index by removing the offset.
                owo = selectedIndex - offset;
            }
        });

        suggestionBottomView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling and resetting before starting makes a repeated click restart the
                // slide-out from its beginning rather than continue a running one.
                hideAnimation.cancel();
                hideAnimation.reset();
                wheelContent.startAnimation(hideAnimation);
            }
        });
        suggestionBottomView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAnimation.cancel();
                hideAnimation.reset();
                wheelContent.startAnimation(hideAnimation);

                // If owo is not a valid index (for example -1 before the list loads), get throws,
                // the exception is caught, and the label keeps its previous text.
                try {
                    suggestion.setText(bannerData.get(owo).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //设置页面的头部标题
        String titel = getIntent().getStringExtra("title");
        // A title passed in the intent overrides the default feedback title string.
        if (!TextUtils.isEmpty(titel)) {
            setTitle(titel);

        } else {
            setTitle(R.string.suggesstion);
        }
        getResources().getDrawable(R.drawable.submit_text_rectbg_enable);
        getResources().getDrawable(R.drawable.submit_text_rectbg_unenable);

        submitbtn.getPaint().setFakeBoldText(true);

        //修改联系电话是否可见
        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.feedbackLogin) {
            // With the feedbackLogin flag set, the contact field is hidden, but its text is still
            // read and sent on submit.
            contactNumber.setVisibility(View.GONE);
        }
        //获取设备信息
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(this);

        // The button starts in the grey, inactive colour.
        resetButtonState(false);

        //编辑框输入监听，
        suggesstion_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The colour only switches to active here, once the type adapter exists and has a
                // selection; nothing in this watcher sets it back to grey when the text is
                // cleared.
                if (suggesstionAdapter == null || suggesstionAdapter.getSelectItem() == null) {

                } else {
                    resetButtonState(true);
                }
            }
        });
        /* 提交反馈信息 */
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Trimmed, so input made only of spaces counts as empty and is rejected below.
                final String suggesstion_content = suggesstion_edt.getText().toString().trim();
                FeedBackItem selectItem = null;
                // When the type list never loaded, the adapter is null and the type check is
                // skipped entirely.
                if (suggesstionAdapter != null) {
                    selectItem = suggesstionAdapter.getSelectItem();
                    if (selectItem == null) {
                        Utility.showToast(SuggesstionActivity.this, getString(R.string.suggestion_type));
                        return;
                    }

                }

                // Content is checked after the type, so a missing type is reported first.
                if (TextUtils.isEmpty(suggesstion_content)) {

                    Utility.showToast(SuggesstionActivity.this, getString(R.string.suggestion_notice));
                    return;
                }


                // Read on each click, so a login finished after the page opened is picked up.
                UserInfo userInfo = UserInfo.getUserInfo(SuggesstionActivity.this);

                // 1:需要登陆后才能提交
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(SuggesstionActivity.this).getOtherFunction()
                        .getFeedback().login == 1 && !userInfo.isLogin()) {
                    LoginUtils.invokeLogin(SuggesstionActivity.this);
                } else {
                    // Guests send null user id and mobile; the login-required case above never
                    // reaches here without a login.
                    String userid = null;
                    String mobile = null;
                    if (userInfo.isLogin()) {
                        userid = userInfo.getUserid();
                        mobile = userInfo.getMobile();
                    }

                    // selectItem is null here if the type list never loaded; the feedback then
                    // goes without a type (0).
                    DataInvokeUtil.addfeedbackl(deviceInfo.getDeviceInfo4Server().app_version,
                            selectItem == null ? 0 : selectItem.getId(),
                            suggesstion_content,
                            2,
                            DeviceInfo.getDeviceInfo(v.getContext()).getOsVersion(),
                            contactNumber.getText().toString().trim(),
                            mobile,
                            userid,
                            new LoadNetworkBack<BaseMessageReciver>() {
                                @Override
                                public void Success(BaseMessageReciver result) {
                                    if (result.state) {
                                        Toast.makeText(SuggesstionActivity.this, v.getContext().getResources().getString(R.string.tijiaochenggong), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(SuggesstionActivity.this, v.getContext().getResources().getString(R.string.tijiaoshibai), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void Failure(Object obj) {
                                    Toast.makeText(SuggesstionActivity.this, v.getContext().getResources().getString(R.string.tijiaoshibai), Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void otherData(String error) {
                                    Toast.makeText(SuggesstionActivity.this, v.getContext().getResources().getString(R.string.tijiaoshibai), Toast.LENGTH_SHORT).show();
                                }
                            },
                            new BaseMessageReciver());
                    // The page closes as soon as the request is started, without waiting for the
                    // response; the callbacks still show their toast through the view's context.
                    finish();
                }
            }
        });
    }

    /**
     * Gets the enable background drawable and recolours it, grey for inactive and blue for active,
     * before setting it on the button.
     */
    private void resetButtonState(boolean isActive) {
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this,
                R.drawable.submit_text_rectbg_enable);
        if (!isActive) {
            drawable.setColor(0xFFBFC6D8);
        } else {
            drawable.setColor(0xFF7095F7);
        }
        submitbtn.setBackground(drawable);
    }

    //初始化反馈类型列表适配器
    public void setspinner() {
        // The spinner adapter is created empty here. Its selection writes the raw position into
        // owo, with no offset, unlike the wheel listener.
        spinnerAdapter = new MySpinnerAdapter(this);
        sugges_spinner.setAdapter(spinnerAdapter);
        sugges_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                owo = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Adapts ArticleItem titles for the spinner, inflating item_suggestion_text only when no view
     * is recycled and reusing convertView otherwise.
     */
    class MySpinnerAdapter extends BaseAdaptor<ArticleItem> implements SpinnerAdapter {

        public MySpinnerAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_suggestion_text, null);
            }

            TextView txt = convertView.findViewById(R.id.suggesstion_text);
            txt.setText(mContentListData.get(i).getTitle());
            return convertView;
        }

        public void setDropDownViewResource(int i) {

        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_suggesstion;
    }


    /**
     * 反馈类型列表请求数据
     */
    public void requestdata() {

        // Fetches the feedback types and fills the grid, the wheel and the label from the same
        // parsed list.
        DataInvokeUtil.feedback(new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Success(BaseMessageReciver result) {
                if (result.state) {
                    // The loading view is hidden only on a successful state; on failure, or when
                    // the state is false, it stays visible.
                    mLoadingView.setVisibility(View.GONE);
                    JSONArray array = result.orginData.optJSONArray("data");
                    List<String> strings = new ArrayList<>();
                    if (array != null) {
                        // Each usable entry adds a FeedBackItem and its name to strings in the
                        // same step, so the wheel's list and bannerData stay aligned index for
                        // index.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject jo = array.optJSONObject(i);

                            // Null entries are skipped. A missing name gives an empty string and a
                            // missing id gives 0 through the opt getters.
                            if (jo != null) {
                                String title = jo.optString("name");
                                int id = jo.optInt("id");
                                FeedBackItem item = new FeedBackItem();
                                item.setId(id);
                                item.setName(title);
                                bannerData.add(item);
                                strings.add(title);

                            }

                        }
                    }

                    // With no items, no adapter is set, so suggesstionAdapter stays null and
                    // submit sends type 0 without asking for a type.
                    if (bannerData.size() > 0) {
                        suggesstionAdapter = new SuggesstionAdapter(SuggesstionActivity.this, bannerData);
                        rv_type.setAdapter(suggesstionAdapter);
                        wheelView.setOffset(offset); // 偏移量
                        // Label, owo and wheel selection all start at the first type, matching the
                        // adapter's initial selection.
                        suggestion.setText(bannerData.get(0).toString());
                        owo = 0;
                        wheelView.setItems(strings);
                        wheelView.setSeletion(0);

                    }
                }


            }

            @Override
            public void Failure(Object error) {

            }

            @Override
            public void otherData(String error) {

            }
        }, new BaseMessageReciver());
    }

    @Override
    protected String getContent_show_top_color() {
        // Besides returning the dark text colour for the title bar, this call also paints the
        // title bar white.
        mTitileBar.setBackgroundColor(getResources().getColor(com.fenralia.app.newsmodule.R.color.white));
        return "#333333";
    }

    @Override
    public int getStatusBarColor() {

        return Color.WHITE;
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        // Tells the base activity to close this page when the device is offline.
        return true;
    }
}
