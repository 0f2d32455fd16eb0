/*
 * Binds ArticleItem data into image-text news rows by choosing one of three layouts that are never
 * shown together: a CMS custom style, the ShanShiPinBaseStyle layout, or the default image-text
 * layout. setNewsTypeViewHolderData caches an ImageTextNewsViewHolder on the row view's tag and
 * passes it to setViewHolderData, which makes the choice for each item. The CMS style wins when
 * the item has one and it binds successfully. Otherwise the server config value for the image-text
 * list decides between the other two. ViewStubs held by the holder are inflated the first time
 * their branch is taken.
 */
package com.fenralia.app.newsmodule.adaptor.imgtxt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * 图文新闻列表数据适配
 */
public class ImageTextNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public ImageTextNewsListItemStyleAdaptor() {
    }

    public ImageTextNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public ImageTextNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    /**
     * 不同类型viewholder数据填充
     *
     * @param parentView
     * @param item
     * @param position
     */
    @Override
    protected void setNewsTypeViewHolderData(ViewGroup parentView, ArticleItem item, int position) {
        ImageTextNewsViewHolder viewHolder = null;
        // The row view's tag caches the holder. A null tag marks a new row, so the holder is built
        // once and reused on later binds of the same view.
        Object tag = parentView.getTag();
        if (tag == null) {
            viewHolder = new ImageTextNewsViewHolder(parentView, catalogItem);
            parentView.setTag(viewHolder);
        } else {
            viewHolder = (ImageTextNewsViewHolder) tag;
        }
        setViewHolderData(parentView, viewHolder, item, position);
    }

    /**
     * @param parentView  itemView
     * @param viewHolder  ImageTextNewsViewHolder
     * @param articleItem 数据项
     * @param position    位置
     */
    public void setViewHolderData(View parentView, ImageTextNewsViewHolder viewHolder, ArticleItem articleItem, int position) {
        //隐藏cms
        viewHolder.cmsFieldStyleHolder.hide();

        //cms样式适配
        boolean handled = false;
        // A CMS custom style that renders successfully replaces every other style, so the other
        // layouts are hidden and binding stops there.
        if (articleItem.hasCmsCustomStyle()) {
            handled = viewHolder.cmsFieldStyleHolder.setCMSFieldStyle(articleItem);
        }
        if (handled) {
            viewHolder.extraImgTxtStyle.setVisibility(View.GONE);
            viewHolder.defaultImgTxtStyle.setVisibility(View.GONE);
            viewHolder.shanShiPinStyle.setVisibility(View.GONE);
            return;
        }


        //扩展样式视图隐藏
        viewHolder.extraImgTxtStyle.setVisibility(View.GONE);

        // Only the exact string "3" from the server config selects the ShanShiPin layout. Any
        // other value, including null, falls through to the default layout.
        if ("3".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_img_text())) {
            viewHolder.defaultImgTxtStyle.setVisibility(View.GONE);
            // initShanShiPinStyle inflates only while the field still holds the ViewStub, so
            // repeated binds reuse the inflated view and its single ShanShiPinBaseStyle.
            viewHolder.initShanShiPinStyle();
            viewHolder.shanShiPinStyle.setVisibility(View.VISIBLE);
            // A missing show switch means comments are shown. Otherwise the item's
            // allowShowComment flag decides. The inherited showComment field is rewritten on every
            // bind before it is passed on.
            if (articleItem.mShowSwitch == null) {
                showComment = true;
            }
            else{
                showComment = articleItem.mShowSwitch.allowShowComment;
            }
            viewHolder.shanShiPinBaseStyle.setBaseNewsItemData(articleItem, showComment, isLeftImgMode);
        } else {
            viewHolder.shanShiPinStyle.setVisibility(View.GONE);
            viewHolder.defaultImgTxtStyle.setVisibility(View.VISIBLE);
            //默认隐藏所有布局
            viewHolder.hideDefaultStyleAllChildView();

            // On the first pass through this branch the stub is inflated and the field is replaced
            // by the inflated view. Only after that can initBaseStyleHolder tag it with a holder.
            // Later binds see a non-ViewStub and skip both steps.
            if (viewHolder.baseImgTxtLayout instanceof ViewStub) {
                viewHolder.baseImgTxtLayout = ((ViewStub) viewHolder.baseImgTxtLayout).inflate();
                viewHolder.initBaseStyleHolder();
            }

            if (null != catalogItem) {
                // For catalog type "47", positions 0, 1 and 2 show the top1, top2 and top3 rank
                // images, and every later position hides the flag. For example, position 1 shows
                // top2. The default case keeps a recycled row from keeping an earlier row's flag.
                if ("47".equals(catalogItem.getCatalog_type())) {
                    switch (position) {
                        case 0:
                            viewHolder.defaultStyleHolder.baoliaoRankFlag.setVisibility(View.VISIBLE);
                            viewHolder.defaultStyleHolder.baoliaoRankFlag.setImageResource(R.mipmap.top1);
                            break;
                        case 1:
                            viewHolder.defaultStyleHolder.baoliaoRankFlag.setVisibility(View.VISIBLE);
                            viewHolder.defaultStyleHolder.baoliaoRankFlag.setImageResource(R.mipmap.top2);
                            break;
                        case 2:
                            viewHolder.defaultStyleHolder.baoliaoRankFlag.setVisibility(View.VISIBLE);
                            viewHolder.defaultStyleHolder.baoliaoRankFlag.setImageResource(R.mipmap.top3);
                            break;
                        default:
                            viewHolder.defaultStyleHolder.baoliaoRankFlag.setVisibility(View.GONE);
                            break;
                    }

                }
            }

            // Binds the item through the base adaptor, using the inflated body layout and the
            // holder created for it.
            setBaseNewsItemData(((ViewGroup) viewHolder.baseImgTxtLayout), viewHolder.defaultStyleHolder, articleItem);
        }
    }

    @Override
    public int getLayoutResID() {
        // Row layout that holds every alternative style container the holder looks up.
        return R.layout.aappfactory_itemliststyle_imgtxtcollection;
    }
}
