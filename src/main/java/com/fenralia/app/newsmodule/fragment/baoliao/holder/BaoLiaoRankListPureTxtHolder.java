/*
 * Binds one entry of a ranked report list: avatar, nickname, time, collapsible content text,
 * hashtag-style title, rank badge and counters. Taps on the row or on the content go through
 * setClick to the detail screen. The isRegular flag selects the badge style and whether the
 * collapse tip is clickable. When the text view toggles between collapsed and expanded,
 * appfacShowHide saves that state on the item read from the view tag. updateData restores it on
 * the next bind. Subclasses set that tag; without it the state is not saved.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Reflect;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoRankListAdapter;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.view.CollapsedTextViewAppfac;

public class BaoLiaoRankListPureTxtHolder extends RecyclerView.ViewHolder implements BaoLiaoRankListAdapter.BaoliaoInterface, CollapsedTextViewAppfac.ShowHideAllListener {
    public View moreIcon;
    public CollapsedTextViewAppfac baoniaobiaoti;
    ImageView baoniaoRenNaoKe;
    public CardView cardView;
    public TextView rankTv;
    TextView baoniaoren;
    TextView baoniaoshijian;

    TextView baoniaodianpinglunshu;
    TextView baoniaodianzanshu;

    TextView baoLiaoCommentNum;
    private TextView baoniaoCategroy;
    private TextView baoniaoTitle;
    /**
     * Fetched once per holder and reused as the placeholder for every avatar load.
     */
    private Drawable defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
    Reflect reflect;
    public BaoLiaoRankListPureTxtHolder(View view) {
        super(view);
        rankTv = view.findViewById(R.id.text_rank);
        baoniaoRenNaoKe = view.findViewById(R.id.baoniaoRenNaoKe);
        baoniaoTitle = view.findViewById(R.id.baoniaoTitle);
        baoniaoCategroy = view.findViewById(R.id.tv_bao_liao_lan_mu);
        baoniaoren = view.findViewById(R.id.baoniaoren);
        baoniaoren.setTextColor(DefaultBgUtil.getappfacTitleColor(view.getContext()));
        baoniaoshijian = view.findViewById(R.id.baoniaoshijian);
        baoniaobiaoti = (CollapsedTextViewAppfac) view.findViewById(R.id.baoniaobiaoti);
        cardView = view.findViewById(R.id.card_view);
        reflect = Reflect.on(baoniaobiaoti);
        baoniaodianzanshu = view.findViewById(R.id.baoniaodianzanshu);
        baoniaodianpinglunshu = view.findViewById(R.id.baoniaodianpinglunshu);
        // This view may be absent from some layouts, in which case it is null and updateData uses
        // the unlabelled counter format.
        baoLiaoCommentNum = view.findViewById(R.id.baoLiaoCommentNum);
        moreIcon = view.findViewById(R.id.moreIcon);

    }

    @Override
    public void updateData(final BaoNiaoListItem item, int position, final Context context, boolean isRegular) {
        FunKt.loadRound(baoniaoRenNaoKe, item.getAvatar(), defaultLoading, null);
        baoniaoren.setText(item.getNickName());
        baoniaoshijian.setText(item.getAddTime_format());
        baoniaobiaoti.showHideAllListener = this;
        // The expanded flag comes from the item rather than the recycled view, so each entry keeps
        // its own collapsed or expanded state across scrolling.
        baoniaobiaoti.mShowWidth = 0;
        baoniaobiaoti.mIsExpanded = item.showAll;

        baoniaobiaoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClick(item, context);
            }
        });

        // The collapse tip can be tapped only in the non-regular list.
        if (!isRegular){
            baoniaobiaoti.setTipsClickable(true);
        }else {
            baoniaobiaoti.setTipsClickable(false);
        }

        // Null or empty content hides the text view and clears it, so a recycled holder shows no
        // leftover text.
        if (TextUtils.isEmpty(item.getContent())){
            baoniaobiaoti.setText("");
            baoniaobiaoti.setVisibility(View.GONE);
        }else {
            baoniaobiaoti.setVisibility(View.VISIBLE);
            baoniaobiaoti.setText(item.getContent());
        }
        int appThemeColor = DefaultBgUtil.getTintColor(context);

        Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.icon_baoliao_rank);
        Drawable drawable2 = ContextCompat.getDrawable(context, R.drawable.bg_baoliao_label);

        // Positions 0 through 9 show a badge numbered from one, so position 4 shows "5"; entries
        // from position 10 onward have no badge.
        if (position <= 9){
            rankTv.setVisibility(View.VISIBLE);
            rankTv.setText((position+1) + "");
            // Regular style uses the rank icon: the first three positions each get a fixed tint,
            // positions 3 to 9 use the app's theme tint, and the text is white in every case.
            if (isRegular){
                rankTv.setTextColor(Color.WHITE);
                if (position == 0){
                    rankTv.setBackground(Utility.tintDrawable(Color.parseColor("#FFFF4141"),drawable1));
                }else if(position == 1){
                    rankTv.setBackground(Utility.tintDrawable(Color.parseColor("#FFFFA245"),drawable1));
                }else if(position == 2){
                    rankTv.setBackground(Utility.tintDrawable(Color.parseColor("#FFFFCF4F"),drawable1));
                }else {
                    rankTv.setBackground(Utility.tintDrawable(appThemeColor,drawable1));
                }
            }else {
                // Non-regular style uses the label background: the first three get fixed tints
                // with white text, and later ranks get a fixed neutral tint with theme-coloured
                // text.
                if (position == 0){
                    rankTv.setTextColor(Color.WHITE);
                    rankTv.setBackground(Utility.tintDrawable(Color.parseColor("#FFFF4141"),drawable2));
                }else if(position == 1){
                    rankTv.setTextColor(Color.WHITE);
                    rankTv.setBackground(Utility.tintDrawable(Color.parseColor("#FFFFA245"),drawable2));
                }else if(position == 2){
                    rankTv.setTextColor(Color.WHITE);
                    rankTv.setBackground(Utility.tintDrawable(Color.parseColor("#FFFFCF4F"),drawable2));
                }else {
                    rankTv.setTextColor(appThemeColor);
                    rankTv.setBackground(Utility.tintDrawable(Color.parseColor("#FFEBEBEB"),drawable2));
                }
            }
        }else {
            rankTv.setVisibility(View.GONE);
        }

        moreIcon.setVisibility(View.GONE);

        // The title is wrapped in '#' on both sides, so "Traffic" becomes "#Traffic#"; an empty
        // title clears the view.
        if (TextUtils.isEmpty(item.getTitle())){
            baoniaoTitle.setText("");
        }else {
            baoniaoTitle.setText("#" + item.getTitle() + "#");
        }

        if(TextUtils.isEmpty(item.getCatalogName())){
            baoniaoCategroy.setVisibility(View.GONE);
        }else{
            baoniaoCategroy.setText(item.getCatalogName() + "|");
            baoniaoCategroy.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(baoniaoTitle.getContext()).getMainColor());
            baoniaoCategroy.setVisibility(View.GONE);
        }

        // With the comment view present, the favor, hit and comment counts carry suffix labels;
        // without it, only favor and hit counts are shown as bare numbers.
        if (baoLiaoCommentNum != null){
            baoniaodianzanshu.setText(item.getFavorCount() + "赞");
            baoniaodianpinglunshu.setText(item.getHitCount()+"浏览");
            baoLiaoCommentNum.setText(item.getCommentCount()+"评");
        }else{
            baoniaodianzanshu.setText(""+item.getFavorCount());
            baoniaodianpinglunshu.setText(""+item.getHitCount());
        }

        // The whole row and the content text share setClick, so both open the same screen.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClick(item, context);
            }
        });
    }

    /**
     * Items whose is_display is 0 only log a warning; others open the detail screen with their id,
     * status and share URL.
     */
    public void setClick(BaoNiaoListItem item, Context context){
        if (item.getIs_display()==0) {
            Log.w("APPTAG", "审核没过的  不能点");
            return;
        }
        Intent intent = new Intent(context, BaoLiaoDetailActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("status", item.getStatus());
        intent.putExtra("url", item.getShareHtml());
        NewsItemClickUtils.startActivity(context,intent);
    }

    @Override
    public void appfacShowHide(boolean showAll) {
        BaoNiaoListItem tag = null;
        if(itemView.getTag(R.id.tagSaveId)!=null){
            tag = (BaoNiaoListItem)  itemView.getTag(R.id.tagSaveId);
        }
        if (tag !=null){
            tag.showAll = showAll;
        }
    }

}
