/*
 * Shows one article's detail page with a video player, an HTML body, a comment list and a comment
 * box. initView binds the views in init and reads the article id into id_2, which every request
 * shares. It then asks httpCent for the detail under tag 1 and fetches the comments. Results come
 * back through dataBack: tag 1 stores bean and renders it with showContent, tag 3 follows a posted
 * comment, and tag 4 reloads the comments. Playback is released in onPause, and the swipe-back
 * layout attached at the end of initView is disposed in finish.
 */
package com.fenralia.appcloud.project.gxapp.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torvarex.collect.AcquisitionManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.SystemBarTintManager;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.view.SwipeBackLayout;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.SocialShareInfo;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.GXConfig;
import com.fenralia.appcloud.project.gxapp.model.api.params.MyRequestParams;
import com.fenralia.appcloud.project.gxapp.model.beans.CommentBean;
import com.fenralia.appcloud.project.gxapp.model.beans.CommentResponse;
import com.fenralia.appcloud.project.gxapp.model.beans.DetailBean;
import com.fenralia.appcloud.project.gxapp.model.beans.ReadCount;
import com.fenralia.appcloud.project.gxapp.model.beans.VideoBean;
import com.fenralia.appcloud.project.gxapp.model.tag.NewsType;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.view.adapter.CommentsAdapter;
import com.fenralia.appcloud.project.gxapp.view.base.BaseActivity;
import com.fenralia.appcloud.project.gxapp.view.defindview.AllListView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.reflect.Field;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Relies on BaseActivity for the getLayout and initView lifecycle and for httpCent, popupShare,
 * mToast and openActivity, none of which are declared here.
 */
public class VideoActivity extends BaseActivity {
    JCVideoPlayerStandard jcVideoPlayerStandard;

    /**
     * Parsed detail; it stays null until dataBack receives tag 1, so share and the comment report
     * check it before reading it.
     */
    DetailBean bean;
    TextView tvDTime;
    /**
     * Comments from the latest successful getComment call; onClick uses it to decide whether the
     * full comment screen may open.
     */
    List<CommentBean> list;
    EditText edtComment;

    ImageView ivDTag;
    TextView tvDCount;
    TextView tvDTitle;
    TextView tvNameTime, line;
    /**
     * WebView that renders the article HTML after the script stripping in showContent and the
     * cleanup in getNewContent.
     */
    WebView tvDContent;
    AllListView listView;
    NestedScrollView scrollView;
    TextView tvEvlaute, tvShare;
    TextView tvMessageCount;
    ImageView back;
    private SizeUtils sizeUtils;
    LinearLayout ll_edt;

    AppBarLayout appBar;
    CollapsingToolbarLayout coll_view;


    @Override
    protected int getLayout() {
        return R.layout.activity_video;
    }

    /**
     * Order matters here: init must bind the views before SizeUtils resizes them and before any
     * request callback writes to them. The detail and comment requests start next, and the
     * status-bar tint and swipe-back layout are applied last.
     */
    @Override
    public void initView() {
        hideTitleBar();
        setTitleBarColor(R.color.white);

        init();
        sizeUtils = new SizeUtils(this);
        SizeUtils.setLayoutSizeHeight(ll_edt, 100);
        SizeUtils.setTextSize(edtComment, 26);
        SizeUtils.setTextSize(tvDTitle, 30);
        SizeUtils.setLayoutSizeHeight(jcVideoPlayerStandard, 400);

        // The id falls back to 0 when the extra is missing, and that value then goes into every
        // request URL and signed parameter below.
        id_2 = getIntent().getIntExtra("", 0);


        // Tag 1 makes the detail response arrive in dataBack, which parses it into bean and calls
        // showContent.
        httpCent.contentShow(id_2, this, 1);
        getComment();

        // Only Enter on key-down submits. An empty box returns false so the key is not consumed,
        // and key-up events also fall through unhandled.
        edtComment.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String comm = edtComment.getText().toString();
                    if (TextUtils.isEmpty(comm)) {
                        return false;
                    }
                    comment(comm);
                    return true;
                }
                return false;
            }
        });

        // Tinting needs KITKAT or later; statusbar_height is read from the tint manager's config
        // and is otherwise left at 0.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            systemBarTintManager = new SystemBarTintManager(this);
            SystemBarTintManager.SystemBarConfig config = systemBarTintManager.getConfig();
            statusbar_height = config.getStatusBarHeight();
            // getFitSystemWindow returns true in this class, so the tint color is applied unless a
            // subclass overrides it.
            if (getFitSystemWindow()) {
                systemBarTintManager.setStatusBarTintEnabled(true);
                systemBarTintManager.setStatusBarTintColor(getStatusBarColor());

                // When the server config gives a network image URL, the loaded drawable replaces
                // the plain tint color once it is ready; a failed load keeps the color. Returning
                // false from both callbacks lets Glide carry on with its normal target handling.
                if (needStatusBarBgImg()) {
                    FunKt.otherLoad(this, AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBar_background_img(), new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            systemBarTintManager.setStatusBarTintEnabled(true);
                            systemBarTintManager.setStatusBarTintDrawable(drawable);
                            return false;
                        }
                    });
                }
            }
        }
        // Attached after the content view is fully set up, because finish later disposes this
        // layout.
        setSwipeBack();
    }

    /**
     * Fetches the comments for id_2 with an xUtils GET. type=1, and uid only for a logged-in user,
     * go both into the sorted map that setSign signs and into the query, so the signed set matches
     * what is sent. The TreeMap keeps its keys ordered, type before uid. Errors and cancellation
     * are ignored, so the previous list and count stay on screen.
     */
    private void getComment() {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/comment/" + id_2));

        SortedMap<Object, Object> parameters = new TreeMap<>();
        parameters.put("type", 1);
        if (MyUtils.getUserInfo(this).isLogin()) {
            parameters.put("uid", MyUtils.getUserInfo(this).getUserid());
            params.addParameter("uid",MyUtils.getUserInfo(this).getUserid());
        }
        params.setSign(parameters);
        params.addParameter("type", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A null or empty data list gets the no-comments header yet still gets an adapter.
                // The total shown comes from the response's own count rather than the list size.
                CommentResponse response = JSONObject.parseObject(s, CommentResponse.class);
                list = response.getData();
                if (list == null || list.size() == 0) {
                    tvEvlaute.setText("暂无评论");
                } else {
                    tvEvlaute.setText("最新评论");
                }
                CommentsAdapter adapter = new CommentsAdapter(list, VideoActivity.this);
                listView.setAdapter(adapter);
                tvMessageCount.setText(response.getTotal() + "");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });

    }


    /**
     * Reports one read of id_2 (reads=1), signing and sending the same parameters in the same way
     * as getComment. On success it shows the returned read total, formatted by MyUtils.getCount,
     * in tvDCount. Failures are ignored.
     */
    private void contentRead() {
        MyRequestParams params = new MyRequestParams(GXConfig.getAppFactoryUrl("api/content/read"));

        SortedMap<Object, Object> parameters = new TreeMap<>();
        parameters.put("article_id", id_2);
        parameters.put("reads", 1);
        params.setSign(parameters);
        params.addParameter("article_id", id_2);
        params.addParameter("reads", 1);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ReadCount count = JSONObject.parseObject(s, ReadCount.class);
                int reads = count.getData().getReads();
                tvDCount.setText(MyUtils.getCount(reads));
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Hides the keyboard first. A logged-in user's id, nickname and avatar are posted with the
     * text under tag 3, so success arrives in dataBack. A logged-out user is sent to login instead
     * and the text stays in the box.
     */
    private void comment(String comm) {
        MyUtils.hideSoftInput(this);
        UserInfo userInfo = MyUtils.getUserInfo(this);
        if (userInfo.isLogin()) {
            httpCent.comment(userInfo.getUserid(), userInfo.getNickname(), userInfo.getAvatar(), comm, id_2, this, 3);
        } else LoginUtils.invokeLogin(this);
    }

    /**
     * Routes results by the tag passed with each httpCent call: 1 is the detail, 3 a submitted
     * comment and 4 a comment refresh. Any other tag reaches only the superclass.
     */
    @Override
    public void dataBack(Object object, int tage) {
        super.dataBack(object, tage);
        switch (tage) {
            case 1:
                // bean is replaced on every tag-1 response; share and the tag-3 report use
                // whatever this stored last.
                bean = JSONObject.parseObject((String) object, DetailBean.class);
                showContent(bean);
                break;
            case 3:
                // The comments are refetched right away, although the toast says the new one is
                // still under review.
                getComment();
                mToast("评论提交成功，正在审核中");
                // The text is read before the box is cleared at the end of this case, so the
                // report carries exactly what was posted.
                String content = edtComment.getText().toString();
                UserInfo userInfo = UserInfo.getUserInfo(this);
                AcquisitionManager instance = AcquisitionManager.getInstance();
                if (bean != null && bean.getMeta().getVideo() != null && bean.getMeta().getVideo().getMp4Address() != null
                        && !bean.getMeta().getVideo().getMp4Address().isEmpty()) {
                    // This runs only when the detail has a video with at least one mp4 address;
                    // a detail without one is not reported here.
                    String url = bean.getMeta().getVideo().getMp4Address().get(0).getUrl();
                    // The fields passed are the article id as a string, the domain and URL of the
                    // first mp4 address, the title, an empty string and the comment text.
                    instance.comment(userInfo,
                            id_2 + "",
                            DomainUtil.getDomain(url),
                            url,
                            bean.getMeta().getTitle(),
                            "",
                            content
                    );
                }
                // Clearing only after the report keeps the posted text available to it.
                edtComment.setText("");
                break;
            case 4:
                getComment();
                break;
        }
    }


    /**
     * Renders the detail: tag image, article HTML, title, source line, web text size, link
     * handling and the video player. For video types the stream comes from meta.video; otherwise
     * it comes from the first video_arr entry. Each path returns early when it has no address,
     * which also skips autoplay and the back-button wiring at the end.
     */
    private void showContent(DetailBean bean) {
        ivDTag.setImageResource(NewsType.getTag(bean.getMeta().getType()));
        if (NewsType.isVideo(bean.getMeta().getType())) {
            if (TextUtils.isEmpty(bean.getMeta().getProp4())) {
                line.setVisibility(View.GONE);
                tvDTime.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.GONE);
                tvDTime.setVisibility(View.GONE);
            }
        } else {
            line.setVisibility(View.GONE);
            tvDTime.setVisibility(View.GONE);
        }

        // Removes each opening script tag that has a quoted src, case-insensitively, but only when
        // a space follows its '>'. For example, '<script src="a.js"> ' is removed, while inline
        // scripts and closing tags are left.
        String regex = "<script[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*> ";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(bean.getMeta().getContent());

        String htmlStr = m.replaceAll("");
        // A null base URL and UTF-8 encoding are passed; the same call is repeated by the link
        // handler below.
        tvDContent.loadDataWithBaseURL(null, getNewContent(htmlStr), "text/html", "UTF-8", null);


        tvDTime.setText(bean.getMeta().getProp4());
        tvDTitle.setText(bean.getMeta().getTitle());
        // The source line prefers the spider's nickname and otherwise uses the refer name, each
        // followed by a space and the publish date.
        if (bean.getMeta().getSpider() == null) tvNameTime.setText(bean.getMeta().getReferName() + " " + bean.getMeta().getPublishdate());
        else tvNameTime.setText(bean.getMeta().getSpider().getUserNickName() + " " + bean.getMeta().getPublishdate());


        // The stored size maps 0..3 to LARGEST, LARGER, NORMAL and SMALLER, with 2 (NORMAL) as the
        // default. Any other value leaves GXConfig.size unchanged. That static is shared with
        // setWebviewSetting.
        SharedPreferences preferences = getSharedPreferences("setting_name", Context.MODE_PRIVATE);
        int size = preferences.getInt("size", 2);
        switch (size) {
            case 0:
                GXConfig.size = WebSettings.TextSize.LARGEST;
                break;
            case 1:
                GXConfig.size = WebSettings.TextSize.LARGER;
                break;
            case 2:
                GXConfig.size = WebSettings.TextSize.NORMAL;
                break;
            case 3:
                GXConfig.size = WebSettings.TextSize.SMALLER;
                break;
        }
        tvDContent.getSettings().setTextSize(GXConfig.size);
        // The background color is cleared and its alpha set to 0 so the page shows the layout
        // behind it.
        tvDContent.setBackgroundColor(0);
        tvDContent.getBackground().setAlpha(0);


        // Every link tap is consumed by returning true. A URL equal to the rendered HTML string is
        // loaded; any other URL reloads the article HTML in place, so the view never navigates to
        // the link.
        tvDContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.equals(getNewContent(htmlStr))) {
                    view.loadUrl(url);
                } else {
                    view.loadDataWithBaseURL(null, getNewContent(htmlStr), "text/html", "UTF-8", null);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        if (NewsType.isVideo(bean.getMeta().getType())) {
            // Returns without changing the player's visibility when the video object or its
            // address list is missing.
            if (bean.getMeta().getVideo() == null || bean.getMeta().getVideo().getMp4Address() == null) return;
            List<VideoBean.Mp4Address> address = bean.getMeta().getVideo().getMp4Address();

            if (address == null || address.size() == 0) {
                jcVideoPlayerStandard.setVisibility(View.GONE);
                return;
            } else {
                jcVideoPlayerStandard.setVisibility(View.VISIBLE);
            }

            // Only the first address is used; any others are ignored.
            String us = address.get(0).getUrl();
            String thumbImageUrl = bean.getMeta().getVideo().getPoster();
            // The poster is loaded only when setUp accepts the URL. Glide centre-crops it at high
            // priority and keeps both the source and the transformed image in the disk cache.
            if (jcVideoPlayerStandard.setUp(us, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "")) {
                RequestOptions options = new RequestOptions().centerCrop()
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).load(thumbImageUrl).apply(options).into(jcVideoPlayerStandard.thumbImageView);
            }
        } else {
            // For non-video types, a missing or empty video_arr returns before the player is
            // touched.
            if (bean.getMeta().getVideo_arr() == null || bean.getMeta().getVideo_arr().size() == 0) return;

            List<VideoBean.Mp4Address> address = bean.getMeta().getVideo_arr().get(0).getVodAddress();
            if (address == null || address.size() == 0) {
                jcVideoPlayerStandard.setVisibility(View.GONE);
                return;
            } else {
                jcVideoPlayerStandard.setVisibility(View.VISIBLE);
            }

            String uz = address.get(0).getUrl();
            String imgUrl = bean.getMeta().getVideo_arr().get(0).getPoster();
            if (jcVideoPlayerStandard.setUp(uz, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "")) {
                RequestOptions options = new RequestOptions().centerCrop()
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).load(imgUrl).apply(options).into(jcVideoPlayerStandard.thumbImageView);
            }
        }
        // Autoplay is off unless the stored play flag is true. It is read from the same
        // preferences as the font size.
        boolean play = preferences.getBoolean("play", false);
        if (play) {
            jcVideoPlayerStandard.startPlayLogic();
        }
        // The player's own back button closes the screen. backGone hides it here, and it reappears
        // only when the app bar fully collapses.
        jcVideoPlayerStandard.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jcVideoPlayerStandard.backGone();
    }


    /**
     * Sets a dark-font status bar on the background color, binds every view, and sends back,
     * message-count and share taps to onClick.
     */
    private void init() {

        ImmersionBar.with(this).statusBarColor(R.color.bg_color).statusBarDarkFont(true).init();

        listView = findViewById(R.id.listView);

        back = findViewById(R.id.back);
        ivDTag = findViewById(R.id.iv_d_tag);
        tvDCount = findViewById(R.id.tv_d_count);
        tvDTime = findViewById(R.id.tv_d_time);
        tvDTitle = findViewById(R.id.tv_d_title);
        tvNameTime = findViewById(R.id.tv_name_time);
        tvDContent = findViewById(R.id.tv_d_content);
        jcVideoPlayerStandard = findViewById(R.id.videoplayer);
        tvEvlaute = findViewById(R.id.tv_evlaute);
        tvMessageCount = findViewById(R.id.tv_message_count);
        tvShare = findViewById(R.id.tv_share);
        edtComment = findViewById(R.id.edt_comment);
        ll_edt = findViewById(R.id.ll_edt);

        appBar = findViewById(R.id.appBar);
        scrollView = findViewById(R.id.scroll);
        coll_view = findViewById(R.id.coll_view);
        line = findViewById(R.id.line);

        back.setOnClickListener(this);
        tvMessageCount.setOnClickListener(this);
        tvShare.setOnClickListener(this);

        // When the offset's magnitude equals the collapsing layout's height, the bar is fully
        // collapsed: the player shows its back button and spans the full width. Otherwise it hides
        // the button and is inset 12dp on each side, losing 24dp of width. The height stays 200dp
        // in both cases. For example, with a width of 1080 and 24dp converting to 72px, the
        // expanded width is 1008.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (Math.abs(i) == coll_view.getHeight()) {
                    // CollapsingToolbarLayout完全收缩
                    jcVideoPlayerStandard.backButton.setVisibility(View.VISIBLE);
                    // Both constructor values are overwritten immediately by the computed width
                    // and height.
                    AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -1);
                    params.width = MyUtils.getWidth(VideoActivity.this);
                    params.height = MyUtils.dip2px(VideoActivity.this, 200);
                    jcVideoPlayerStandard.setLayoutParams(params);
                } else {
                    // CollapsingToolbarLayout未完全收缩
                    jcVideoPlayerStandard.backGone();
                    AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -1);
                    params.width = MyUtils.getWidth(VideoActivity.this) - MyUtils.dip2px(VideoActivity.this, 24);
                    params.height = MyUtils.dip2px(VideoActivity.this, 200);
                    params.setMargins(MyUtils.dip2px(VideoActivity.this, 12), 0, MyUtils.dip2px(VideoActivity.this, 12), 0);
                    jcVideoPlayerStandard.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Left empty; all loading is started from initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Back finishes the activity, share opens the share popup, and the message count opens the
     * full comment screen with id_2 as a string. With no loaded comments, it shows a toast
     * instead.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_share) {
            popupShare.showPopupWindow();
        } else if (id == R.id.tv_message_count) {
            if (list == null || list.size() == 0) mToast("暂无更多评论");
            else openActivity(CommentAllActivity.class, id_2 + "");
        }
    }

    /**
     * Turns every 'appvideo' substring into 'video' so those tags parse as video elements, then
     * sets every video and img element to width 100% and height auto. On any exception it returns
     * the HTML as it stood after the replace step.
     */
    public static String getNewContents(String html) {
        try {
            html = html.replace("appvideo", "video");
            Document doc = Jsoup.parse(html);//获取html文档
            Elements videoElements = doc.getElementsByTag("video");
            for (Element videoElement : videoElements) {
                videoElement.attr("width", "100%").attr("height", "auto");
            }
            Elements imgElements = doc.getElementsByTag("img");
            for (Element element : imgElements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            html = doc.toString();
        } catch (Exception e) {
        }
        return html;
    }


    /**
     * Strips every 'createPlayer' substring and then sizes only img elements to full width.
     * Jsoup's toString returns a whole document wrapped in html, head and body. On an exception,
     * the text from the last successful step is returned.
     */
    public static String getNewContent(String html) {
        try {
            html = html.replace("createPlayer", "");
            Document doc = Jsoup.parse(html);//获取html文档
            Elements imgElements = doc.getElementsByTag("img");
            for (Element element : imgElements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            html = doc.toString();
        } catch (Exception e) {
        }
        return html;
    }


    /**
     * super.share always runs first. The card is built from the detail's URL, title, summary and
     * logo.
     */
    @Override
    public void share(SHARE_MEDIA share) {
        super.share(share);
        if (bean == null) return;
        // Nothing is shared until the detail has arrived. An
        // empty summary falls back to the URL, and an empty logo falls back to a fixed icon.
        SocialShareControl.share(
                this,
                share,
                new SocialShareInfo(
                        bean.getMeta().getUrl(),
                        bean.getMeta().getTitle(),
                        TextUtils.isEmpty(bean.getMeta().getSummary()) ? bean.getMeta().getUrl() : bean.getMeta().getSummary(),
                        TextUtils.isEmpty(bean.getMeta().getLogo()) ? "https://assets.example/icon.png" : bean.getMeta().getLogo()
                )
        );
    }


    /**
     * Sets 100% text zoom, JavaScript, and no HTTP cache while enabling DOM storage and pointing
     * the database and app cache at the given directory. It also allows file access, turns off
     * zoom controls and uses a wide viewport with overview mode. The text size comes from
     * GXConfig.size, so it reflects the last value showContent chose.
     */
    public static void setWebviewSetting(WebSettings setting, String webCardCacheDir) {
        //设置WebView属性
        setting.setTextZoom(100);

        setting.setJavaScriptEnabled(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置H5的缓存打开,默认关闭
        setting.setDomStorageEnabled(true);
        setting.setTextSize(GXConfig.size);
        setting.setDatabaseEnabled(true);
        setting.setDatabasePath(webCardCacheDir);
        setting.setAppCachePath(webCardCacheDir);
        setting.setAppCacheEnabled(true);
        setting.setAllowFileAccess(true);
        //   android不支持缩放用这个
        setting.setBuiltInZoomControls(false);
        // 自适应屏幕
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);

    }

    /**
     * Created in initView only on KITKAT or later; it stays null on older versions.
     */
    protected SystemBarTintManager systemBarTintManager;
    int statusbar_height = 0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        /**重要 不然释放不了媒体资源 停止视频播放*/
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Holds the last bar color read from the server config in getStatusBarColor.
     */
    protected int statusbar_bgcolor = 0;
    /**
     * Article id from the intent; 0 when absent. It is shared by every request and by the comment
     * screen launch.
     */
    private int id_2 = 0;

    /**
     * When on is true, adds the translucent-status flag. On N and later it also uses reflection to
     * set the decor view's semi-transparent status bar color to transparent, ignoring any failure.
     * On LOLLIPOP and later it lays content out full screen behind a transparent bar. When on is
     * false, only the flag is cleared.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        if (on) {
            winParams.flags |= bits;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                try {
                    Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);
                } catch (Exception e) {


                }
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                //5.0之后直接设置状态栏颜色进行着色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

        } else {
            winParams.flags &= ~bits;
        }
        // Visibility is read after the LOLLIPOP call, so the light-status-bar bit is added to
        // those layout flags rather than replacing them.
        View decorView = win.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        vis = on ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        decorView.setSystemUiVisibility(vis);

        // The changed flags take effect only once the attributes are written back to the window.
        win.setAttributes(winParams);
    }

    /**
     * Passed to the swipe-back layout in setSwipeBack.
     */
    protected boolean transparentBackground = true;

    /**
     * The server config's bar color wins whenever the config exists. Otherwise the theme's
     * statusbar_bgcolor attribute is used, and 0 (transparent) is the final fallback.
     */
    public int getStatusBarColor() {

        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this) != null) {
            statusbar_bgcolor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBar_color();
            return statusbar_bgcolor;
        }
        Resources.Theme theme = getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{com.fenralia.app.newsmodule.R.attr.statusbar_bgcolor});
        if (typedArray != null) {
            int back = typedArray.getColor(0, 0);
            typedArray.recycle();
            return back;
        }
        return 0;
    }

    /**
     * True only for an http or https image URL on KITKAT or later.
     */
    protected boolean needStatusBarBgImg() {
        return URLUtil.isNetworkUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBar_background_img()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    protected boolean getFitSystemWindow() {
        return true;
    }

    /**
     * Same pattern as the local regex in showContent.
     */
    private static final String REGEX_SCRIPT = "<script[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*> ";



    /**
     * 侧滑
     **/

    protected SwipeBackLayout swipeBackLayout;
    /**
     * Read once in setSwipeBack, so changing it later has no effect on the attached layout.
     */
    protected boolean supportSwipe = true;

    /**
     * Wraps the activity in a full-size swipe-back layout. TouchOutMode becomes 2 when the
     * bird-language config is set and 1 otherwise.
     */
    protected void setSwipeBack() {
        swipeBackLayout = new SwipeBackLayout(this, null);
        swipeBackLayout.setSupportSwipe(supportSwipe);
        swipeBackLayout.setIsTransparentBackground(transparentBackground);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        swipeBackLayout.setLayoutParams(params);
        swipeBackLayout.attachToActivity(this);

        boolean isBirdMode = Utility.isBirdLanguageConfig(this);
        swipeBackLayout.TouchOutMode = isBirdMode ? 2 : 1;

    }


    /**
     * Depends on setSwipeBack having run in initView, because the layout it created is disposed
     * after the superclass finishes.
     */
    @Override
    public void finish() {
        super.finish();
        swipeBackLayout.dispose();
    }


}
