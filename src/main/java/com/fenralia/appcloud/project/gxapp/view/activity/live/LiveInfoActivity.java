/*
 * Shows one live item: a video player at the top, a comment box below it, and three tabbed
 * fragments for picture-text, comments and intro. initView reads the content id from the intent
 * and sends requests through httpCent, each tagged with an integer type code. Every answer comes
 * back to dataBack, which switches on that code to do one of four things: start the video and
 * build the tabs, set the like icon, confirm a comment, or keep the detail that share needs. The
 * like state lives in isZan and is changed only by those answers, never by the taps that send the
 * requests.
 */
package com.fenralia.appcloud.project.gxapp.view.activity.live;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torvarex.collect.AcquisitionManager;
import com.google.android.material.tabs.TabLayout;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.SocialShareInfo;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.GXConfig;
import com.fenralia.appcloud.project.gxapp.model.api.params.MyRequestParams;
import com.fenralia.appcloud.project.gxapp.model.beans.DetailBean;
import com.fenralia.appcloud.project.gxapp.model.beans.LiveResponse;
import com.fenralia.appcloud.project.gxapp.model.event.CommentEventBus;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.view.base.BaseActivity;
import com.fenralia.appcloud.project.gxapp.view.fragment.CommentFragment;
import com.fenralia.appcloud.project.gxapp.view.fragment.PicTextFragment;
import com.fenralia.appcloud.project.gxapp.view.fragment.SelectedFragment;
import com.fenralia.appcloud.project.gxapp.view.popup.CommentDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.x;

public class LiveInfoActivity extends BaseActivity implements View.OnClickListener {

    TabLayout tabHome;
    ImageView back, ivZan, iv_share;
    LinearLayout linBom;
    RelativeLayout rlVideo;
    EditText edt_live_comment;
    CommentDialog dialog;
    JCVideoPlayerStandard video_player;
    /**
     * Content id taken from the intent, zero when the extra is absent; every request, collection
     * call and fragment argument uses it.
     */
    int id_2 = 0;
    private LiveResponse response;
    /**
     * Fragment currently visible in money_frame; switchContent compares against it to skip
     * redundant transactions.
     */
    Fragment fragmentShow = null;
    private FragmentManager manager;
    /**
     * Holds the three tab fragments in tab order, so a tab's position indexes straight into this
     * list.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private PowerManager.WakeLock wakeLock;


    DetailBean bean;

    @Override
    protected int getLayout() {
        return R.layout.activity_live_info;
    }

    /**
     * Binds the views and routes taps on back, like, share and the comment box to onClick.
     */
    private void init() {

        tabHome = (TabLayout) findViewById(R.id.tab_home);
        ivZan = (ImageView) findViewById(R.id.iv_zan);
        linBom = (LinearLayout) findViewById(R.id.lin_bom);
        edt_live_comment = (EditText) findViewById(R.id.edt_live_comment);
        rlVideo = (RelativeLayout) findViewById(R.id.rl_video);
        back = (ImageView) findViewById(R.id.back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        video_player = (JCVideoPlayerStandard) findViewById(R.id.video_player);

        back.setOnClickListener(this);
        ivZan.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        edt_live_comment.setOnClickListener(this);

    }

    @Override
    public void initView() {
        setTitleBarColor(R.color.black);
        hideTitleBar();
        init();

        SizeUtils.setLayoutSizeHeight(rlVideo, 360);
        SizeUtils.setLayoutSizeHeight(linBom, 110);
        SizeUtils.setLayoutSizeHeight(edt_live_comment, 80);
        SizeUtils.setTextSize(edt_live_comment, 22);

        // Three requests start here, and their results arrive in dataBack under codes 1, 4 and 7;
        // the like state is only queried when logged in, so a guest keeps the unliked icon.
        id_2 = getIntent().getIntExtra("", 0);
        httpCent.contentLive(id_2, this, 1);
        if (MyUtils.getUserInfo(LiveInfoActivity.this).isLogin())
            httpCent.isSupport(id_2, this, 4);
        httpCent.contentShow(id_2, this, 7);
    }

    private void contentRead() {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/read"));
        // The TreeMap keeps the signed keys in sorted order, and the same two values are then sent
        // as plain parameters alongside the signature.
        SortedMap<Object, Object> parms = new TreeMap<>();
        parms.put("article_id", id_2);
        parms.put("reads", 1);
        params.setSign(parms);
        params.addParameter("article_id", id_2);
        params.addParameter("reads", 1);
        // Every callback is empty, so the outcome of this post is ignored.
        x.http().post(params, new Callback.CommonCallback<Object>() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void initData() {

        edt_live_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean isConfirm = false;
                // Only a key-down Enter with non-empty text sends a comment and consumes the
                // event; any other key returns false so the EditText handles it normally.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    String string = edt_live_comment.getText().toString();
                    if (!TextUtils.isEmpty(string)) {
                        comments(string);
                        isConfirm = true;
                    }
                }
                return isConfirm;
            }
        });

    }

    @Override
    public void dataBack(Object o, int type) {
        super.dataBack(o, type);
        // type is the code passed with each httpCent request: 1 from contentLive, 2 from support,
        // 3 (Status.REFUSAL) from comment, 4 (Status.YES) from isSupport, 5 from supportDelete, 7
        // from contentShow.
        switch (type) {
            case 1:
                response = JSONObject.parseObject((String) o, LiveResponse.class);
                if (response.getMeta() != null) {
                    // The player and tabs are built only when at least one live item exists; an
                    // empty list leaves the screen without video or fragments.
                    if (response.getMeta().getLivesType3().size() != 0) {
                        showContent();
                        initFragment(response.getMeta());
                    }
                }
                break;
            case 2:
                // A successful like marks the item liked and also records it as a favor with the
                // collection service.
                isZan = 1;
                isDianZhan();

                //favorite
                favorCollect();
                break;
            case Status.REFUSAL:
                if (dialog != null)
                    dialog.dismiss();
                mToast("评论提交成功，正在审核中");
                //采集评论
                String mNewsDetailReplyveditText = edt_live_comment.getText().toString();
                edt_live_comment.setText("");
                EventBus.getDefault().post(new CommentEventBus());

                UserInfo user = UserInfo.getUserInfo(this);
                AcquisitionManager.getInstance().comment(user, id_2 + "", DomainUtil.getDomain(mLivePath), mLivePath, mLiveTitle, "", mNewsDetailReplyveditText);
                break;
            case Status.YES:
                org.json.JSONObject json;
                try {
                    json = new org.json.JSONObject((String) o);
                    // The server's isSupport value becomes the like state; any value other than 1
                    // shows the plain icon.
                    isZan = json.getInt("isSupport");
                    isDianZhan();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                isZan = 0;
                isDianZhan();
                break;
            // bean feeds share(); until this response arrives bean is null and share() does
            // nothing.
            case 7:
                bean = JSONObject.parseObject((String) o, DetailBean.class);
                break;
        }
    }

    /**
     * 1 when the current user has liked this item, otherwise treated as not liked; it drives the
     * icon and decides which request a tap on ivZan sends.
     */
    private int isZan = 0;

    private void showContent() {

        // Only the first live item is used, and its path and title are kept for favorCollect and
        // the comment collection in dataBack.
        mLivePath = response.getMeta().getLivesType3().get(0).getVideopath();
        mLiveTitle  = response.getMeta().getLivesType3().get(0).getContent();


        // setUp's result gates only the cover image; playback is started below either way, with
        // the progress bar reset and disabled.
        boolean b = video_player.setUp(response.getMeta().getLivesType3().get(0).getVideopath()
                , JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
        video_player.progressBar.setProgress(0);
        video_player.progressBar.setEnabled(false);
        if (b) {
            RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).
                    load(response.getMeta().getLivesType3().get(0).getImagepath())
                    .apply(options)//缓存封面
                    .into(video_player.thumbImageView);
        }
        video_player.startPlayLogic();
    }

    //点赞
    private void isDianZhan() {
        if (isZan == 1) {
            ivZan.setImageResource(R.mipmap.hong_zan);
        } else {
            ivZan.setImageResource(R.mipmap.zhan);
        }
    }

    private String mLivePath;
    private String mLiveTitle;

    private void favorCollect() {
        AcquisitionManager.getInstance().favor(UserInfo.getUserInfo(this), id_2 + "", DomainUtil.getDomain(mLivePath), mLivePath, TextUtils.isEmpty(mLiveTitle) ? "" : mLiveTitle, "");
    }


    private void initFragment(LiveResponse.MetaBean bean) {
        PicTextFragment picTextFragment = new PicTextFragment();
        Bundle bundle = new Bundle();
        // Each fragment receives the content id, and the comment fragment also gets the response's
        // refresh time under "time".
        bundle.putInt("", id_2);
        picTextFragment.setArguments(bundle);
        fragmentList.add(picTextFragment);

        CommentFragment commentFragment = new CommentFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("", id_2);
        bundle1.putInt("time", response.getRefresh_time());
        commentFragment.setArguments(bundle1);
        fragmentList.add(commentFragment);

        SelectedFragment selectedFragment = new SelectedFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("", id_2);
        selectedFragment.setArguments(bundle2);
        fragmentList.add(selectedFragment);


        // Tabs are added in the same order as fragmentList, and only the intro tab at position 2
        // is selected; because the listener is attached afterwards, that initial selection does
        // not call switchContent.
        tabHome.addTab(tabHome.newTab().setText("图文直播"), false);
        tabHome.addTab(tabHome.newTab().setText("评论"), false);
        tabHome.addTab(tabHome.newTab().setText("简介"), true);

        tabHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchContent(fragmentShow, fragmentList.get(tab.getPosition()));//切换Fragment的方法

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The intro fragment is added directly and recorded as shown, so the following
        // switchContent call finds from equal to to and does nothing; manager must be set here
        // before any tab tap reaches switchContent.
        manager = getSupportFragmentManager();
        manager.beginTransaction().add(R.id.money_frame, fragmentList.get(2)).commit();
        fragmentShow = fragmentList.get(2);
        switchContent(fragmentShow, fragmentList.get(2));


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fragment切换，使用show()和hide()方法
     */
    public void switchContent(Fragment from, Fragment to) {
        // For example, going from intro (index 2) to comments (index 1) the first time hides 2 and
        // adds 1, while returning to 1 later just shows it, so each fragment is added once and
        // keeps its state while hidden.
        if (fragmentShow != to) { // 判断不能是同一个Fragment
            fragmentShow = to;
            FragmentTransaction transaction = manager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.money_frame, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.back) {
            // Posts an event on the default EventBus before closing the screen.
            EventBus.getDefault().post(new EventBus());
            finish();
        } else if (view.getId() == R.id.iv_share) {
            popupShare.showPopupWindow();
        } else if (view.getId() == R.id.iv_zan) {

            if (MyUtils.getUserInfo(LiveInfoActivity.this).isLogin()) {
                // The tap only sends the request; isZan and the icon change when the answer
                // arrives under code 5 or 2.
                if (isZan == 1) {
                    httpCent.supportDelete(id_2, this, 5);
                } else {
                    httpCent.support(id_2, this, 2);
                }
            } else {
                LoginUtils.invokeLogin(this);
            }
        }
    }

    //评论发送网络请求
    private void comments(String mNewsDetailReplyveditText) {
        // The keyboard is hidden first; a guest is sent to login with the text left in the box,
        // while a logged-in send is answered under Status.REFUSAL.
        MyUtils.hideSoftInput(this);
        UserInfo userInfo = MyUtils.getUserInfo(this);
        if (!userInfo.isLogin()) {
            LoginUtils.invokeLogin(this);
        } else {
            httpCent.comment(userInfo.getUserid(), userInfo.getNickname(), userInfo.getAvatar(), mNewsDetailReplyveditText, id_2, this, Status.REFUSAL);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void share(SHARE_MEDIA media) {
        if (bean == null) {
            return;
        }

        // Uses the URL when the summary is empty and a default icon when the logo is empty, while
        // URL and title are passed as they are.
        SocialShareInfo info = new SocialShareInfo(bean.getMeta().getUrl(), bean.getMeta().getTitle(),
                TextUtils.isEmpty(bean.getMeta().getSummary()) ? bean.getMeta().getUrl() : bean.getMeta().getSummary(),
                TextUtils.isEmpty(bean.getMeta().getLogo()) ? "https://assets.example/icon.png" : bean.getMeta().getLogo()
        );
        SocialShareControl.share(LiveInfoActivity.this, media, info);
    }


}
