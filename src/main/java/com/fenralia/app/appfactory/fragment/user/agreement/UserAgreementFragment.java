/*
 * Shows one of three HTML texts, chosen by the "type" argument that getInstance stores, inside a
 * WebBrowser hosted by a BaseFragment. initView shows the "loading" state view and finds the
 * WebBrowser. initOther, which uses that field, then starts a request: type 0 goes through a
 * DataInvokeUtil callback, types 1 and 2 through Rx observables. Each path closes the state view
 * once content is loaded, shows "network" on a request error and "noContent" when parsing throws.
 * Type 2 also reveals a checkbox and a logout button that works only while the box is ticked.
 */
package com.fenralia.app.appfactory.fragment.user.agreement;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.UserLogoutActivity;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class UserAgreementFragment extends BaseFragment {
    WebBrowser webBrowser;

    /**
     * Type 0 is the statement, 1 the privacy policy and 2 the account logout text; the switch has
     * no other case, so any other value keeps the loading state view from initView.
     */
    public static UserAgreementFragment getInstance(int type) {
        UserAgreementFragment fragment = new UserAgreementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResID() {

        return R.layout.fragment_user_agreement_detail;
    }

    @Override
    public void initView() {
        initStateView();
        // The state view is set up first so the loading view can be shown before any request is
        // made.
        showStateView("loading", false);
        webBrowser = (WebBrowser) findViewById(R.id.wb_user_agreement_content);

    }

    @Override
    protected void initOther() {
        // The base initOther runs before the type-specific request starts.
        super.initOther();
        try {
            int type = getArguments().getInt("type");
            switch (type) {
                case 0:
                    DataInvokeUtil.getDeclared(new LoadNetworkBack<BaseMessageReciver>() {
                        @Override
                        public void Success(BaseMessageReciver reciver) {
                            String declaration = null;
                            // When state is false or "data" is missing, no branch changes the
                            // state view, so loading stays visible.
                            if (reciver.state) {
                                JSONObject data = reciver.orginData.optJSONObject("data");
                                if (data != null) {
                                    try {
                                        declaration = data.optString("statement", "");
                                        webBrowser.loadDataWithBaseURL("about:blank", declaration, "text/html", "UTF-8", null);
                                        // The state view is closed only after the content has been
                                        // handed to the WebBrowser.
                                        closeStateView();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showStateView("noContent", false);
                                    }

                                }
                            }

                        }

                        @Override
                        public void Failure(Object errorInfo) {
                            // Any request failure replaces the loading view with the network
                            // state, whatever errorInfo holds.
                            showStateView("network", false);
                        }

                        @Override
                        public void otherData(String other) {
                            // otherData closes the state view without loading anything, leaving an
                            // empty page.
                            closeStateView();
                        }
                    }, new BaseMessageReciver());
                    break;
                case 1:
                    DataInvokeUtil.getLanmeLorApi().getPrivacyPolicy()
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(new Observer<JSONObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(JSONObject jsonObject) {
                                    Log.d(TAG, "getPrivacyPolicy success");
                                    boolean state = false;
                                    // Assigns and tests in one step: optBoolean yields false when
                                    // "state" is missing or not a boolean, and then nothing
                                    // changes, so loading stays shown.
                                    if (state = jsonObject.optBoolean("state")) {
                                        try {
                                            JSONObject data = jsonObject.optJSONObject("data");
                                            if (data != null) {
                                                // A missing "data" object leaves loading shown. A
                                                // missing "meta" makes meta null, and the next call
                                                // throws into the catch, which shows noContent.
                                                JSONObject meta = data.optJSONObject("meta");
                                                String privacy = meta.optString("privacy");
                                                webBrowser.loadDataWithBaseURL("about:blank", privacy, "text/html", "UTF-8", null);
                                                closeStateView();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showStateView("noContent", false);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "getPrivacyPolicy onError ");
                                    // Any error from the observable chain ends in the network
                                    // state view.
                                    showStateView("network", false);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                    break;
                case 2: //注销说明
                    DataInvokeUtil.getLanmeLorApi().getLogoutIllustrate()
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(new Observer<JSONObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(JSONObject jsonObject) {
                                    Log.d(TAG, "get Logout  success");
                                    boolean state = false;
                                    if (state = jsonObject.optBoolean("state")) {
                                        try {
                                            JSONObject data = jsonObject.optJSONObject("data");
                                            if (data != null) {
                                                JSONObject meta = data.optJSONObject("meta");
                                                // optString returns an empty string when
                                                // "account_log_off" is absent, so the page renders
                                                // blank but the state view is still closed.
                                                String privacy = meta.optString("account_log_off");
                                                webBrowser.loadDataWithBaseURL("about:blank", privacy, "text/html", "UTF-8", null);
                                                closeStateView();

                                                //底部条款选择按钮
                                                AppCompatCheckBox checkBox = (AppCompatCheckBox) findViewById(R.id.check_agree);
                                                // The agreement checkbox is made visible only after
                                                // the logout text has loaded.
                                                checkBox.setVisibility(View.VISIBLE);


                                                Button btn = (Button) findViewById(R.id.logout_account);
                                                // Both colours share the RGB 7095F7 and differ only
                                                // in alpha: 0x66 gives the dimmed disabled look,
                                                // 0xFF the opaque enabled look.
                                                GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(btn.getContext(), R.drawable.login_button_bg);
                                                gradientDrawable.setColor(0x667095F7);
                                                btn.setBackground(gradientDrawable);
                                                btn.setVisibility(View.VISIBLE);
                                                //btn 监听进入提交注销
                                                btn.setOnClickListener(view -> {
                                                    // Opens the logout screen and finishes the host
                                                    // activity, so going back does not return to this
                                                    // page.
                                                    startActivity(new Intent(getActivity(), UserLogoutActivity.class));
                                                    getActivity().finish();
                                                });


                                                // Must follow setOnClickListener, because setting a
                                                // listener makes a View clickable; in the other
                                                // order the button would work before the box is
                                                // ticked.
                                                btn.setClickable(false);
                                                //监听按钮分开自己的state
                                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                                        // Clickability and colour always change together,
                                                        // e.g. ticking gives clickable with 0xFF7095F7 and
                                                        // unticking gives not clickable with 0x667095F7. The
                                                        // same drawable instance is recoloured and set
                                                        // again.
                                                        if (isChecked) {
                                                            btn.setClickable(true);
                                                            gradientDrawable.setColor(0xFF7095F7);
                                                            btn.setBackground(gradientDrawable);
                                                        } else {
                                                            btn.setClickable(false);
                                                            gradientDrawable.setColor(0x667095F7);
                                                            btn.setBackground(gradientDrawable);
                                                        }
                                                    }
                                                });


                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showStateView("noContent", false);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "getPrivacyPolicy onError ");
                                    // Failures of the logout request end in the network state
                                    // view, as in the privacy branch.
                                    showStateView("network", false);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Same wrapper as in StartUserAgreementFragment: newlines become breaks inside a size-13 font
     * tag, and null content throws.
     */
    protected String buildHtml(String content) {
        return "<html><title></title><body></body><font size=\"13\">" + content.replaceAll("\n", "<br>") + "</font></html>";
    }


}
