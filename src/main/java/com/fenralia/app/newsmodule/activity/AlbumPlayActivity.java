/*
 * Plays the videos of one album. onCreate sizes the player to 16:9 of the screen width, wires up
 * VideoPayUtil and an AlbumClickCall, and mounts AlbumFragment with the album's catid and title. A
 * click in the list stores the picked item, stops playback and requests the item's detail through
 * NewsDetailInvoker. The result arrives in success or fault; success picks the pay view and passes
 * the video JSON to setVideoContent, which the pay listener also calls.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.album.AlbumFragment;
import com.fenralia.app.newsmodule.interfaces.AlbumClickCall;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.pay.PaidContentListener;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.pay.VideoPayUtil;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专辑的详情页(视频): the video album (type 100001). The album's items are listed by AlbumFragment
 * below the player; a picked item's detail is fetched and its video lines are played, behind the
 * pay view when the item is paid.
 */
public class AlbumPlayActivity extends BaseBackActivity implements DataInvokeCallBack<ArticleItemReciver> {
    protected VideoPlayer videoPlayer;
    protected ArticleItem articleItem;
    protected CatalogItem catalogItem;
    protected CatalogItem navigate;
    protected AlbumFragment fragment;
    protected NewsDetailInvoker newsDetailInvoker;
    protected VideoPayUtil videoPayUtil;
    public AlbumClickCall call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);
        super.onCreate(savedInstanceState);
        KillMusicUtils.stopAudioPlay(this);
        // navigate may be absent and only supplies the nav id for detail requests. The album extra
        // under "data" must be present, because its catid and catname are read below without a
        // check.
        navigate = getIntent().getParcelableExtra("catalog");
        catalogItem = getIntent().getParcelableExtra("data");
        newsDetailInvoker = new NewsDetailInvoker(this);
        videoPlayer = findViewById(R.id.albumVideoPlayer);
        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        // The height is computed in integer pixels: a 1080 px wide screen gives 1080 * 9 = 9720,
        // and 9720 / 16 = 607.5, truncated to 607.
        params.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        videoPlayer.setLayoutParams(params);
        videoPlayer.setSmallView(0);
        videoPlayer.setSmallBacBtnActivity(this);
        // Whenever VideoPayUtil calls onPaidContent, the video string from its PaidMetas is played
        // through the same setVideoContent that a normal load uses.
        videoPayUtil = new VideoPayUtil(this, catalogItem, videoPlayer, new PaidContentListener() {
            @Override
            public void onPaidContent(PaidMetas meta) {
                setVideoContent(meta.getVideo());
            }
        });
        call = new AlbumClickCall() {
            @Override
            public void clickItem(Parcelable parcelable) {
                // The clicked entry stands in only until success replaces it with the full fetched
                // article.
                articleItem = (ArticleItem) parcelable;
                // Stopped before the request so the previous video does not keep playing while the
                // new detail loads.
                videoPlayer.stop();
                getVideoDetail();
            }
        };
        fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", catalogItem.getCatid());
        bundle.putString("title", catalogItem.getCatname());
        bundle.putLong("lastItemid", -1);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.listContentInfo_video, fragment);
        // Attaches the fragment synchronously and does not throw if the activity state has already
        // been saved.
        transaction.commitNowAllowingStateLoss();
        showPageTransition();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_album_play;
    }

    protected void getVideoDetail() {
        if (articleItem == null) return;
        String navId = navigate != null ? navigate.getCatid() : "";
        UserInfo info = UserInfo.getUserInfo(getBaseContext());
        if (info.isLogin()) {
            // The two invoker calls take their ids in different orders: the nav id comes before
            // the user id here, and after it in the guest call.
            newsDetailInvoker.getArticleByIdWithUid("" + articleItem.getId(), navId, info.getUserid());
        } else {
            newsDetailInvoker.getArticleById("" + articleItem.getId(), info.getUserid(), navId);
        }
    }

    @Override
    public void success(ArticleItemReciver reciver) {
        // A false state or a missing article counts as a failed load and shows the player's error
        // view.
        if (reciver.state && reciver.articleItem != null) {
            articleItem = reciver.articleItem;
            // An item with no goods ID goes straight to showPaidView; one with a goods ID is left
            // to judgeShowPayView.
            if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                videoPayUtil.showPaidView();
            } else {
                videoPayUtil.judgeShowPayView(articleItem);
            }
            videoPlayer.setErrorViewVisible(View.GONE);
            if (articleItem.getTitle() != null) {
                videoPlayer.showVideoTitleInfo(articleItem.getTitle());
            }
            setVideoContent(articleItem.getVideo());
        } else {
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    @Override
    public void fault(Object reciver) {
        videoPlayer.setErrorViewVisible(View.VISIBLE);
    }

    /**
     * Plays the lines of the item's video JSON, the first line first.
     */
    protected void setVideoContent(String video) {
        // Any exception, including from a null or non-JSON video string, ends in the catch and
        // shows the error view.
        try {
            JSONObject object = new JSONObject(video);
            String poster = object.optString("poster", "");
            // An empty poster in the video JSON falls back to the article's logo; the image cut
            // setting comes from the server config.
            videoPlayer.setPoster(TextUtils.isEmpty(poster) ? articleItem.getLogo() : poster,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
            VideoPlayObj videoPlayObj = new VideoPlayObj();
            videoPlayObj.setTitle(articleItem.getTitle());
            videoPlayObj.setVID(articleItem.getVid());
            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            JSONArray address = VideoAddressGet.getAddress(object);
            // The null check in the loop condition lets a missing address list leave the object
            // with no lines.
            for (int i = 0; address != null && i < address.length(); i++) {
                JSONObject line = address.optJSONObject(i);
                VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
                item.setAddress(line.optString("url"));
                item.setQuality(line.optString("title"));
                // Read from the outer video object, so every line gets the same value.
                item.setCdnEncypt(object.optString("cdnConfigEncrypt"));
                // Lines with an empty url are dropped, so a position in the media list need not
                // match the position in the JSON.
                if (!TextUtils.isEmpty(item.getAddress())) {
                    videoPlayObj.getMediaItem().add(item);
                }
            }
            // Clearing first means the new object replaces, rather than adds to, what the previous
            // item loaded.
            videoPlayer.getMediaObjs().clear();
            videoPlayer.addMediaObjs(videoPlayObj);
            if (videoPlayObj.getMediaItem().size() > 0) {
                videoPlayer.playVideobj(0);
            } else {
                videoPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen and keeps the page open.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.toggleFullScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The invoker is destroyed before the player is released, and the field is nulled so the
        // destroyed invoker is not kept by the activity.
        super.onDestroy();
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
            newsDetailInvoker = null;
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }
}
