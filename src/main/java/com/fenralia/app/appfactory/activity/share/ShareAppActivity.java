/*
 * Shows a QR code image taken from the launching intent and lets the user share the app through a
 * popup grid of share targets, opened from the title bar's more button. onCreate reads the intent
 * extras and builds one ArticleItem from the server-configured app title and summary plus the QR
 * code and share URL. For qualifying users it also shows their invitation code, which a long press
 * copies. initShare then fills the grid and registers this activity as its item listener, so
 * onItemClick gets the chosen position and passes it with the prepared ArticleItem to
 * ShareGridClickUtil.
 */
package com.fenralia.app.appfactory.activity.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewE;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

/**
 * Implements OnItemClickListener so the activity can register itself on the share popup grid in
 * initShare.
 */
public class ShareAppActivity extends BaseBackActivity implements AdapterView.OnItemClickListener {

    NetImageViewE ass_image;
    TextView inviteCode;
    View inviteCodeLayout;

    String share_qrcode;
    String share_url;

    /**
     * Built once in onCreate and reused for every share click; it holds the title, summary, QR
     * code logo and share URL.
     */
    ArticleItem articleItem;

    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopGridWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(getIntent().getStringExtra("title"));
        this.mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        share_qrcode = intent.getStringExtra("share_qrcode");
        share_url = intent.getStringExtra("share_url");

        ass_image = (NetImageViewE) findViewById(R.id.ass_image);
        ass_image.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
        ass_image.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        ass_image.setDefaultRes();
        ass_image.load(share_qrcode);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        articleItem = new ArticleItem();
        String title = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getApp_title();
        String content = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getApp_summary();
        // An empty or null server title falls back to the app_name string resource, so the shared
        // item always has a title.
        if (TextUtils.isEmpty(title)){
            articleItem.setTitle(ShareAppActivity.this.getString(R.string.app_name));
        }else {
            articleItem.setTitle(title);
        }

        if (TextUtils.isEmpty(content)){
            // An empty summary is replaced by a space-and-tab string instead of staying empty.
            articleItem.setSummary(" \t");
        }else {
            articleItem.setSummary(content);
        }

        // The QR code URL also serves as the shared item's logo image.
        articleItem.setLogo(share_qrcode);
        articleItem.setUrl(share_url);

        inviteCodeLayout = Utility.findViewById(mRootView,R.id.inviteCodeLayout);
        inviteCode = (TextView) Utility.findViewById(mRootView,R.id.inviteCode);

        List<Integer> tasks = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks;

        UserInfo userInfo = UserInfo.getUserInfo(this);
        // The invitation code section is shown only for a logged-in user whose configured task
        // list is non-null and contains the value 6; otherwise the layout keeps its default
        // visibility.
        if(userInfo.isLogin() && tasks!=null && tasks.contains(6)){

            // The code must be non-empty and must not be the literal text "null" in any letter
            // case, so "NULL" or "Null" also keeps the section hidden.
            if(!TextUtils.isEmpty(userInfo.getInvitationCode())&&!("null".equals((""+userInfo.getInvitationCode()).toLowerCase()))){
                inviteCodeLayout.setVisibility(View.VISIBLE);
                inviteCode.setText(""+userInfo.getInvitationCode());
                inviteCode.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager cmbList=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                        cmbList.setPrimaryClip(ClipData.newPlainText(null, inviteCode.getText().toString()));
                        if (cmbList.hasPrimaryClip()) {
                            /** 获取到粘贴板数据 */
                            cmbList.getPrimaryClip().getItemAt(0).getText();
                        }
                        Utility.showToast(ShareAppActivity.this,getString(R.string.inviteCodeCopy));
                        // Returning false leaves the long press unconsumed, so other long-click
                        // handling on the view can still run.
                        return false;
                    }
                });
            }
        }

        // Must run in onCreate because moreClicked and onItemClick use the popup window and grid
        // data created here.
        initShare();
    }

    protected void initShare() {
        shareGridDataUtil = new SBShareUtils();
        sharePopGridWindow = new SharePopGridWindow(this);
        sharePopGridWindow.setShareGirdListener(this);
        // The grid data is filled before it is handed to the popup, so the adapter receives the
        // populated BaseShareGridData list.
        shareGridDataUtil.initBaseShareGridData(this);
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        sharePopGridWindow.show(ShareAppActivity.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CatalogItem catalogItem = new CatalogItem();
        // The same shareGridDataUtil that filled the grid maps the clicked position to a share
        // target, so positions line up with the displayed items; each click passes a fresh, empty
        // CatalogItem.
        ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, articleItem, catalogItem,this, null);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_shareapp;
    }
}
