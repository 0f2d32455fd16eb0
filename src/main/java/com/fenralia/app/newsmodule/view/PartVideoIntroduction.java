/*
 * Shows a video's introduction inside a related-content section, either as rich HTML in a
 * WebBrowser or as plain summary text. The section hides itself when the chosen content is empty.
 * setBuildData reads articleItem and componentItem from BaseRelatedView and picks the mode from
 * the component's widget number. The network callbacks are empty, so nothing is fetched here.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.fenralia.app.assembly.util.AssetsManager;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.R;

public class PartVideoIntroduction extends BaseRelatedView {


    TextView mIntroduce;
    WebBrowser mNewsContentView; //使用浏览器显示视频介绍

    public PartVideoIntroduction(Context context) {
        super(context);
        initView();
    }

    public PartVideoIntroduction(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PartVideoIntroduction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PartVideoIntroduction(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        // Called first so that mView and header exist before the children are looked up.
        super.initView();

        mIntroduce = mView.findViewById(R.id.video_sums);

        mNewsContentView = mView.findViewById(R.id.mNewsContentView);
        // Overview mode together with a single-column layout fits the HTML to the view's width.
        mNewsContentView.getSettings().setLoadWithOverviewMode(true);
        mNewsContentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        header.setMoreListener(v -> {
        });
    }

    @Override
    public void setExpandStyle() {

        // Hides the header's "more" text for this section.
        header.getTitleMoreTv().setVisibility(GONE);
    }

    @Override
    void onNetDataSuccess(ArticleListData data) {
    }

    @Override
    void onNetDataFailure(Object data) {
    }

    @Override
    public void setBuildData() {
        super.setBuildData();
        if (articleItem != null) {
            if (componentItem.getWidget() == 1014) {
                //视频介绍为富文本时
                String html = articleItem.getContent();
                if (TextUtils.isEmpty(html)) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                    mNewsContentView.setVisibility(VISIBLE);
                    // Custom fonts need the use_custom_font string to be "1" and a raw resource
                    // named font. The cached copy's path includes versionName, so each app version
                    // gets its own file, and the copy happens only when that file is not already
                    // usable.
                    if ("1".equals(mContext.getResources()
                            .getString(R.string.use_custom_font))) {
                        int fontid = Utility.getResId(mContext, "font", "raw");
                        if (fontid > 0) {
                            try {
                                String fontpath = FileUtil.CACHE + mContext.getPackageManager()
                                        .getPackageInfo(mContext.getPackageName(), 0).versionName + "font" +
                                        ".ttf";
                                if (!FileUtil.isFileEnable(fontpath))
                                    Log.w("APPTAG", "copy font "
                                            + AssetsManager.copyRawFile2SDCard(mContext,
                                            fontid, fontpath));
                                html = html.replaceAll("APPFACTORY_CLIENT_LOCAL_FONT_SRC",
                                        "file://" + fontpath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The plain-text view is hidden so only the HTML content shows.
                    mIntroduce.setVisibility(GONE);
                    mNewsContentView.loadDataWithBaseURL(null, html,
                            "text/html; charset=utf-8", "utf-8", null);
                }
            } else {
                // Outside the rich-text widget, the plain summary is shown, and an empty summary
                // hides the whole section.
                if (TextUtils.isEmpty(articleItem.getSummary())) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                    mIntroduce.setText(articleItem.getSummary() + "");
                }
            }


        }
    }


    @Override
    int getViewLayOutId() {
        return R.layout.part_video_introduce;
    }
}
