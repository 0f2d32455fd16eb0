/*
 * Shows a full-screen, paged list of the items in one content group, with a header image and a
 * share button. The group id and the share title, link, description and image are read from the
 * launching Intent. Each page request sends flag 1; the reply loads the group logo into the header
 * and is merged into pageData and the adapter through MyUtils.findPage. Pulling up requests the
 * page after the server's current page, and pulling down re-requests pageNo. Sharing fills any
 * empty share field with a default before handing it to SocialShareControl.
 */
package com.fenralia.appcloud.project.gxapp.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.SocialShareInfo;
import com.fenralia.appcloud.project.gxapp.model.beans.ComponentBean;
import com.fenralia.appcloud.project.gxapp.model.beans.DataList;
import com.fenralia.appcloud.project.gxapp.model.beans.MoreBean;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.view.adapter.MoreAdapter;
import com.fenralia.appcloud.project.gxapp.view.base.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SelectAllActivity extends BaseActivity {
    PullToRefreshListView lvSelect;
    ImageView ivBack, ivTopShow,ivShare;
    MoreAdapter adapter;
    DataList pageData;
    /**
     * Last page number requested by a pull-up. Pull-down reuses it.
     */
    private int pageNo = 1;
    private int id_2;
    private String title,url,des,img;
    ComponentBean.ElementBean bean;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_all;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        hideTitleBar();
        lvSelect=findViewById(R.id.lv_select);
        // Defaults to 0 when the extra is absent.
        id_2=getIntent().getIntExtra("",0);
        title=getIntent().getStringExtra("title");
        url     =getIntent().getStringExtra("url");
        des   =getIntent().getStringExtra("des");
        img   =getIntent().getStringExtra("img");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View headerView = getLayoutInflater().inflate(R.layout.header_select_all, null);
        ivBack=headerView.findViewById(R.id.iv_back);
        ivTopShow = headerView.findViewById(R.id.iv_top_show);
        SizeUtils.setLayoutSizeHeight(ivTopShow,400);
        // The header scrolls with the list because it is added as a ListView header, not as part
        // of the layout.
        lvSelect.getRefreshableView().addHeaderView(headerView);
        ivShare=headerView.findViewById(R.id.iv_share);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupShare.showPopupWindow();
            }
        });
        adapter = new MoreAdapter(this.getActivity());
        MyUtils.initListView(lvSelect, adapter, this);

        findPage(1);
    }

    @Override
    public void dataBack(Object result, int falg) {
        // Here the base handler runs before this screen's own handling, the reverse of the two
        // search screens.
        super.dataBack(result, falg);
        switch (falg) {
            case 1:
                MoreBean moreBean   =  JSONObject.parseObject((String) result, MoreBean.class);
                // The same icon serves as both placeholder and error image, so a missing logo
                // still fills the header.
                RequestOptions mRequestOptions = new RequestOptions().placeholder(R.mipmap.default_error_icon).error(R.mipmap.default_error_icon).priority(Priority.HIGH);
                Glide.with(this).load(moreBean.getSpecial().getLogo()).apply(mRequestOptions).into(ivTopShow);
                // Replaces the Intent's image, so the share thumbnail follows the loaded logo once
                // the first page has arrived.
                this.img=moreBean.getSpecial().getLogo();
                // Page size 10 here must match the size sent in findPage and checked in
                // pageHasNext, or page boundaries would be misjudged.
                pageData = MyUtils.findPage(pageData, pageNo, 10, lvSelect, adapter, moreBean);



                break;
        }
    }
    private void findPage(int pageNo) {
        // Flag 1 routes the reply to dataBack case 1.
        httpCent.contentShow(id_2, pageNo, 10, this, 1);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Next page = server current page + 1; pageData is null until the first reply, so pulling
        // up before then only closes the refresh.
        if (pageData == null) {
            MyUtils.closeRefresh(lvSelect);
            return;
        }
        pageNo = pageData.getPaging().getCurrentPage() + 1;
        if (MyUtils.pageHasNext(pageData, 10, lvSelect)) {
            findPage(pageNo);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Re-requests the page number last set by a pull-up, which is page 1 only until the user
        // has paged forward.
        findPage(pageNo);
    }

    @Override
    public void finishBack() {
        super.finishBack();
        // Stops the refresh indicator after the base handling.
        MyUtils.closeRefresh(lvSelect);
    }
    @Override
    public void share(SHARE_MEDIA media) {
        // Any null or empty field is replaced: the title and description fall back to the app
        // name, and the link and thumbnail fall back to fixed defaults. For example, a null title
        // with description "x" shares the app name as the title and "x" as the description.
        super.share(media);
        String t = title;
        if (TextUtils.isEmpty(t)) {
            t = getString(R.string.app_name);
        }
        String link = url;
        if (TextUtils.isEmpty(link)) {
            link = "https://www.mediaapp.example/";
        }
        String thumbUrl = img;
        if (TextUtils.isEmpty(thumbUrl)) {
            thumbUrl = "https://assets.mediaapp.example/icon.png";
        }
        // This local title shadows the field of the same name and holds the value that has already
        // been checked.
        String title  = t;
        String desc = des;
        if (TextUtils.isEmpty(desc)) {
            desc = getString(R.string.app_name);
        }
        SocialShareControl.share(this, media,
                new SocialShareInfo(link, title, desc, thumbUrl));
    }


}
