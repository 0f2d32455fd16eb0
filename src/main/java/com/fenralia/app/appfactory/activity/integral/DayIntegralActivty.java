/*
 * Shows one daily points task and lets the user submit a sign-in to claim its points. onCreate
 * reads the task from the intent, intview looks up the views and attaches AddIntegralListener to
 * the submit button, and bindData then fills the title, score and up to four instruction lines
 * from the task's type and integer tag. A click sends a points request for the current user. Its
 * callback reuses one AlertDialog.Builder to show either a success dialog, whose button closes the
 * screen, or a failure dialog.
 */
package com.fenralia.app.appfactory.activity.integral;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;

/**
 * 日内任务的签到界面
 */

public class DayIntegralActivty extends BaseBackActivity4NoDetail {
    /**
     * Task passed in as the "task" parcelable extra. Its title, content (the point amount), type
     * and tag drive everything bindData shows, so it must be present before bindData runs.
     */
    ArticleItem task;
    TextView mDayIntegralTitle;
    TextView mDayIntegralTitle2;
    TextView mDayIntegralText1;
    TextView mDayIntegralText2;
    TextView mDayIntegralText3;
    TextView mDayIntegralText4;
    ImageButtonX mDayIntegralImage;
    ImageButtonX mDayIntegral;
    TextView mSubmitButton;
    TextView mTitleBarName;
    /**
     * Same listener instance that intview sets on the submit button, kept as a field.
     */
    AddIntegralListener mIntegralListener;
    TextView mDayIntegralScore;
    /**
     * One builder shared by every request outcome. Each callback sets the title, message, negative
     * button and cancelable flag again before create().show(), so a failure dialog never keeps the
     * success dialog's finishing button listener.
     */
    AlertDialog.Builder mDialog;
    View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mDialog = new AlertDialog.Builder(this);
        // getParcelableExtra returns null when the extra is missing, and bindData dereferences
        // task without checking.
        task = intent.getParcelableExtra("task");
        // intview must run before bindData, because bindData writes into the view fields that
        // intview assigns.
        intview();
        bindData();
    }

    public void intview() {
        mDayIntegralTitle = findViewById(R.id.dayintagral_title_text);
        mDayIntegralTitle2 = findViewById(R.id.dayintagral_title_text2);
        mDayIntegralText1 = findViewById(R.id.dayintagral_text1);
        mDayIntegralText2 = findViewById(R.id.dayintagral_text2);
        mDayIntegralText3 = findViewById(R.id.dayintagral_text3);
        mDayIntegralText4 = findViewById(R.id.dayintagral_text4);
        mDayIntegralImage = (ImageButtonX) Utility.findViewById(mRootView, R.id.dayintagral_image);
        mDayIntegral = (ImageButtonX) Utility.findViewById(mRootView, R.id.dayintagral);
        mSubmitButton = (TextView) Utility.findViewById(mRootView, R.id.inyergal_submitbtn);
        mTitleBarName = (TextView) Utility.findViewById(mRootView, R.id.mTitlebar_name);
        mDayIntegralScore = (TextView) Utility.findViewById(mRootView, R.id.dayintagral_so);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        AddIntegralListener addIntegralListener = new AddIntegralListener();
        mIntegralListener = addIntegralListener;
        mSubmitButton.setOnClickListener(addIntegralListener);
        // The submit button starts grey, and bindData may recolor it later.
        int tintColor = Color.parseColor("#999999");
        mSubmitButton.setBackgroundColor(tintColor);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.day_intaral_activity;
    }

    /**
     * 绑定任务
     */
    public void bindData() {
        // Theme tint used only by the type 1 branch and by the non-type-1 path of tag 1.
        int defTintColor = DefaultBgUtil.getTintColor(this);
        // The tag defaults to 0 unless it is an Integer. Tag 0, or any tag outside 1 to 6, matches
        // no switch case, so no instruction line is made visible.
        int id = 0;
        if (task.getTag() != null && task.getTag() instanceof Integer) {
            id = (Integer) task.getTag();
        }
        mTitleBarName.setText(task.getTitle());
        String content = task.getContent();
        // The score reads as a plus sign followed by the raw content, e.g. content "5" shows "+5".
        mDayIntegralScore.setText("+" + content);
        // Type 1 builds the headline as prompt text, amount, points word and a trailing comma,
        // e.g. content "5" puts "5" between the two resource strings. It also tints the score and
        // both images. Other types use fixed texts and keep the layout's colors.
        if (task.getType() == 1) {
            mDayIntegralTitle.setText(getResources().getString(R.string.daylntegtal_tishirenwu) + ""
                    + content + "" + getResources().getString(R.string.daylntegtal_jifen) + ",");
            mDayIntegralTitle2.setText(getResources().getString(R.string.daylntegtal_jixujiayou) + "~");
            mDayIntegralScore.setTextColor(defTintColor);
            mDayIntegralImage.setTint(defTintColor, defTintColor);
            mDayIntegral.setTint(defTintColor, defTintColor);
        } else {
            mDayIntegralTitle.setText(getResources().getString(R.string.daylntegtal_jinrimeinajifen));
            mDayIntegralTitle2.setText(getResources().getString(R.string.daylntegtal_jifeno) + "~·");
        }

        // The tag picks how many instruction lines appear: tags 1 and 3 show two and three lines,
        // tag 4 shows all four, and tags 2, 5 and 6 show only the first.
        switch (id) {
            case 1:
                mDayIntegralText1.setVisibility(View.VISIBLE);
                mDayIntegralText2.setVisibility(View.VISIBLE);
                mDayIntegralText1.setText(getResources().getString(R.string.daylntegtal_qiandao_1));
                mDayIntegralText2.setText(getResources().getString(R.string.daylntegtal_qiandao_2));
                // Tag 1 hides the submit button, so the color and text set just below only change
                // a button the user cannot see.
                mSubmitButton.setVisibility(View.GONE);
                mDayIntegralScore.setText("+" + content);
                if (task.getType() == 1) {
                    int tintColor = Color.parseColor("#999999");
                    mSubmitButton.setBackgroundColor(tintColor);
                    mSubmitButton.setText(getResources().getString(R.string.daylntegtal_yiqiandao));
                } else {
                    mSubmitButton.setBackgroundColor(defTintColor);
                }

                break;
            case 2:
                mDayIntegralText1.setVisibility(View.VISIBLE);
                mDayIntegralText1.setText(getResources().getString(R.string.daylntegtal_yueduxinwen_1));
                break;
            case 3:
                mDayIntegralText1.setVisibility(View.VISIBLE);
                mDayIntegralText2.setVisibility(View.VISIBLE);
                mDayIntegralText3.setVisibility(View.VISIBLE);
                mDayIntegralText1.setText(getResources().getString(R.string.daylntegtal_pinglun_1));
                mDayIntegralText2.setText(getResources().getString(R.string.daylntegtal_pinglun_2));
                mDayIntegralText3.setText(getResources().getString(R.string.daylntegtal_pinglun_3));
                break;
            case 4:
                mDayIntegralText1.setVisibility(View.VISIBLE);
                mDayIntegralText2.setVisibility(View.VISIBLE);
                mDayIntegralText3.setVisibility(View.VISIBLE);
                mDayIntegralText4.setVisibility(View.VISIBLE);
                mDayIntegralText1.setText(getResources().getString(R.string.daylntegtal_shejiaofenxiang_1));
                mDayIntegralText2.setText(getResources().getString(R.string.daylntegtal_shejiaofenxiang_2));
                mDayIntegralText3.setText(getResources().getString(R.string.daylntegtal_shejiaofenxiang_3));
                mDayIntegralText4.setText(getResources().getString(R.string.daylntegtal_shejiaofenxiang_4));
                break;
            case 5:
                mDayIntegralText1.setVisibility(View.VISIBLE);
                mDayIntegralText1.setText(getResources().getString(R.string.daylntegtal_register));
                break;
            case 6:
                mDayIntegralText1.setVisibility(View.VISIBLE);
                mDayIntegralText1.setText(getResources().getString(R.string.daylntegtal_invite));
                break;
        }

    }

    /**
     * Each click starts its own request. The result comes back asynchronously through the three
     * callbacks below, and every one of them ends in a dialog or an early return.
     */
    class AddIntegralListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            UserInfo userInfo = UserInfo.getUserInfo(v.getContext());
            // Sends the fixed arguments 1 and "1" with the stored user's token and user id, plus a
            // fresh BaseMessageReciver instance.
            DataInvokeUtil.integral(1, userInfo.getToken(), userInfo.getUserid(), "1", new LoadNetworkBack<BaseMessageReciver>() {
                @Override
                public void Success(BaseMessageReciver returnData) {
                    // Returns early once the activity is marked finished, so no dialog is built on
                    // a screen that is going away.
                    if (isFinish) return;
                    JSONObject dataJs = returnData.orginData.optJSONObject("data");
                    // is_sign is read from the top-level response and is 0 when the key is absent,
                    // which takes the failure branch below.
                    int isSgin = returnData.orginData.optInt("is_sign");
                    // The day count defaults to 10 only when there is no "data" object. If "data"
                    // exists but has no "day" key, optInt gives 0 instead.
                    int day = 10;
                    if(dataJs !=null){
                        day = dataJs.optInt("day");
                    }
                    // optString yields an empty string for a missing key, so the success message
                    // would simply leave these amounts out.
                    String integral1 = returnData.orginData.optString("integral");
                    String to_integral = returnData.orginData.optString("to_integral");
                    // Outcome table: state true with is_sign 1 shows success, state true with
                    // is_sign 0 shows failure, state true with any other nonzero is_sign shows
                    // nothing, and state false shows failure.
                    if (returnData.state) {//成功
                        if (isSgin != 0) {
                            if (isSgin == 1) {
                                mDialog.setTitle(v.getContext().getResources().getString(R.string.qiandao_chenggong));
                                // The message is four resource pieces joined with the day, the
                                // points just earned and the total, e.g. day 3, integral "5" and
                                // to_integral "120".
                                mDialog.setMessage(v.getContext().getResources().getString(R.string.qiandao_chenggong_1) + day + v.getContext().getResources().getString(R.string.qiandao_chenggong_2) + integral1 + v.getContext().getResources().getString(R.string.qiandao_chenggong_3) + to_integral + v.getContext().getResources().getString(R.string.qiandao_chenggong_4));
                                // Confirming success closes the activity. Because
                                // setCancelable(false) is set, back and outside taps cannot
                                // dismiss this dialog, so this button is the only way out.
                                mDialog.setNegativeButton(v.getContext().getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }

                                });
                                mDialog.setCancelable(false);
                                mDialog.create().show();
                            }
                        } else {
                            mDialog.setTitle(v.getContext().getResources().getString(R.string.qiandao_shibai));
                            mDialog.setMessage(v.getContext().getResources().getString(R.string.qiandao_shibai_1));
                            // A null listener means the button only closes the dialog, and the
                            // user stays on this screen and can submit again.
                            mDialog.setNegativeButton(v.getContext().getResources().getString(R.string.qiandao_dianjifanhui), null);
                            mDialog.setCancelable(false);
                            mDialog.create().show();
                        }


                    } else {
                        mDialog.setTitle(v.getContext().getResources().getString(R.string.qiandao_shibai));
                        mDialog.setMessage(v.getContext().getResources().getString(R.string.qiandao_shibai_1));
                        mDialog.setNegativeButton(v.getContext().getResources().getString(R.string.qiandao_dianjifanhui), null);
                        mDialog.setCancelable(false);
                        mDialog.create().show();
                    }
                }

                @Override
                public void Failure(Object errorBack) {
                    if (isFinish) return;
                    mDialog.setTitle(v.getContext().getResources().getString(R.string.qiandao_shibai));
                    mDialog.setMessage(v.getContext().getResources().getString(R.string.qiandao_shibai_1));
                    mDialog.setNegativeButton(v.getContext().getResources().getString(R.string.qiandao_dianjifanhui), null);
                    mDialog.setCancelable(false);
                    mDialog.create().show();
                }

                @Override
                public void otherData(String otherData) {
                    if (isFinish) return;
                    mDialog.setTitle(v.getContext().getResources().getString(R.string.qiandao_shibai));
                    mDialog.setMessage(v.getContext().getResources().getString(R.string.qiandao_shibai_1));
                    mDialog.setNegativeButton(v.getContext().getResources().getString(R.string.qiandao_dianjifanhui), null);
                    mDialog.setCancelable(false);
                    mDialog.create().show();
                }
            }, new BaseMessageReciver());

        }
    }
}
