/*
 * Binds the shared text part of a list row: avatar, nickname, time, collapsible content, title,
 * category and three counters. Subclasses add media. A player helper can be set from outside, and
 * the image/video subclass uses it for inline playback. The holder also listens for expand or
 * collapse of the content text and writes that state into the item tagged on the row. updateData
 * restores it, so a recycled row keeps what the user chose.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.view.CollapsedTextViewAppfac;

public class BaoLiaoNavListPureTxtHolder extends RecyclerView.ViewHolder implements BaoLiaoNavListAdapter.IBaoLiaoListHolder, CollapsedTextViewAppfac.ShowHideAllListener {

    public TextView rankTv;
    public TextView baoLiaoCommentNum;
    ImageView baoniaoRenNaoKe;
    protected TextView baoniaoTitle;
    protected TextView baoniaoCategroy;
    protected View lanmu_line;
    TextView baoniaoren;
    TextView baoniaoshijian;
    public CollapsedTextViewAppfac baoniaobiaoti;
    TextView baoniaodianzanshu;
    TextView baoniaodianpinglunshu;
    public View moreIcon;
    public View moreIcon2;

    /**
     * Stays null until setVideoListPlayerUtil is called; while null, poster taps in the
     * image/video subclass act as row clicks.
     */
    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;

    /**
     * Placeholder shown while the avatar and subclass images load.
     */
    protected Drawable defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

    public BaoLiaoNavListPureTxtHolder(View itemView) {
        super(itemView);
        rankTv = itemView.findViewById(R.id.text_rank);
        baoLiaoCommentNum = itemView.findViewById(R.id.baoLiaoCommentNum);
        baoniaoRenNaoKe = itemView.findViewById(R.id.baoniaoRenNaoKe);
        baoniaoTitle = itemView.findViewById(R.id.baoniaoTitle);
        baoniaoCategroy = itemView.findViewById(R.id.tv_bao_liao_lan_mu);
        lanmu_line = itemView.findViewById(R.id.lanmu_line);
        baoniaoren = itemView.findViewById(R.id.baoniaoren);
        baoniaoshijian = itemView.findViewById(R.id.baoniaoshijian);
        baoniaobiaoti = itemView.findViewById(R.id.baoniaobiaoti);
        baoniaodianzanshu = itemView.findViewById(R.id.baoniaodianzanshu);
        baoniaodianpinglunshu = itemView.findViewById(R.id.baoniaodianpinglunshu);
        moreIcon = itemView.findViewById(R.id.moreIcon);
        moreIcon2 = itemView.findViewById(R.id.moreIcon2);
        // Guarded because findViewById returns null when the inflated layout has no such view.
        if (baoniaobiaoti != null) {
            baoniaobiaoti.setTipsColor(DefaultBgUtil.getTintColor(itemView.getContext()));
        }
    }

    public void setVideoListPlayerUtil(BaoLiaoVideoListPlayerUtil videoListPlayerUtil) {
        this.videoListPlayerUtil = videoListPlayerUtil;
    }

    @Override
    public void updateData(BaoNiaoListItem item) {
        // The listener is set again on each bind so expand changes reach appfacShowHide.
        baoniaobiaoti.showHideAllListener = this;
        FunKt.loadRound(baoniaoRenNaoKe, item.getAvatar(), defaultLoading,null);
        baoniaoren.setText(item.getNickName());
        baoniaoshijian.setText(item.getAddTime_format());
        // Width and expansion are reset before setText so no state is carried over from a previous
        // item. Expansion comes from item.showAll, which appfacShowHide keeps current.
        baoniaobiaoti.mShowWidth = 0;
        baoniaobiaoti.mIsExpanded = item.showAll;
        baoniaobiaoti.setText(item.getContent());
        baoniaobiaoti.setTipsColor(DefaultBgUtil.getTintColor(itemView.getContext()));
        // Empty content hides the collapsible text entirely.
        if (TextUtils.isEmpty(item.getContent())) {
            baoniaobiaoti.setVisibility(View.GONE);
        } else {
            baoniaobiaoti.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getTitle())) {
            baoniaoTitle.setText("");
        } else {
            baoniaoTitle.setText(item.getTitle());
        }

        // The category and its separator line are shown or hidden together; the line is optional
        // in the layout.
        if (TextUtils.isEmpty(item.getCatalogName())) {
            this.baoniaoCategroy.setVisibility(View.GONE);
            if (this.lanmu_line != null) {
                this.lanmu_line.setVisibility(View.GONE);
            }
        } else {
            this.baoniaoCategroy.setText(item.getCatalogName());
            this.baoniaoCategroy.setVisibility(View.VISIBLE);
            if (this.lanmu_line != null) {
                this.lanmu_line.setVisibility(View.VISIBLE);
            }
        }

        this.baoniaodianzanshu.setText("" + item.getFavorCount());
        this.baoniaodianpinglunshu.setText("" + item.getHitCount());
        this.baoLiaoCommentNum.setText("" + item.getCommentCount());

    }

    /**
     * Saves the expand state on the item stored under tagSaveId. This class never sets that tag,
     * so nothing is saved unless a subclass has tagged the row.
     */
    @Override
    public void appfacShowHide(boolean show) {

        BaoNiaoListItem tagObj = null;
        if (this.itemView.getTag(R.id.tagSaveId) != null) {
            tagObj = (BaoNiaoListItem) this.itemView.getTag(R.id.tagSaveId);
        }
        if (tagObj != null) {
            tagObj.showAll = show;
        }
    }
}
