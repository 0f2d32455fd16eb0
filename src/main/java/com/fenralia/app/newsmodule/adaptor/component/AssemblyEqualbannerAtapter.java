/*
 * Backs a row or grid of equal-size article cells, with col cells per row and percent setting the
 * aspect ratio. Each cell is either a text-only title tile or an image tile, chosen by isPlainText
 * and type. selectIndex marks one cell, with a grey title background or a bottom line in the theme
 * color. Title tiles are sized from the screen width; image tiles use their grandparent's measured
 * width once layout has run. Category 49 subtracts a fixed dp margin first in both cases.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.views.NetImageView;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class AssemblyEqualbannerAtapter extends BaseAdaptor<ArticleItem> {
    public int category;
    public NetImageView.ImgLoadingComplete glideLoadListener;
    /**
     * -1 means no cell is selected.
     */
    public int selectIndex = -1;
    /**
     * Defaults to text tiles; image tiles are used only when this is false or type is 99993.
     */
    boolean isPlainText =true;
    public boolean appfac = false;

    public void setCategory(int category) {
        this.category = category;
    }
    protected void setItemViewLayout2(View item) {
    }
    protected void setItemViewLayout(View item) {
        ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
        layoutParams.width = (mContext.getResources().getDisplayMetrics().widthPixels / col);
        float width;
        // Category 49 reserves 24+24+30+28 = 106 dp of horizontal margin before the width is split
        // into columns.
        if (category == 49 ){
            width = (mContext.getResources().getDisplayMetrics().widthPixels - Utility.dpToPx(mContext, (24 + 24 + 30 + 28))) / col;; //106
        }else {
            // Integer division: a 1080 px screen with col 7 gives 154, not 154.28.
            width = mContext.getResources().getDisplayMetrics().widthPixels / col;
        }
        layoutParams.width = (int) width;
        // Height is width * col / percent, so percent is the whole row's width-to-height ratio:
        // width 270, col 4 and percent 2 give a height of 540.
        layoutParams.height = (int) (width * col / percent);
        item.setLayoutParams(layoutParams);
    }

    public AssemblyEqualbannerAtapter(Context mContext, float percent, int col) {
        super(mContext);
        this.percent = percent;
        this.col = col;
    }

    float percent;
    int col;

    public AssemblyEqualbannerAtapter() {
        super();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_imageview, null);
            ViewHolder holder = new ViewHolder();
            holder.ass_image = (NetImageView) convertView.findViewById(R.id.ass_image);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);

            // The placeholder drawable is set only when a cell is inflated; recycled cells keep
            // it.
            holder.ass_image.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            holder.ass_image.setDefaultRes();
            holder.ass_title = (TextView) convertView.findViewById(R.id.ass_title);

            convertView.setTag(holder);


        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Text tiles hide the image and the line, render the title with a paid-content label
        // through PayTipsUtilsKt and size the title view itself.
        if (isPlainText&&type!=99993){
            holder.ass_image.setVisibility(View.GONE);
            holder.bottom_line.setVisibility(View.GONE);
            PayTipsUtilsKt.payTips(holder.ass_title,mContext.getResources().getText(R.string.pay_a_pei),mContentListData.get(position),mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
            holder.ass_title.setVisibility(View.VISIBLE);
            // The title background must be a GradientDrawable for these casts: the selected cell
            // gets grey and every other cell white.
            if (selectIndex==position) {
                ((GradientDrawable) holder.ass_title.getBackground()).setColor(0xFFDDDFE2);
            }else {
                ((GradientDrawable) holder.ass_title.getBackground()).setColor(0xFFFFFFFF);
            }
            setItemViewLayout(holder.ass_title);
        }else {
            // While a selection is active, the three placeholder flags on the image are turned off
            // and only the selected cell shows its bottom line, in the theme main color.
            if (selectIndex != -1) {
                int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor();
                holder.bottom_line.setBackgroundColor(mainColor);
                holder.ass_image.needPlaceImgStartLoading = false;
                holder.ass_image.onfailedOpenPlaceHolder = false;
                holder.ass_image.whenDisopsedClear = false;
                if (position == selectIndex) {
                    holder.bottom_line.setVisibility(View.VISIBLE);

                } else {
                    holder.bottom_line.setVisibility(View.GONE);
                }
            } else {
                holder.bottom_line.setVisibility(View.GONE);
            }

            // Size is applied just before the first draw at which the image has a grandparent,
            // since that measured width is known only after layout. The listener then removes
            // itself, and returning true lets the draw go on.
            ImageView ass_image = holder.ass_image; ass_image.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (ass_image.getParent() != null && ass_image.getParent().getParent() != null) {
                    ViewGroup.LayoutParams layoutParams = ass_image.getLayoutParams();
                    float width;
                    if (category ==49){
                     width = (mContext.getResources().getDisplayMetrics().widthPixels - Utility.dpToPx(mContext, (24 + 24 + 30 + 28))) / col;; //106
                    }else {
                    // For example, a grandparent 1000 px wide with col 4 gives a 250 px cell, and
                    // percent 2 then gives a height of 500.
                    width = ((ViewGroup) ass_image.getParent().getParent()).getMeasuredWidth() / col;
                    }
                    layoutParams.width = (int) width;
                    layoutParams.height = (int) (width * col / percent);
                    ass_image.setLayoutParams(layoutParams);
                    ass_image.setScaleType(ImageView.ScaleType.FIT_XY);
                    ass_image.getViewTreeObserver().removeOnPreDrawListener(this);

                }
                return true;
            }
        });
            holder.ass_image.completeListener = glideLoadListener;
            holder.ass_image.load(mContentListData.get(position).getIcon());
        }
        return convertView;
    }

    ViewHolder holder;


    int type;

}
