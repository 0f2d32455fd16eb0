/*
 * Lists the user's message notifications from the server in pages of 15, with pull to refresh and
 * load more. onRefresh resets to page 1 and onLoadMore advances the page; both call loadData. On
 * page 1 the result replaces the list, and on later pages it is appended. A logged-out user gets
 * an inline login prompt and no request is sent. Outside nav use the data loads as soon as the
 * view is created. In nav use the first load is an autoRefresh, either on the first resume when
 * the tab is chosen or first, or 500 ms after choosed. A LoginEvent reloads from page 1.
 */
package com.fenralia.app.msg;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.views.InnerDialogView;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 我的消息通知Fragment
 */
public class MyMsgNoteFragment extends HqyNavFragment implements OnRefreshLoadMoreListener, InnerDialogView.InnerDialogListener {
    RecyclerView recyclerView;

    MsgNoteAdapter msgNoteAdapter;
    SmartRefreshLayout refresh;


    /**
     * pageNum is 1-based. Refresh, load more and the response handler all share it, and the
     * handler reads it to decide whether to replace or append.
     */
    protected int pageNum = 1, pageSize = 15;

    /**
     * attached and checkInited become true on the first loadData call, which stops onResume and
     * choosed from triggering it again.
     */
    boolean misFromNav, attached = false, checkInited = false;
    InnerDialogView innerDialogView;

    public MyMsgNoteFragment(boolean misFromNav) {
        this.misFromNav = misFromNav;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.mymsgnote;
    }

    public MyMsgNoteFragment() {
        this(true);
    }

    @Override
    public void initView() {
        innerDialogView = new InnerDialogView(getActivity());
        innerDialogView.setTitle(getActivity().getResources().getString(R.string.mediacloudapp_no_login_msg));
        innerDialogView.setOkayLabel(R.string.go_to_login);
        innerDialogView.setCancelLabel(R.string.cancel);
        innerDialogView.setDialogContent(R.string.mediacloudapp_no_login_msg);
        innerDialogView.dialogListener = this;


        msgNoteAdapter = new MsgNoteAdapter(getActivity());
        loadingView = findViewById(R.id.mLoadingView);
        initStateView();
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the state image retries the load, but not while a load is already
                // showing.
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    loadData();
                }
            }
        });
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);


        recyclerView.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(getActivity(), true));
        recyclerView.setAdapter(msgNoteAdapter);
        refresh.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (misFromNav) {
            SecondFloorHandlerKt.initFStyle(this,null,null);
        }
        // Outside nav use the list loads straight away, with none of the lazy tab logic.
        if (!misFromNav) {
            loadData();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request, so the handler sees pageNum > 1 and appends.
        pageNum++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadData();
    }


    void loadData() {
        if (getActivity() == null) {
            return;
        }

        innerDialogView.dismiss();
        // The flags are set before the login check, so even a logged-out call counts as the first
        // load.
        attached = true;
        checkInited = true;

        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        if (!userInfo.isLogin()) {
            innerDialogView.attachView(getRealyContentView());
            return;
        }
        try {
            // The stored user data is parsed inside the try. If it is not valid JSON, the
            // constructor throws and the request is never sent.
            JSONObject jsonObject = new JSONObject(userInfo.getOriginData());
            jsonObject.optString("messageUserId");
            // Requests the current page for the user's chat id, and the response is parsed into
            // MsgNoteResult with fastjson.
            DataInvokeUtil.getLanmeLorApi().getMsgNoteList(userInfo.getUser_chat_id(), pageNum, pageSize)
                    .compose(TransUtils.fastJSonTransform(MsgNoteResult.class))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<MsgNoteResult>() {
                                   @Override
                                   public void accept(MsgNoteResult msgNoteResult) throws Exception {
                                       refresh.finishRefresh();
                                       // haveMore decides whether load more stays enabled or the
                                       // footer shows that there is no more data.
                                       if (msgNoteResult.haveMore()) {
                                           refresh.finishLoadMore();
                                       } else {
                                           refresh.finishLoadMoreWithNoMoreData();
                                       }
                                       // Page 1 replaces the adapter's list and later pages append
                                       // to it. For example, after page 2 the list holds up to 30
                                       // items.
                                       if (pageNum == 1)
                                           msgNoteAdapter.setData(msgNoteResult.data.getMeta());
                                       else
                                           msgNoteAdapter.getData().addAll(msgNoteResult.data.getMeta());
                                       msgNoteAdapter.notifyDataSetChanged();

                                       // If the list is empty after the update, the noContent
                                       // state is shown instead of a blank list.
                                       if (msgNoteAdapter.getItemCount() == 0) {
                                           showStateView("noContent", false);
                                       } else {
                                           closeStateView();
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    // A failure shows the network state and ends both indicators,
                                    // so neither keeps spinning.
                                    showStateView("network", false);
                                    refresh.finishRefresh();
                                    refresh.finishLoadMore();

                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void innerDialogOkAction() {
        LoginUtils.invokeLogin(getActivity());
    }

    @Override
    public void innerDialogCancelAction() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        if (getActivity() == null) {
            return;
        }
        if (UserInfo.isLogin(getActivity())) {
            // Logged in: stop any running indicator, show loading and reload from page 1.
            innerDialogView.dismiss();
            refresh.finishRefresh();
            refresh.finishLoadMore();
            showStateView("loading", false);
            pageNum = 1;
            loadData();
        } else {
            closeStateView();
            // Logged out: the current items stay in the adapter, and the login prompt is attached
            // to the content view.
            innerDialogView.attachView(getRealyContentView());
        }
    }

    @Override
    public void choosed() {
        super.choosed();
        if (getActivity() == null) return;

        // Runs only before any load. autoRefresh, 500 ms later, drives onRefresh and so loads from
        // page 1.
        if (!checkInited) mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.autoRefresh();
            }
        }, 500);
    }
    @Override
    public void onResume() {
        super.onResume();
        // First-resume load for nav use, only if the tab has been chosen or is index 0.
        if (!attached && (hadChoosed || navigateIndex == 0)) {
            refresh.autoRefresh();
        }
    }
}
