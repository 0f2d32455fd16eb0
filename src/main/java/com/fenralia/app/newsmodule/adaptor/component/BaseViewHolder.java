/*
 * Base RecyclerView holder for news and component rows. It keeps the root view with a white
 * background, an optional catalog item and a free slot for extra data. It also offers helpers that
 * style a tag label in the tint color. setViewHolderData is the hook that component holders
 * override to bind a ComponentItem; here it does nothing.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.Arrays;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    static final int DELAY_HIDE_LOAD = 50;

    public View rootView;

    public Object otherData; //保存一些不方便保存的其他数据;

    public boolean isHeaderFlag = false;
    public CatalogItem catalogItem;

    public CatalogItem getCatalogItem() {
        return catalogItem;
    }

    public void setCatalogItem(CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
    }

    /**
     * Delegates first, so the root view and white background are set before the catalog item is
     * stored.
     */
    public BaseViewHolder(View itemView, CatalogItem catalogItem) {
        this(itemView);
        this.catalogItem  =catalogItem;
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        rootView.setBackgroundColor(0xffffffff);
    }

    protected Context getContext() {
        return rootView.getContext();
    }

    /**
     * 组件类 holder 在此绑定组件数据
     */
    public void setViewHolderData(ComponentItem componentItem) {
    }

    /**
     * Reads the main color from the app server config on each call.
     */
    protected int getThemeColor() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor();
    }


    /**
     * Returns true only when the label was tinted. The lookup is a binary search, so the
     * special-type array must be sorted ascending. The label is left untouched when the app
     * language matches the language_jx code or the tinting throws.
     */
    public boolean setNewsTagLabelBg(TextView tv, int type) {
        if (Arrays.binarySearch(TypeX.INSTANCE.getSpecialNewsTypeArr4Label(), type) >= 0) {
            if (!Utility.checkLanguageCodeEquals(tv.getResources().getString(R.string.language_jx), tv.getContext())) {
                try {
                    Drawable newstag_bgshape = ContextCompat.getDrawable(tv.getContext(),R.drawable.newstag_bgshape);
                    int themeColor = DefaultBgUtil.getTintColor(itemView.getContext());
                    tv.setBackground(Utility.tintDrawable(themeColor, newstag_bgshape));
                    tv.setTextColor(themeColor);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Shows the article's custom list tag when it is non-empty and differs from the default_tag
     * string, tinted like a news tag. Otherwise it returns false and leaves the view's visibility
     * unchanged.
     */
    public boolean setSpecialCustomMark(ArticleItem articleItem, TextView tvMark) {
        if (articleItem.getCustomColumns() != null
                && articleItem.getCustomColumns().getListTag() != null
                && !TextUtils.isEmpty(articleItem.getCustomColumns().getListTag())
                && !tvMark.getResources().getString(R.string.default_tag).equals(articleItem.getCustomColumns().getListTag())) { //自定义标题
            tvMark.setVisibility(View.VISIBLE);

            Drawable newstag_bgshape = ContextCompat.getDrawable(tvMark.getContext(),R.drawable.newstag_bgshape);
            int themeColor = DefaultBgUtil.getTintColor(itemView.getContext());
            tvMark.setBackground(Utility.tintDrawable(themeColor, newstag_bgshape));
            tvMark.setTextColor(themeColor);
            tvMark.setText(articleItem.getCustomColumns().getListTag());
            return true;
        } else {
            return false;
        }
    }
}
