/*
 * Binds an article to a row laid over a large image and draws every label in white. getView looks
 * up the child views once. setCMSStyleItemData then sets, for each article, the paid label, a
 * comment or interaction badge, the source name with an optional logo, the publish date and the
 * read count. Each of these appears only when the article's mShowSwitch and the server config
 * allow it. The round-style server setting (isRound) turns the badge into a plain count beside a
 * cached icon, loads source logos and moves the date to rightPublishDate.
 */
package com.fenralia.app.fbnavsk;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.TextViewTarget;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldBigImgTag;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class SecondFloorNewsDesHolder extends CMSFieldBigImgTag {
    protected ImageView itemIcon;
    protected TextView itemLable,itemLableTop,newsTypeLabel,bigimg_comment;
    public TextView newsPubdateLabel, newsReferNameLabel, newsHitCountLabel;
    protected TextView rightPublishDate;
    public View hitContainer;
    public SecondFloorNewsDesHolder(View v, CatalogItem iface) {
        super(v, null, iface);
    }

    @Override
    public void getView() {
        initSpiderView();
        itemLable = Utility.findViewById(view, R.id.itemLable);
        itemLableTop = Utility.findViewById(view, R.id.itemLableTop);
        itemIcon = Utility.findViewById(view, R.id.itemIcon);
        bigimg_comment = Utility.findViewById(view, R.id.bigimg_comment);
        newsTypeLabel = Utility.findViewById(view, R.id.newsTypeLabel);
        newsPubdateLabel = Utility.findViewById(view, R.id.newsPubdateLabel);
        newsReferNameLabel = Utility.findViewById(view, R.id.newsReferNameLabel);
        newsHitCountLabel = Utility.findViewById(view, R.id.newsHitCountLabel);
        hitContainer = Utility.findViewById(view, R.id.hitContainer);
        rightPublishDate = view.findViewById(R.id.rightPublishDate);
    }

    @Override
    public void setCMSStyleItemData(ArticleItem item) {
        // The server's big flag picks which of the two label views carries the paid tip and hides
        // the other. Either view may be absent from the layout, hence the null checks.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(view.getContext()).getBig() == 1) {
            if (itemLable != null) {
                itemLable.setVisibility(View.GONE);
            }
            if (itemLableTop != null) {
                itemLableTop.setVisibility(View.VISIBLE);
                PayTipsUtilsKt.payTips(itemLableTop, itemView.getResources().getText(R.string.pay_a_pei), item, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
            }
        } else {
            if (itemLableTop != null) {
                itemLableTop.setVisibility(View.GONE);
            }
            if (itemLable != null) {
                itemLable.setVisibility(View.VISIBLE);
                PayTipsUtilsKt.payTips(itemLable, itemView.getResources().getText(R.string.pay_a_pei), item, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
            }
        }


        // A null mShowSwitch hides comments, source, date and read count alike.
        boolean allowComment =  item.mShowSwitch != null && item.mShowSwitch.allowShowComment;
        int drawableSize = getInteractDrawableSize();

        bigimg_comment.setTextColor(Color.WHITE);
        String commit = serializeCommentNum(item.getCommentCount(), item);
        // A comment badge needs the switch, isComment equal to "1" and a non-empty formatted count
        // from serializeCommentNum.
        final boolean hasComment = allowComment && "1".equals(item.getIsComment()) && !TextUtils.isEmpty(commit);

        boolean displayJiangliBg = item.mShowSwitch != null && item.mShowSwitch.allowShowInteractionCount;
        // Interaction count display off: the formatted comment count is shown. With the round
        // setting, setInteractSpecialIcon then replaces it with the raw comment count and icon.
        if (!displayJiangliBg) {
            bigimg_comment.setText(commit);
            bigimg_comment.setVisibility(hasComment ? View.VISIBLE : View.GONE);
            if (hasComment) {
                setInteractSpecialIcon(bigimg_comment, item.getCommentCount());
            }
        } else {
            // Interaction count display on: the round setting shows the raw count with the icon.
            // Otherwise the count gets the interact_label suffix, a rectangle background and the
            // second_floor_hudong icon at drawableSize square. Example: 12 interactions show "12"
            // followed by the label text.
            boolean set = setInteractSpecialIcon(bigimg_comment, item.getInteractionCount());
            if(!set) {
                bigimg_comment.setVisibility(View.VISIBLE);
                bigimg_comment.setText(item.getInteractionCount() + view.getResources().getString(R.string.interact_label));
                bigimg_comment.setBackgroundResource(R.drawable.interact_comment_rect);

                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.second_floor_hudong);
                drawable.setBounds(0, 0, drawableSize, drawableSize);
                bigimg_comment.setCompoundDrawablesRelative(drawable, null, null, null);
            }
        }

        setNewsTypeMarkAndBordColor(item, newsTypeLabel);

        // update source view
        if (!TextUtils.isEmpty(item.getReferName()) && item.mShowSwitch != null && item.mShowSwitch.allowShowSource) {
            newsReferNameLabel.setVisibility(View.VISIBLE);
            boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
            // Cleared first so a logo set by an earlier call does not stay when the new article
            // has none.
            newsReferNameLabel.setCompoundDrawablesRelative(null, null, null, null);//先清
            if (isRound && URLUtil.isNetworkUrl(item.getSourceImage())) {
                // One TextViewTarget per holder, built on first use. Each new load into it
                // replaces the earlier request, so a rebind cannot leave an old logo arriving in
                // the label.
                if (textViewTarget == null) {
                    textViewTarget = new TextViewTarget(newsReferNameLabel, sizeArr, TextViewTarget.DrawableDirection.START);
                }
                String logo = item.getSourceImage();
                RequestOptions options = new RequestOptions()
                        .placeholder(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                        .error(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                        .override(sizeArr[0], sizeArr[1]);
                Glide.with(newsReferNameLabel.getContext())
                        .asDrawable()
                        .load(logo)
                        .apply(options)
                        .into(textViewTarget);
                // The leading space keeps the name apart from the start-side logo.
                newsReferNameLabel.setText(" " + item.getReferName());
            } else {
                newsReferNameLabel.setText(item.getReferName());
            }
        } else {
            newsReferNameLabel.setVisibility(View.GONE);
        }

        newsReferNameLabel.setTextColor(Color.WHITE);

        if(item.mShowSwitch != null && item.mShowSwitch.allowShowPublishDate) {
            if(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()) {
                // With no comment badge visible, rightPublishDate may not yet have layout params.
                // In that case the update waits for the next pre-draw pass, and the listener
                // removes itself so it runs only once.
                if(bigimg_comment.getVisibility() != View.VISIBLE) {
                    if(rightPublishDate.getLayoutParams() == null) {
                        rightPublishDate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                rightPublishDate.getViewTreeObserver().removeOnPreDrawListener(this);
                                updateRightPublishDateLp(rightPublishDate, false, R.id.bigimg_comment);
                                return true;
                            }
                        });
                    } else {
                        updateRightPublishDateLp(rightPublishDate, false, R.id.bigimg_comment);
                    }

                } else {
                    updateRightPublishDateLp(rightPublishDate, false, R.id.bigimg_comment);
                }
                newsPubdateLabel.setVisibility(View.GONE);
                rightPublishDate.setVisibility(View.VISIBLE);
                rightPublishDate.setText(item.getPublishdate_format());
            } else {
                rightPublishDate.setVisibility(View.GONE);
                newsPubdateLabel.setVisibility(View.VISIBLE);
                newsPubdateLabel.setText(item.getPublishdate_format());
            }
        } else {
            newsPubdateLabel.setVisibility(View.GONE);
            rightPublishDate.setVisibility(View.GONE);
        }
        newsPubdateLabel.setTextColor(Color.WHITE);
        rightPublishDate.setTextColor(Color.WHITE);


        AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
        // update hit count view
        if (item.mShowSwitch != null && item.getShowreadingcountflag() == 1 && item.mShowSwitch.allowShowHitCount) {
            // Concatenating with "" turns the numeric count into text.
            newsHitCountLabel.setText("" + item.getHitCount());
            hitContainer.setVisibility(View.VISIBLE);
        } else {
            hitContainer.setVisibility(View.GONE);
        }


    }

    @Override
    protected int getInteractDrawableId() {
        return R.drawable.second_floor_comment;
    }

    @Override
    protected int getInteractDrawableSize() {
        // Pixel size of the square interaction icon, used for both the hudong icon and the cached
        // special icon.
        return  itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen14);
    }

    @Override
    protected boolean setInteractSpecialIcon(TextView textView, long interactionCount) {
        // Returns false without touching the view unless the round setting is on, so callers fall
        // back to their own styling.
        if(!AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()) {
            return false;
        }
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setVisibility(View.VISIBLE);
        // The raw count is not formatted: 1234 shows as "1234".
        textView.setText(interactionCount+"");
        if(appfacSpecialIcon == null) {
            // Built once per holder from the constant state, giving a separate instance whose
            // bounds do not affect other users of the same resource.
            appfacSpecialIcon = ContextCompat.getDrawable(itemView.getContext(), getInteractDrawableId()).getConstantState().newDrawable();
            int intSize = getInteractDrawableSize();
            appfacSpecialIcon.setBounds(0, 0, intSize, intSize);
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablesRelative(appfacSpecialIcon, null, null,null);
        return true;
    }
}
