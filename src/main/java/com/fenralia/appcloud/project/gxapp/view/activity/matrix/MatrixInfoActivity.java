/*
 * Shows one account's profile page: a header with avatar, background, description and nickname, a
 * subscribe button, and a pull-to-refresh list of that account's articles. initView reads the
 * account id into hisUserId. initData then sends request 1 for the profile and request 4 for the
 * first article page. Replies come back through dataBack, keyed by those codes; failures come
 * through errorBack, and finishBack stops the refresh animation. Requests 2 and 3 unsubscribe and
 * subscribe, and their replies only flip the flag on matrixInfoBean and redraw the button, so they
 * depend on request 1 having set it.
 */
package com.fenralia.appcloud.project.gxapp.view.activity.matrix;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.SocialShareInfo;
import com.fenralia.appcloud.project.gxapp.model.beans.MatrixInfoBean;
import com.fenralia.appcloud.project.gxapp.model.beans.MatrixListBean;
import com.fenralia.appcloud.project.gxapp.model.event.MatrixEventBus;
import com.fenralia.appcloud.project.gxapp.model.utils.FAST;
import com.fenralia.appcloud.project.gxapp.model.utils.GlideCircleTransform;
import com.fenralia.appcloud.project.gxapp.model.utils.ImageTools;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.view.adapter.MatrixInfoAdapter;
import com.fenralia.appcloud.project.gxapp.view.base.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MatrixInfoActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    @Override
    protected int getLayout() {
        return R.layout.activity_matrix_info;
    }

    private MatrixInfoAdapter matrixInfoAdapter;
    /**
     * The same list instance is handed to MatrixInfoAdapter in initView, so dataBack changes it in
     * place and only has to call notifyDataSetChanged for the rows to update.
     */
    private List<MatrixListBean> list = new ArrayList<>();
    ImageView ivBg;
    ImageView iv_back;
    ImageView iv_share;
    RelativeLayout rlIms;
    RelativeLayout llHeader;
    TextView tv_u, tv_n;
    PullToRefreshListView listView;
    /**
     * One-based page number sent with request 4. Pull-down resets it to 1, pull-up advances it,
     * and a failed request 4 above page 1 moves it back.
     */
    private int page = 1;
    ImageView ivTitle;
    TextView tvContent;
    RelativeLayout rlConten;
    TextView tvAttention;

    private void init() {
        hideTitleBar();
        listView = findViewById(R.id.listView);
        ivTitle = findViewById(R.id.iv_title);
        ivBg = findViewById(R.id.iv_bg);
        tvContent = findViewById(R.id.tv_content);
        tvAttention = findViewById(R.id.tv_Attention);
        tv_u = findViewById(R.id.tv_u);
        tv_n = findViewById(R.id.tv_n);
        llHeader = findViewById(R.id.ll_head);
        rlConten = findViewById(R.id.rl_conten);
        rlIms = findViewById(R.id.rl_ims);
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);

        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tvAttention.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            // Posts a MatrixEventBus before closing, so EventBus subscribers can react to this
            // page being left through the back icon.
            EventBus.getDefault().post(new MatrixEventBus());
            finish();
        } else if (v.getId() == R.id.iv_share) {
            popupShare.showPopupWindow();
        } else if (v.getId() == R.id.tv_Attention) {
            if (MyUtils.getUserInfo(this).isLogin()) {
                // This reads matrixInfoBean, which is only set once request 1 returns. A tap
                // before then is ignored.
                if (matrixInfoBean == null) {
                    return;
                }
                // Chooses the call from the current flag: subscribed sends request 2
                // (unsubscribe), otherwise request 3 (subscribe). dataBack flips the flag to match
                // once the server replies.
                if (matrixInfoBean.isHasAttention()) {
                    httpCent.unAttention(hisUserId, this, 2);
                } else {
                    httpCent.attention(hisUserId, this, 3);
                }
            } else {
                // Users who are not logged in are sent to login, and no subscribe request is made.
                LoginUtils.invokeLogin(this);
            }
        }
    }

    @Override
    public void errorBack(String msg, int requestCode) {
        super.errorBack(msg, requestCode);
        // Any failure of request 2 or 3 shows the same toast, which says users cannot subscribe to
        // themselves, whatever the actual cause was.
        if (requestCode == 2 || requestCode == 3) {
            mToast("不支持用户自己关注自己");
        }
        // Undoes the increment from onPullUpToRefresh. For example, page 3 is pulled up to 4, the
        // load fails, and page goes back to 3, so the next pull-up asks for page 4 again. Page 1
        // is never decremented.
        if (requestCode == 4 && page > 1) page--;
    }

    @Override
    public void initView() {
        init();
        setTitleBarColor(R.color.black);
        // Account id from the "data" extra. Every request in this activity sends it, so it must be
        // set before initData runs.
        hisUserId = getIntent().getStringExtra("data");
        matrixInfoAdapter = new MatrixInfoAdapter(this, list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(matrixInfoAdapter);
        listView.setOnRefreshListener(this);
        // The header's margins, heights, text sizes and avatar size are set in code through
        // SizeUtils, on top of the layout file.
        SizeUtils.setRelativeLayoutMargin(rlConten, 0, 190, 0, 0);
        SizeUtils.setRelativeLayoutMargin(llHeader, 0, 280, 0, 0);
        SizeUtils.setLayoutSizeHeight(rlIms, 120d);
        SizeUtils.setLayoutSizeHeight(ivBg, 280d);
        SizeUtils.setTextSize(tvContent, 24);
        SizeUtils.setTextSize(tv_u, 24);
        SizeUtils.setTextSize(tv_n, 18);
        SizeUtils.setTextSize(tvAttention, 22);
        SizeUtils.setLayoutSize(ivTitle, 120, 120);
    }

    @Override
    public void initData() {
        // The profile and first-page requests are independent, so their replies may reach dataBack
        // in either order.
        getData();
        getList();
    }

    private void getList() {
        httpCent.spiderList(page, hisUserId, this, 4);
    }

    private MatrixInfoBean matrixInfoBean;

    /**
     * 1 获取个人信息
     */
    private void getData() {

        // Uses loginHeHome only when the user is logged in and a token exists; every other case
        // falls back to heHome. Both reply under code 1, so dataBack handles them the same way.
        if (MyUtils.getUserInfo(this).isLogin()) {
            if (MyUtils.getToken(getActivity()) != null) {
                httpCent.loginHeHome(hisUserId, this, 1);
            } else {
                httpCent.heHome(hisUserId, this, 1);
            }
        } else {
            httpCent.heHome(hisUserId, this, 1);
        }
    }

    private String hisUserId;

    @Override
    public void dataBack(Object object, int requestCode) {
        switch (requestCode) {
            case 1:
                // matrixInfoBean is replaced on every request 1 reply. The null checks in onClick
                // and share rely on it staying null until this first reply arrives.
                matrixInfoBean = FAST.parseObject((String) object, MatrixInfoBean.class);
                // Circle-cropped avatar, with default_icon used as both placeholder and error
                // image.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.default_icon)
                        .error(R.mipmap.default_icon)
                        .priority(Priority.HIGH)
                        .transform(new GlideCircleTransform());
                Glide.with(this).load(matrixInfoBean.getUserImage()).apply(options).into(ivTitle);
                ImageTools.getNotCircularOptions(matrixInfoBean.getBackgroundImageUrl(), ivBg, R.color.blue_deep);
                tvContent.setText(matrixInfoBean.getDescription());
                tv_u.setText(matrixInfoBean.getUserNickName());
                isAttention();
                break;
            case 2:
                mToast("已取消订阅");
                // The flag changes only after the server confirms the call, so the button never
                // shows a state the server rejected.
                matrixInfoBean.setHasAttention(false);
                isAttention();
                break;
            case 3:

                mToast("订阅成功");
                matrixInfoBean.setHasAttention(true);
                isAttention();
                break;
            case 4:
                try {
                    // On page 1 the old rows are cleared before the new ones are appended, so
                    // pull-down replaces the list and pull-up extends it.
                    if (page == 1) {
                        list.clear();
                    }
                    JSONObject jsonObject = new JSONObject((String) object);
                    // Expects a JSON object with the rows in the "meta" array and the overall
                    // count at "paging.total". A missing key throws JSONException, which is only
                    // printed.
                    List<MatrixListBean> listTemp = FAST.parseArray(jsonObject.getJSONArray("meta").toString(), MatrixListBean.class);
                    list.addAll(listTemp);
                    // The article count comes from the server's total, not from list.size(), so it
                    // is right even when only some pages are loaded.
                    tv_n.setText("已发文章" + jsonObject.getJSONObject("paging").getString("total") + "条");
                    // The toast shows only when the combined list is empty. Pages that come back
                    // empty after the first are silent.
                    if (list != null && list.size() != 0) {
                        matrixInfoAdapter.notifyDataSetChanged();
                    } else {
                        matrixInfoAdapter.notifyDataSetChanged();
                        mToast("暂无资讯");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // The base handler runs after this switch, so the fields are already updated when it sees
        // the reply.
        super.dataBack(object, requestCode);
    }

    /**
     * Matches the subscribe button's text, color and background to matrixInfoBean's flag. Callers
     * must make sure matrixInfoBean is not null.
     */
    public void isAttention() {
        if (matrixInfoBean.isHasAttention()) {
            tvAttention.setText("已订阅");
            tvAttention.setTextColor(getResources().getColor(R.color.gray_light));
            tvAttention.setBackgroundResource(R.drawable.shape_gray_45);
        } else {
            tvAttention.setText("+订阅");
            tvAttention.setTextColor(getResources().getColor(R.color.blue_middle));
            tvAttention.setBackgroundResource(R.drawable.shape_blue_middle_45);

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request; errorBack rolls it back if the load fails.
        page++;
        getList();
    }

    @Override
    public void finishBack() {
        super.finishBack();
        // Ends the spinner for both pull directions after any request finishes. The null check
        // covers a callback that arrives before init has found the view.
        if (listView != null)
            listView.onRefreshComplete();
    }

    @Override
    public void share(SHARE_MEDIA share_media) {
        super.share(share_media);
        // Nothing is shared before the profile arrives, although the base share has already run.
        if (matrixInfoBean == null) {
            return;
        }
        // Each share field falls back when empty: description and title fall back to the app name,
        // and the link and image to fixed defaults.
        String description = TextUtils.isEmpty(matrixInfoBean.getDescription()) ? getString(R.string.app_name) : matrixInfoBean.getDescription();
        SocialShareInfo shareInfo = new SocialShareInfo(TextUtils.isEmpty(matrixInfoBean.getPersonHomePageUrl()) ? "https://www.share.example/" : matrixInfoBean.getPersonHomePageUrl(),
                TextUtils.isEmpty(matrixInfoBean.getUserNickName()) ? getString(R.string.app_name) : matrixInfoBean.getUserNickName(), description,
                TextUtils.isEmpty(matrixInfoBean.getUserImage()) ? "https://assets.share.example/icon.png" : matrixInfoBean.getUserImage());
        SocialShareControl.share(this, share_media, shareInfo);
    }
}
