/*
 * Shows the comments for an integer argument and lets the user reply to one of them. initView
 * registers with EventBus, requests the comments with tag 1, wires pull-down to request them
 * again, and starts a repeating timer. dataBack routes replies by tag: tag 1 rebuilds the list and
 * the count label, and tag 2 (a posted reply) fetches the list again. A ReployEventBus event opens
 * a bottom dialog whose Enter key sends the reply through reploy, which requires login. A
 * CommentEventBus event also triggers a fetch. onDestroy cancels the timer.
 */
package com.fenralia.appcloud.project.gxapp.view.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.model.beans.CommentBean;
import com.fenralia.appcloud.project.gxapp.model.event.CommentEventBus;
import com.fenralia.appcloud.project.gxapp.model.event.ReployEventBus;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.view.adapter.CommentAdapter;
import com.fenralia.appcloud.project.gxapp.view.base.BaseFragment;
import com.fenralia.appcloud.project.gxapp.view.defindview.AllListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 详情评论
 */
public class CommentFragment extends BaseFragment {

    PullToRefreshScrollView pl_comment;
    private List<String> list = new ArrayList<>();
    private CommentAdapter commentAdapter;
    AllListView listView;
    TextView tvCommentCount;
    /**
     * Integer read from the arguments and passed to every getComment and reply call.
     */
    private int id_2;
    /**
     * The latest timer subscription from load. It is replaced on every cycle, so onDestroy cancels
     * whichever one is pending.
     */
    Subscription subscribe;

    @Override
    protected int getLayout() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initView(View view) {
        listView = (AllListView) view.findViewById(R.id.listView);
        tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
        pl_comment = (PullToRefreshScrollView) view.findViewById(R.id.pl_comment);
        // Registration lets the two onEvent handlers receive ReployEventBus and CommentEventBus on
        // the main thread.
        EventBus.getDefault().register(this);
        id_2 = getArguments().getInt("");
        // Tag 1 routes the response to the list-rebuilding branch of dataBack.
        httpCent.getComment(id_2, 1, this, 1);
        pl_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down requests the comments again with tag 1; dataBack then ends the refresh
                // indicator.
                loading();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
        // The int "time" argument is the delay in seconds between automatic refresh cycles.
        load(getArguments().getInt("time"));
    }

    private void load(final long time) {
       // timer emits once and then completes. onCompleted shows the refresh indicator and calls
       // load again with the same delay, so the cycle repeats until onDestroy unsubscribes.
       subscribe= Observable.timer(time, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                pl_comment.setRefreshing();
               load(time);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {

            }
        });
    }

    private void loading() {
        httpCent.getComment(id_2, 1, this, 1);
    }

    @Override
    public void dataBack(Object o, int tag) {
        super.dataBack(o, tag);
        switch (tag) {
            case 1:
                // Stops the pull-to-refresh indicator on every tag-1 response, whether the user or
                // the timer started the refresh.
                if (pl_comment != null) {
                    pl_comment.onRefreshComplete();
                }
                // The response is a JSON array string. The adapter is rebuilt from the full list
                // each time, so three comments set the label count to 3.
                List<CommentBean> commentBeen = JSONObject.parseArray((String) o, CommentBean.class);
                tvCommentCount.setText("共" + commentBeen.size() + "条发言");
                commentAdapter = new CommentAdapter(getActivity(), commentBeen);
                listView.setAdapter(commentAdapter);
                break;
            case 2:
                // Tag 2 is the result of posting a reply; the list is reloaded so that the new
                // reply appears.
                httpCent.getComment(id_2, 1, this, 1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReployEventBus event) {
        CommentBean bean = event.getBean();
        replayDialog(bean);
    }

    private void replayDialog(final CommentBean bean) {
        final Dialog mCameraDialog = new Dialog(getActivity(), R.style.my_dialog);
        // Inflated with a null parent, so the root's layout params are not applied; the window
        // params below set the size and position instead.
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_camera_control, null);
        final EditText edtReploy = (EditText) root.findViewById(R.id.edt_reploy);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // Zero specs mean UNSPECIFIED, so the measured height is the content's natural height,
        // which becomes the dialog height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
        edtReploy.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean aa = false;
                // 66 is KeyEvent.KEYCODE_ENTER. Only the key-down action counts, so one press
                // sends once.
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String content = edtReploy.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        // Empty text leaves the dialog open and the key event unconsumed.
                        return aa;
                    }
                    reploy(content, bean);
                    aa = true;
                    mCameraDialog.dismiss();
                }
                return aa;
            }
        });
    }

    private void reploy(String content, CommentBean bean) {
        MyUtils.hideSoftInput(getActivity());
        // Without login, the login flow is started and the typed reply is not sent.
        if (!MyUtils.getUserInfo(getActivity()).isLogin()) {
            LoginUtils.invokeLogin(getActivity());
        } else {
            UserInfo userInfo = MyUtils.getUserInfo(getActivity());
            // Tag 2 sends the result to the reload branch of dataBack. The replied-to comment's
            // id, author id, nickname and avatar go along with the sender's details.
            httpCent.reply(userInfo.getUserid(), userInfo.getNickname(),
                    userInfo.getAvatar(), content, id_2, bean.getCommentid(), bean.getUid(), bean.getNickname(), bean.getAvatar(), this, 2);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        // Cancels the pending timer so that its onCompleted no longer runs after destruction.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEventBus event) {//事件更新
        // Any CommentEventBus event reloads the list with tag 1.
        httpCent.getComment(id_2, 1, this, 1);
    }

}
