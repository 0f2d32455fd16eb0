/*
 * Shows the Tencent IM conversation list for the logged-in user, or an inline login prompt when
 * the user is logged out. initImLayout builds the list at once in initView when the fragment is
 * not a nav tab. Otherwise it runs on the first resume once the tab has been chosen or is index 0,
 * or 500 ms after choosed. A LoginEvent rebuilds the list, waiting for the IM SDK's onConnected if
 * the SDK's own login is not done yet. Logging out swaps the list for the prompt. attached and
 * checkInited let these lazy paths run only until the first build attempt.
 */
package com.fenralia.app.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenralia.app.assembly.views.InnerDialogView;
import com.fenralia.app.chat.ChatInfoActivity;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.im.sdk.TXImManager;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.utils.DisplayUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：IM聊天数据获取
 */
public class MyImMsgFragment extends HqyNavFragment implements InnerDialogView.InnerDialogListener {
    ViewGroup txImLayoutContainer;
    InnerDialogView innerDialogView;
    /**
     * misFromNav says whether the fragment sits in the nav tabs. attached and checkInited become
     * true on the first initImLayout attempt, whether the user is logged in or not.
     */
    boolean misFromNav, attached = false, checkInited = false;

    public MyImMsgFragment() {
        this(true);
    }

    public MyImMsgFragment(boolean misFromNav) {
        this.misFromNav = misFromNav;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.userimmsglist;
    }

    public void initView() {
        // The state view is set up for later loading states and hidden straight away.
        initStateView();
        closeStateView();
        innerDialogView = new InnerDialogView(getActivity());
        innerDialogView.setTitle(getActivity().getResources().getString(R.string.mediacloudapp_no_login_msg));
        innerDialogView.setOkayLabel(R.string.go_to_login);
        innerDialogView.setCancelLabel(R.string.cancel);
        innerDialogView.setDialogContent(R.string.mediacloudapp_no_login_msg);
        innerDialogView.dialogListener = this;

        txImLayoutContainer = (ViewGroup) findViewById(R.id.txImLayoutContainer);
        if (!misFromNav) {
            initImLayout();
        }
    }

    /**
     * 初始化腾讯IM 聊天列表
     */
    void initImLayout() {
        // A detached fragment has no activity, so nothing is built.
        if (getActivity() == null) {
            return;
        }
        innerDialogView.dismiss();
        // The flags are set before the login check, so a logged-out attempt still stops onResume
        // and choosed from retrying. loginState does the later build.
        attached = true;
        checkInited = true;
        // Clearing first keeps repeated calls from stacking conversation layouts.
        txImLayoutContainer.removeAllViews();
        if (!UserInfo.isLogin(getActivity())) {
            innerDialogView.attachView(getRealyContentView());
            return;
        }
        ConversationLayout conversationLayout = new ConversationLayout(getActivity());
        conversationLayout.initDefault();
        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                // Clicks do nothing until the IM SDK reports that it is logged in.
                if (!TXImManager.getInstance().isLogin()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ChatInfoActivity.class);
                intent.putExtra("messageUserId", messageInfo.getId());
                intent.putExtra("chatName", messageInfo.getTitle());
                intent.putExtra("type", messageInfo.getType());
                intent.putExtra("isTopChat", false);
                startActivity(intent);
            }
        });
        conversationLayout.getTitleBar().setVisibility(View.GONE);
        ConversationListLayout conversationListLayout = conversationLayout.getConversationList();
        // The pixel dimensions are converted to dip before they are passed as the item text sizes.
        conversationListLayout.setItemTopTextSize(DisplayUtil.px2dip(getActivity(), getResources().getDimension(R.dimen.dimen16)));
        conversationListLayout.setItemBottomTextSize(DisplayUtil.px2dip(getActivity(), getResources().getDimension(R.dimen.dimen12)));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        txImLayoutContainer.addView(conversationLayout, params);
    }

    public void onResume() {
        super.onResume();
        // Lazy first build for nav use. It runs only before any attempt, and only if this tab has
        // been chosen or is index 0.
        if (!attached && (hadChoosed || navigateIndex == 0)) {
            initImLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        if (getActivity() == null) {
            return;
        }
        if (UserInfo.isLogin(getActivity())) {
            if (TXImManager.getInstance().isLogin()) {
                closeStateView();
                initImLayout();
            } else {
                // The user is logged into the app but not into IM: show loading, and build the
                // list once the SDK connects.
                innerDialogView.dismiss();
                showStateView("loading", false);
                TXImManager.getInstance().addIMEventListener(new IMEventListener() {
                    @Override
                    public void onConnected() {
                        super.onConnected();
                        closeStateView();
                        initImLayout();
                        // The listener removes itself 2 s after connecting, through a post on
                        // mRootView, so later connects do not rebuild the list again.
                        IMEventListener listener = this;
                        mRootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TXImManager.getInstance().removeIMEventListener(listener);
                            }
                        }, 2000);
                    }
                });
            }
        } else {
            // Logged out: drop the list and attach the login prompt to the content view.
            closeStateView();
            txImLayoutContainer.removeAllViews();
            innerDialogView.attachView(getRealyContentView());
        }
    }

    public void choosed() {
        super.choosed();
        if (getActivity() == null) return;

        // Runs only when no build has been tried yet, and the build happens 500 ms after the tab
        // is chosen.
        if (!checkInited) mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initImLayout();
            }
        }, 500);
    }

    @Override
    public void innerDialogOkAction() {
        // Starts the app login flow. The prompt stays attached until a later initImLayout or
        // loginState call dismisses it.
        LoginUtils.invokeLogin(getActivity());
    }

    @Override
    public void innerDialogCancelAction() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Second-floor styling is applied only in nav use.
        if (misFromNav) {
            SecondFloorHandlerKt.initFStyle(this,null,null);
        }
    }
}
