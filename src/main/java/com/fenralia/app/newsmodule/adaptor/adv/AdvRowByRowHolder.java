/*
 * Shows one ad as a title above three image cells, loading the ad's images by index into the cells
 * in order. setItemAdvData stores the article and ad, sets each cell's placeholder defaults and
 * makes each cell square once its width is known. It loads image i into cell i, or an empty URL
 * when the ad has fewer images. ClickListener turns an ad into a temporary ArticleItem, records a
 * click statistic from the stored article and opens it through the shared news click handler.
 */
package com.fenralia.app.newsmodule.adaptor.adv;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.appfactory.utils.AfpStaticsUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.afpadv.AfpAdvResult;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class AdvRowByRowHolder extends BaseViewHolder {

    RowItemHolder item1;
    RowItemHolder item2;
    RowItemHolder item3;
    TextView titleappfac;

    ClickListener[] listeners = new ClickListener[3];

    public AdvRowByRowHolder(View itemView) {
        super(itemView);
        titleappfac = (TextView) itemView.findViewById(R.id.titleappfac);
        item1 = new RowItemHolder(itemView.findViewById(R.id.item1));
        item2 = new RowItemHolder(itemView.findViewById(R.id.item2));
        item3 = new RowItemHolder(itemView.findViewById(R.id.item3));
    }

    /**
     * Kept after binding so click handling can read the article's extend field and the ad.
     */
    ArticleItem item;
    IAdResultItem creatives;

    public void setItemAdvData(IAdResultItem resultItem, ArticleItem itemData) {
        this.item = itemData;
        this.creatives = resultItem;

        // resultItem and its getImages() must be non-null; neither is checked here.
        titleappfac.setText(resultItem.getAdTitle());

        // The array lets one loop treat the three cells alike, with index i selecting image i.
        RowItemHolder[] holders = new RowItemHolder[]{item1, item2, item3};
        for (int i = 0; i < holders.length; i++) {
            NetImageViewX itemImageViewX = holders[i].advImg;
            itemImageViewX.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
            itemImageViewX.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            if (itemImageViewX.getMeasuredWidth() > 0) {
                resizeItemImage(itemImageViewX);
            } else {
                itemImageViewX.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        // Unlike the immediate path, the listener stays registered until a
                        // pre-draw sees a nonzero width, so a cell is never sized to 0.
                        if (itemImageViewX.getMeasuredWidth() > 0) {
                            itemImageViewX.getViewTreeObserver().removeOnPreDrawListener(this);
                            resizeItemImage(itemImageViewX);
                        }
                        // Returning true lets the current draw go ahead.
                        return true;
                    }
                });
            }
            itemImageViewX.setDefaultRes();
            // For example, with two images cells 0 and 1 load images[0] and images[1], while cell
            // 2 loads an empty URL and has its title cleared.
            if (i < resultItem.getImages().length) {
                itemImageViewX.load(resultItem.getImages()[i]);
            } else {
                itemImageViewX.load("");
                holders[i].advTitle.setText("");
            }

            // Every cell's title is hidden whatever was set above, so only the images show.
            holders[i].advTitle.setVisibility(View.GONE);
        }
    }

    /**
     * onClick does nothing when adMedia is null; otherwise it builds an ArticleItem of type 100861
     * from the ad's title and jump URL.
     */
    class ClickListener implements View.OnClickListener {
        public IAdResultItem adMedia;
        int index;

        @Override
        public void onClick(View v) {

            if (adMedia == null) return;

            ArticleItem articleItem = new ArticleItem();
            articleItem.setTitle(adMedia.getAdTitle());
            articleItem.setType(100861);
            articleItem.setUrl(adMedia.getClickJumpUrl());

            // Requires setItemAdvData to have run and the stored article's extend field to be an
            // AfpAdvResult, or this cast throws ClassCastException.
            AfpStaticsUtils.clickStatics((AfpAdvResult) item.getExtendField());

            NewsItemClickUtils.OpenItemNewsHandle(AdvRowByRowHolder.this.getContext(), 100861, articleItem, new CatalogItem());

        }
    }

    /**
     * Sets the image's height to its own measured width, so each cell becomes square.
     */
    protected void resizeItemImage(NetImageViewX imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int dividerSize = rootView.getResources().getDimensionPixelOffset(R.dimen.group_image_divider_size);
        int itemsPadding = rootView.getResources().getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr);;
        int itemWidth = (rootView.getResources().getDisplayMetrics().widthPixels - dividerSize * 2-itemsPadding*2) / 3;
        // For example, a measured width of 230 px gives a 230 px height.
        layoutParams.height = imageView.getMeasuredWidth();
        imageView.setLayoutParams(layoutParams);
        // requestLayout re-measures with the new height, and postInvalidate redraws the root from
        // any thread.
        imageView.requestLayout();
        rootView.postInvalidate();
    }


    /**
     * Wraps one cell's image and title views.
     */
    class RowItemHolder extends BaseViewHolder {
        TextView advTitle;
        NetImageViewX advImg;

        public RowItemHolder(View itemView) {
            super(itemView);

            advImg = (NetImageViewX) Utility.findViewById(itemView, R.id.advImg);
            advTitle = (TextView) Utility.findViewById(itemView, R.id.advTitle);
        }
    }

}
