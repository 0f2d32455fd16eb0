/*
 * Base row holder for live detail items. It finds the shared views, tints the date, and binds the
 * date, the text and a top marker from a Lives item. setItemData always hides subLayout, so
 * subclasses that show media must turn it on after calling super and then call setSubLayoutSize.
 * That call sizes the layout from its measured width on the next pre-draw pass. At most one such
 * pending listener is kept per holder.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.views.GlideRoundImage;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.Lives;

import me.codeboy.android.aligntextview.CBAlignTextView;

public class MicroLiveDetailItemBaseViewHolder extends RecyclerView.ViewHolder {
    public final String TAG = getClass().getSimpleName();
    protected TextView publishDate;
    protected TextView publishTitle;
    protected ViewGroup subLayout;
    protected ViewGroup videoXXX;
    protected NetImageViewX hamapiImage;
    protected View center_play;
    protected GlideRoundImage userHeader;
    public ArticleItem articleItem;
    View appfacjnTop;
    /**
     * View type given at construction; only stored here.
     */
    public int type;
    /**
     * Listener added by the last setSubLayoutSize call, kept so that a rebind can remove it before
     * adding another.
     */
    private ViewTreeObserver.OnPreDrawListener subLayoutPreDrawListener;


    public MicroLiveDetailItemBaseViewHolder(View itemView, int type) {
        super(itemView);
        itemView.setContentDescription(getClass().getName());
        this.type = type;

        appfacjnTop = itemView.findViewById(R.id.appfacjnTop);
        publishDate = itemView.findViewById(R.id.publishDate);
        publishDate.setTextColor(DefaultBgUtil.getTintColor(itemView.getContext()));
        publishTitle = itemView.findViewById(R.id.publishTitle);
        subLayout = itemView.findViewById(R.id.subLayout);
        videoXXX = itemView.findViewById(R.id.videoXXX);
        hamapiImage = itemView.findViewById(R.id.hamapiImage);
        center_play = itemView.findViewById(R.id.center_play);


        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(DefaultBgUtil.getTintColor(itemView.getContext()));

        float dimension = itemView.getResources().getDimension(R.dimen.dimen8);


        gradientDrawable.setCornerRadius(dimension);
    }

    public void setItemData(Lives item) {
        publishDate.setText(item.getPublishdate_format());
        // When the title is a CBAlignTextView, it is reset and set to convert punctuation before
        // the new text goes in.
        if (publishTitle instanceof CBAlignTextView) {
            ((CBAlignTextView) publishTitle).reset();
            ((CBAlignTextView) publishTitle).setPunctuationConvert(true);
        }
        publishTitle.setText(item.getContent());
        // Null or empty content hides the title, and setSubLayoutSize reads that visibility to
        // choose the media's top padding.
        if (TextUtils.isEmpty(item.getContent())) {
            publishTitle.setVisibility(View.GONE);
        } else {
            publishTitle.setVisibility(View.VISIBLE);
        }
        // Hidden on every bind; a subclass shows it again after super.setItemData.
        subLayout.setVisibility(View.GONE);
        // Only topflag 1 shows the top marker; any other value hides it, which also clears a
        // recycled holder.
        if (1 == item.getTopflag()) {
            appfacjnTop.setVisibility(View.VISIBLE);
        } else {
            appfacjnTop.setVisibility(View.GONE);
        }


        if (getClass().getName().equals(MicroLiveDetailItemBaseViewHolder.class.getName()))
            subLayout.setVisibility(View.GONE);
    }

    /**
     * Each call replaces the previous pre draw listener, which removes itself once the size is
     * applied.
     */
    protected final void setSubLayoutSize() {
        if (subLayoutPreDrawListener != null)
            subLayout.getViewTreeObserver().removeOnPreDrawListener(subLayoutPreDrawListener);
        subLayout.getViewTreeObserver().addOnPreDrawListener(subLayoutPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // A hidden layout is left unsized, and the listener stays registered until a later
                // pass finds the layout visible or the next call replaces the listener.
                if (subLayout.getVisibility() == View.GONE)
                    return true;
                // height follows the width at a fixed aspect ratio
                int itemHeight = (int) ((float) subLayout.getMeasuredWidth() / 1.7811245F);
                ViewGroup.LayoutParams layoutParams = subLayout.getLayoutParams();
                // With no title shown, the media gets top padding from R.dimen.dime_nine; with a
                // title, its top padding is set to 0.
                if (publishTitle.getVisibility() == View.GONE) {
                    subLayout.setPaddingRelative(subLayout.getPaddingStart(), itemView.getResources().getDimensionPixelOffset(R.dimen.dime_nine), subLayout.getPaddingEnd(), subLayout.getPaddingBottom());
                } else
                    subLayout.setPaddingRelative(subLayout.getPaddingStart(), 0, subLayout.getPaddingEnd(), subLayout.getPaddingBottom());

                // A measured width of 1000 px gives itemHeight (int)(1000 / 1.7811245) = 561 px.
                layoutParams.height = itemHeight;
                subLayout.setLayoutParams(layoutParams);
                // Removing itself makes the sizing run once per setSubLayoutSize call; returning
                // true lets the current frame draw.
                subLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });
    }
}
