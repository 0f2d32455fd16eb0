/*
 * Shows a swipeable gallery of news photos, one per page, with a counter, a caption and a comment
 * and share bar. The article either arrives complete in the launching intent, when the
 * isImgNewsJump extra is set, or is fetched by NewsDetailInvoker, which reports back through
 * success or fault. Either path ends in setImages, which parses the article's image JSON into the
 * parallel lists photos and mPhotoUrls and installs a SamplePagerAdapter over them. Tapping a
 * photo toggles between the full chrome and a download view whose button saves the current page's
 * image to external storage on a background task.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvarex.collect.AcquisitionManager;
import com.quaroTo.ReportManager;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.photoview.PhotoViewAttacher;
import com.fenralia.app.assembly.util.FileFormatUtils;
import com.fenralia.app.assembly.util.FileFormatUtils.FileType;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.IPermissionsAgree;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.GroupPhotoDataReciver;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.BaseSpiderViewX;
import com.fenralia.app.newsmodule.view.HackyViewPager;
import com.fenralia.app.newsmodule.view.PictureViewX;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupPhotoNewsDetailActivity extends StyleSetActivity implements DataInvokeCallBack<ArticleItemReciver> {
    public TextView tvPublishData;
    public TextView tvAuthor;
    public TextView tvPlayCount;
    /**
     * Created in onCreate before loadImageNewsDetail, which uses it at once; it reports back to
     * this activity's success and fault. onDestroy destroys it and sets it to null.
     */
    NewsDetailInvoker sewsDetailInvoker;
    protected View bottomRelativeView;
    /**
     * Set to true at the start of onDestroy.
     */
    protected boolean isDisposed;
    protected RelativeLayout photoGroupRootView;
    protected TextView imageTitle;
    protected TextView imageDes;
    protected LinearLayout bottomTextDesLayout;
    protected RelativeLayout photoContent;
    private RelativeLayout downloadLayout;
    private TextView downloadNumb;
    private ImageView downloadBack;
    private TextView downloadIco;
    View mLine;
    ReadStatusInvoker readStatusInvoker;
    /**
     * Kept index-aligned with mPhotoUrls by setImages: entry i holds the note shown under page i,
     * and mPhotoUrls entry i holds the image address for that page.
     */
    protected List<GroupPhotoDataReciver.PhotoItem> photos;
    /**
     * True when the launching screen already passed full article data, so no network request is
     * made and no loading state is shown.
     */
    private boolean isImgNewsJump;
    private ViewPager mViewPager;
    /**
     * Appended to by setImages and never cleared here. The pager adapter and the download button
     * both index into it by page position.
     */
    private ArrayList<String> mPhotoUrls = new ArrayList<String>();
    protected RelativeLayout mTitileBar;
    /**
     * 底部操作栏布局
     */
    private LinearLayout bottomOpratateLayout;
    /**
     * Read from the hideImageTitle intent extra before initView, which uses it to make the counter
     * text invisible from the start.
     */
    boolean hideImageTitle = false;

    /**
     * Adapter over the photo address list. It also drives the shared page counter, the caption and
     * the toggle of the surrounding chrome.
     */
    private class SamplePagerAdapter extends PagerAdapter {
        private ArrayList<String> urls;
        /**
         * Snapshot of the list size taken at construction. Addresses added later do not change
         * getCount.
         */
        private int urlsSize;
        private int mPosition = 0;
        /**
         * One flag shared by every page, so a tap on any photo flips the chrome for the whole
         * screen, not just that page.
         */
        boolean hideNote = false;

        public SamplePagerAdapter(ArrayList<String> urls) {
            this.urls = urls;
            this.urlsSize = urls.size();
        }

        @Override
        public int getCount() {
            return urlsSize;
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {
            // Guards against the pager asking for a page beyond the size snapshot.
            if (position >= urlsSize) {
                return null;
            }
            PictureViewX photoView = new PictureViewX(container.getContext());
            photoView.setId(View.generateViewId());
            photoView.mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // First tap hides the counter, title bar, bottom bars and description and
                    // shows the download layout. A second tap restores them. The divider line
                    // stays hidden in both states.
                    hideNote = !hideNote;
                    if (hideNote) {
                        imageTitle.setVisibility(View.GONE);
                        downloadLayout.setVisibility(View.VISIBLE);
                        mTitileBar.setVisibility(View.GONE);
                        bottomOpratateLayout.setVisibility(View.GONE);
                        mLine.setVisibility(View.GONE);
                        bottomRelativeView.setVisibility(View.GONE);
                        bottomTextDesLayout.setVisibility(View.GONE);
                    } else {
                        downloadLayout.setVisibility(View.GONE);
                        mTitileBar.setVisibility(View.VISIBLE);
                        mLine.setVisibility(View.GONE);
                        bottomRelativeView.setVisibility(View.VISIBLE);
                        imageTitle.setVisibility(View.VISIBLE);
                        bottomOpratateLayout.setVisibility(View.VISIBLE);
                        bottomTextDesLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setImageURL(urls.get(position));
            // Inserted at child index 0. destroyItem removes the same view object that this method
            // returns, which isViewFromObject matches by identity.
            container.addView(photoView, 0);
            return photoView;
        }

        /**
         * Runs whenever the pager settles on a page, often more than once for the same page. It
         * rebuilds the counter and caption from the position each time.
         */
        public void setPrimaryItem(View container, int position, Object object) {
            // Nothing to label before setImages has filled photos.
            if (photos.size() == 0) {
                return;
            }
            int mainColor = serverAppConfigInfo.getMainColor();
            Resources resources = getResources();
            float sizeLong = resources.getDimension(R.dimen.dimen31);
            float sizeShort = resources.getDimension(R.dimen.dimen13);
            // Builds text such as "3 /12" for position 2. The leading page number is tinted with
            // the main color and enlarged.
            SpannableString ss = new SpannableString((position + 1) + " /" + urlsSize);
            // Position 9 and above means the shown number has two digits. For example, position 9
            // gives "10 /12", so the span covers characters 0 to 2 instead of 0 to 1.
            ss.setSpan(new ForegroundColorSpan(mainColor), 0, position >= 9 ? 2 : 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan((int) sizeLong), 0, position >= 9 ? 2 : 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan((int) sizeShort), position >= 9 ? 2 : 1, position < 9 ? 1 : 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            imageTitle.setText(ss);
            // The same counter text goes into the download layout, so the number stays correct
            // when the chrome is hidden.
            downloadNumb.setText(ss);
            mPosition = position;
            String note = photos.get(position).getNote();
            // A photo without a note falls back to the article title. If there is no article, the
            // empty note is shown as is.
            if (TextUtils.isEmpty(note)) {
                if (articleItem != null) {
                    note = articleItem.getTitle();
                }
            }
            imageDes.setText(note);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * 获取状态栏颜色值，如果是0表示无，不进行设置
     */
    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Chooses between the two loading paths in loadImageNewsDetail. It defaults to fetching
        // from the network.
        isImgNewsJump = getIntent().getBooleanExtra("isImgNewsJump", false);

        catalogItem = getIntent().getParcelableExtra("catalog");
        articleItem = getIntent().getParcelableExtra("data");

        // If no article was passed, one is built from separate extras. A missing or non-numeric
        // article_id makes parseLong throw before the other setters run, and the catch leaves a
        // blank ArticleItem.
        try {
            if (catalogItem == null) {
                catalogItem = new CatalogItem();
            }
            // Applied even to a passed catalog item, so its type and id are overwritten by these
            // extras, which may be null.
            catalogItem.setCatalog_type(getIntent().getStringExtra("category"));
            catalogItem.setCatid(getIntent().getStringExtra("navigate_id"));


            if (articleItem == null) {
                articleItem = new ArticleItem();
                articleItem.setId(Long.parseLong(getIntent().getStringExtra("article_id")));
                articleItem.setSummary(getIntent().getStringExtra("summary"));
                articleItem.setTitle(getIntent().getStringExtra("title"));
                articleItem.setUrl(getIntent().getStringExtra("url"));
                articleItem.setIsAdvertisement(getIntent().getIntExtra("isAdvertisement", 0));
                articleItem.setIsBarrage(getIntent().getIntExtra("isBarrage", 0));
                articleItem.setReferSourceID(getIntent().getStringExtra("ReferSourceID"));
                articleItem.setIsComment(getIntent().getStringExtra("isComment"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        hideImageTitle = getIntent().getBooleanExtra("hideImageTitle", false);
        sewsDetailInvoker = new NewsDetailInvoker(this);
        // initView must run before loadImageNewsDetail, which writes into imageTitle and may set
        // pages on mViewPager.
        initView();
        loadImageNewsDetail();
        decideTitileBarStyle();

        setTitle("");
        // Skipped on the pre-loaded path, because loadImageNewsDetail has already closed the state
        // view and shown the photos.
        if (!isImgNewsJump)
            showStateView("loading", false);
        onPageStart();
        showPageTransition();

        // Fully transparent title bar pushed down by the status bar height. Together with
        // getFitSystemWindow returning false, the photos draw behind it.
        mTitileBar.setBackgroundColor(0x00000000);
        ViewGroup.MarginLayoutParams titlebarParams = (ViewGroup.MarginLayoutParams) mTitileBar.getLayoutParams();
        titlebarParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        mTitileBar.setLayoutParams(titlebarParams);
    }
    @Override
    public void setWhiteBottomButton(){
        isWhiteColor = true;
    }

    /**
     * Reports one read of the article. On success the server-supplied virtualIncrement is passed
     * to the analytics call, and on failure a fixed increment of 1 is passed. Called from success
     * once the full article is known.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver reciver) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, reciver.virtualIncrement);
            }

            @Override
            public void fault(Object errmsg) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
            }
        });
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
    }

    /**
     * Picks the title text from the server config's base value: 0 uses the frame-type title, 1 the
     * catalog name, 2 the article title and 3 an empty title. Any other value leaves the title
     * unchanged.
     */
    protected void setNewsTitle() {
        int base = serverAppConfigInfo.getBase();
        if (base == 0) { //客户端打开详情端
            setFrameTypeTitle();
        } else if (base == 1) { //栏目
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) { //文章
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (base == 3) { //默认
            setTitle("");
        }
    }

    @Override
    protected boolean needLoadTopSecondBgSkin() {
        return super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getPhotoNewsBar();
    }

    protected void initView() {
        // The loading view is looked up under mRootView, while the other views use the activity's
        // findViewById.
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        bottomTextDesLayout = findViewById(R.id.bottomTextDesLayout);
        photoGroupRootView = findViewById(R.id.photoGroupRootView);
        imageTitle = findViewById(R.id.imageTitle);
        mTitileBar = findViewById(R.id.rlTitleBar);
        if (hideImageTitle) {// 是否隐藏标题 true，隐藏标题
            imageTitle.setVisibility(View.INVISIBLE);
        }

        imageDes = findViewById(R.id.imageDes);
        photoContent = findViewById(R.id.photoContent);
        bottomRelativeView = findViewById(R.id.relative_bottom);
        bottomOpratateLayout = findViewById(R.id.linear_news_bottom_back_bar);

        /* HackyViewPager 加入的是代码里 */
        mViewPager = new HackyViewPager(this);
        photoContent.addView(mViewPager, 0);

        bottomBarLayout.setBackgroundColor(0);

        mLine = findViewById(R.id.photo_line);
        mLine.setVisibility(View.GONE);

        intDownLoadView();
        // mutate gives this view its own drawable copy, so recoloring the translucent comment-box
        // background does not affect other views sharing the resource.
        GradientDrawable mGroupDrawable = (GradientDrawable) tvLetmeSay.getBackground().mutate();
        mGroupDrawable.setColor(Color.parseColor("#26F7F7F7"));
        tvLetmeSay.setBackground(mGroupDrawable);

        tvPlayCount = findViewById(R.id.tvPlayCount);
        tvAuthor = findViewById(R.id.tvAuthor);
        tvPublishData = findViewById(R.id.tvPublishData);


        findViewById(R.id.mTop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.mTitlebar_More).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWrap.show(mRootView);
            }
        });

        // Reads articleItem right away. onCreate guarantees it is non-null by this point.
        ReportManager.getInstance().show_big_picture("", articleItem.getType() + "", articleItem.getId() + "", articleItem.getTitle(),  articleItem.getId() + "", articleItem.getTitle(), articleItem.getReferName(), articleItem.getAuthor(), articleItem.getAuthor());

    }

    @Override
    public void showStateView(String loadingStatus, boolean isChannelActivity) {
        super.showStateView(loadingStatus, isChannelActivity);
        // Keeps the loading or error view above the pager, which was added to the layout in code.
        loadingView.bringToFront();
    }

    protected void intDownLoadView() {
        downloadLayout = findViewById(R.id.downloadLayout);
        downloadNumb = findViewById(R.id.downloadNumb);
        downloadBack = findViewById(R.id.downloadBack);
        downloadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupPhotoNewsDetailActivity.this.finish();
            }
        });
        downloadIco = findViewById(R.id.downloadIco);
        downloadIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both permission outcomes that allow saving start a download of the page
                // currently shown. A refusal does nothing.
                PermissionUtil.INSTANCE.invokeStoragePermission(GroupPhotoNewsDetailActivity.this, new IPermissionsAgree() {
                    @Override
                    public void onAgree() {
                        new SaveImage().execute(mPhotoUrls.get(mViewPager.getCurrentItem()));
                    }

                    @Override
                    public void onRefuse() {

                    }

                    @Override
                    public void hasPermissions() {
                        new SaveImage().execute(mPhotoUrls.get(mViewPager.getCurrentItem()));
                    }
                });
            }
        });
    }

    /**
     * Downloads one image address on a background thread and returns a message for the toast that
     * onPostExecute shows on the UI thread.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            String savedMessage;
            try {
                // 在SD卡上创建目录，外部存储路径
                String redular = Environment.getExternalStorageDirectory().toString();				// 获取外部存储的目录
                File dirFile = new File(redular + "/Download");
                if (!dirFile.exists()) {
                    dirFile.mkdirs();		// mkdirs创建多级目录
                }
                // The name is the tenant id plus the current time in milliseconds, with a
                // placeholder extension. The real extension is chosen after the bytes are on disk.
                File file = new File(redular + "/Download/" + getResources().getString(R.string.tenantid) + "_" + (new Date()).getTime() + ".imgtype");
                // 网络连接
                URL url = new URL(args[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                conn.setDoInput(true);
                conn.connect();
                Log.e("", "==dow== " + conn.getResponseCode());
                InputStream inputStream = null;
                // Only a 200 response opens the body stream. Any exception in this block,
                // including connection and file errors, is turned into the failure message plus
                // the exception's localized text.
                if (200 == conn.getResponseCode()) {
                    inputStream = conn.getInputStream();				// 获得图片的数据流
                }
                // 根据输入输出流保存文件
                byte[] buffer = new byte[4096];
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.close();
                String str = file.getAbsolutePath();
                // The file type is detected from the saved contents. For example,
                // "<tenant>_<millis>.imgtype" becomes "<tenant>_<millis>.png" for PNG data, and a
                // type not listed here keeps the placeholder extension.
                FileType fileType = FileFormatUtils.getType(str);
                if (fileType == FileType.GIF) {
                    str = str.replace(".imgtype", ".gif");
                } else if (fileType == FileType.JPEG) {
                    str = str.replace(".imgtype", ".jpg");
                } else if (fileType == FileType.PNG) {
                    str = str.replace(".imgtype", ".png");
                } else if (fileType == FileType.BMP) {
                    str = str.replace(".imgtype", ".bmp");
                }
                File lastFile = new File(str);
                file.renameTo(lastFile);

                savedMessage = GroupPhotoNewsDetailActivity.this.getResources().getString(R.string.image_besaved);
                // Registers the renamed file with the media store, using its modification time.
                Utility.insertIntoMediaStore(getApplicationContext(), false, lastFile, lastFile.lastModified());
            } catch (Exception ex) {
                savedMessage = GroupPhotoNewsDetailActivity.this.getResources().getString(R.string.image_save_failed) + ex.getLocalizedMessage();
            }
            return savedMessage;
        }

        @Override
        protected void onPostExecute(String savedMessage) {
            FunKt.toastCenter(GroupPhotoNewsDetailActivity.this, savedMessage, false);

        }
    }

    /**
     * Shows or hides the comment bar according to isShowComment for the current article. Called in
     * onCreate and again in success after the article has been replaced.
     */
    protected void decideTitileBarStyle() {
        serverAppConfigInfo.getMainColor();
        if (isShowComment(articleItem)) {
            showCommentRelativeView(true);
        } else {
            showCommentRelativeView(false);
        }
    }

    /**
     * Puts the title, or the summary when the title is empty, into the counter view.
     * setPrimaryItem overwrites this with the counter once pages exist.
     */
    public void loadImageNewsDetail() {
		/* title用于后续页面分析 */
        if (!TextUtils.isEmpty(articleItem.getTitle())) {
            imageTitle.setText(articleItem.getTitle());
        } else {
            imageTitle.setText(articleItem.getSummary());
        }
        imageTitle.getPaint().setFakeBoldText(true);

        String catid = catalogItem.getCatid();
        if (!isImgNewsJump) {
            // Logged-in users go through the request that carries a user id. Both calls end in
            // success or fault on this activity.
            UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
            //request data
            if (userInfo.isLogin()) {
                sewsDetailInvoker.getArticleByIdWithUid(String.valueOf(articleItem.getId() + ""), catid, userInfo.getUserid());
            } else {
                sewsDetailInvoker.getArticleById(articleItem.getId() + "", userInfo.getUserid(), catid);
            }
        } else { // 跳转前已经获得相关数据，所以无需再次调用接口
            // With pre-loaded data, the collect, share, comment and like buttons are hidden and
            // the pages are built at once from the passed article.
            showCollectWithConfig(false);
            showShareWithConfig(false);
            showCommentButtonWithConfig(false);
            showLikeButtonWithConfig(false);

            setImages(articleItem);
            closeStateView();
            int index = getIntent().getIntExtra("index", 0);
            // Index 0 is already the pager's default, and values outside the page range are
            // ignored.
            if (index > 0 && index < mPhotoUrls.size()) {
                mViewPager.setCurrentItem(index);
            }

            // The author, view count and publish date row is filled only when the server config's
            // code_method equals this value. Otherwise the whole row is hidden. success repeats
            // the same logic.
            if ("zgjh".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).code_method)) {
                // 板块组件增强
                if (articleItem.getSpider() != null) {
                    BaseSpiderViewX baseSpiderView = (BaseSpiderViewX) findViewById(R.id.spiderView);
                    baseSpiderView.getSpiderAuthor().setTextColor(Color.WHITE);
                    baseSpiderView.setDate(articleItem);
                }
                tvPlayCount.setText(articleItem.getHitCount_format() + "浏览");
                if (TextUtils.isEmpty(articleItem.getAuthor())) {
                    tvAuthor.setVisibility(View.GONE);
                } else {
                    tvAuthor.setVisibility(View.VISIBLE);
                    tvAuthor.setText(articleItem.getAuthor());
                }
                tvPublishData.setText(articleItem.getPublishdate_format());
            } else {
                findViewById(R.id.layout_author).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Turns the article's image JSON array, whose entries are objects with src and info keys, into
     * pages. Missing src gives an empty address, and missing info gives the article title. Always
     * ends with a new adapter installed.
     */
    protected void setImages(ArticleItem articleItem1) {
        closeStateView();
        try {
            String content = articleItem1.getImage();
            photos = new ArrayList<GroupPhotoDataReciver.PhotoItem>();
            JSONArray array = new JSONArray(content);

            // An empty array still yields one blank page and one blank note, so the pager and
            // setPrimaryItem have something to show.
            if (array.length() == 0) {
                mPhotoUrls.add("");
                GroupPhotoDataReciver.PhotoItem photoItem = new GroupPhotoDataReciver.PhotoItem();
                photoItem.setImage("");
                photoItem.setThumb("");
                photoItem.setNote("");
                photos.add(photoItem);
            }
            for (int i = 0; i < array.length(); i++) {
                GroupPhotoDataReciver.PhotoItem photoItem = new GroupPhotoDataReciver.PhotoItem();
                JSONObject info = array.optJSONObject(i);
                String src = info.optString("src", "");
                String note = info.optString("info", articleItem1.getTitle());
                photoItem.setImage(src);
                photoItem.setThumb(src);
                photoItem.setNote(note);
                photos.add(photoItem);
                mPhotoUrls.add(src);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            if (mPhotoUrls.size() == 0) {
                mPhotoUrls.add("");
            }
        }


        SamplePagerAdapter samplePagerAdapter = new SamplePagerAdapter(mPhotoUrls);
        mViewPager.setAdapter(samplePagerAdapter);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: invokers are destroyed and photos cleared before super.onDestroy, and
        // the article and catalog are set to null only afterwards.
        isDisposed = true;
        if (sewsDetailInvoker != null) {
            sewsDetailInvoker.destory();
        }
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        if (photos != null) {
            photos.clear();
        }
        sewsDetailInvoker = null;
        super.onDestroy();

        catalogItem = null;
        articleItem = null;
    }

    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from share-provider screens to the share component.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 是否申明Toolbar
     *
     * @return
     */
    @Override
    protected boolean openTitleBarSetting() {
        return true;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_photonews_detail;
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    /**
     * Handles the fetched article. A missing or failed result goes to fault(null), which means the
     * content was not found.
     */
    @Override
    public void success(ArticleItemReciver reciver) {
        if (reciver.state) { //如果请求数据成功
            if (reciver.articleItem != null) {
                // Items coming from a component, where getFromComponent is 1, keep the locally
                // built article. The fetched one still drives the bottom bar and the pages below.
                if (articleItem.getFromComponent() != 1) {
                    this.articleItem = reciver.articleItem;
                }
                // 板块组件增强
                if ("zgjh".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).code_method)) {
                    if (articleItem.getSpider() != null) {
                        BaseSpiderViewX baseSpiderView = (BaseSpiderViewX) findViewById(R.id.spiderView);
                        baseSpiderView.getSpiderAuthor().setTextColor(Color.WHITE);
                        baseSpiderView.setDate(articleItem);
                    }
                    tvPlayCount.setText(articleItem.getHitCount_format() + "浏览");
                    if (TextUtils.isEmpty(articleItem.getAuthor())) {
                        tvAuthor.setVisibility(View.GONE);
                    } else {
                        tvAuthor.setVisibility(View.VISIBLE);
                        tvAuthor.setText(articleItem.getAuthor());
                    }
                    tvPublishData.setText(articleItem.getPublishdate_format());
                } else {
                    findViewById(R.id.layout_author).setVisibility(View.GONE);
                }

                refreshBottomStyle(reciver.articleItem, 1);
                UserRecommend.addItemKeyWord(articleItem, this);

				/* title用于后续页面分析 */
                if (!TextUtils.isEmpty(articleItem.getTitle())) {
                    imageTitle.setText(articleItem.getTitle());
                } else {
                    imageTitle.setText(articleItem.getSummary());
                }
                // A server cancelSupport of 0 forces support off on this article.
                if (serverAppConfigInfo.cancelSupport == 0) {
                    articleItem.setIsSupport(0);
                }
                //阅读量
                readStatus();

                decideTitileBarStyle();
                String isStudyContent = "0";
                if ("1".equals(articleItem.getMovie().getIsStudyContent())) {
                    isStudyContent = "1";
                }
                Addintegral.addintegral(this, 2, isStudyContent);
                // The pages are built from the fetched article, even when the local article was
                // kept above.
                setImages(reciver.articleItem);
            } else {
                fault(null);
            }
        } else {
            // 请求数据不成功
            fault(null);
        }


    }

    /**
     * A null errmsg means no content and any other value means a network problem. In both cases a
     * blank page set is installed first, so the placeholder image can show.
     */
    @Override
    public void fault(Object errmsg) {
        setImages(new ArticleItem());//兼容处理出错情况下无法获取数据，导致占位图无法显示
        if (errmsg == null) { // 内容没有找到
            showStateView("noContent", false);
        } else {// 网络问题
            showStateView("network", false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            // Paired with readExit in onStop. Both send the same article fields, so each visible
            // period is reported as one enter and one exit.
            AcquisitionManager.getInstance().readEnter(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected String getContent_show_top_color() {
        return "#FFFFFF";
    }
}
