/*
 * Binds one article to a photo-group row, choosing among the extra catalog styles, a CMS
 * custom-field style and the base styles. setViewHolderData drives each bind. It hides the CMS and
 * big-image views, then sends any positive catalog style to setExtraStyle. Otherwise a CMS style
 * that binds hides both group containers, and anything else falls back to setBaseStyle. Base and
 * extra layouts start as ViewStubs: each is inflated on first use, its field is replaced by the
 * inflated view, and the matching holder is built right after. Later binds only make those layouts
 * visible again.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class PhotoImageNewsViewHolderV2 extends BaseCollectionStyleHolder {
    public View defaultPhotoGroupStyle;//通过前台配置加载的样式布局 例如列表样式
    public View basePhotoGroupSingleImgLayout;//单图样式布局
    public NewsListViewBaseStyleHolder defaultSingleImgStyleHolder;
    public View basePhotoGroupMutilpleImgLayout;
    public GroupPhotoNewsDefaultStyle4MutipleImgModeHolder defaultStyle4MutipleImgModeHolder;
    public View extraPhotoGroupStyle;//配置额外的样式的布局 例如两张图片， 美女秀场的样式等
    public GroupPhotoNewsExtraStyleHolder extraStyleHolder;
    public CMSFieldStyleHolder cmsFieldStyleHolder;

    public PhotoBigImgHolder photoBigImgHolder;

    /**
     * The sub-holders built here get the inherited catalogItem field as it stands right after
     * super(itemView).
     */
    public PhotoImageNewsViewHolderV2(View itemView) {
        super(itemView);

        defaultPhotoGroupStyle = itemView.findViewById(R.id.defaultPhotoGroupStyle);//默认图片组样式布局
        photoBigImgHolder = new PhotoBigImgHolder(itemView.findViewById(R.id.bigImagePercent), catalogItem);

        //无配置样式布局
        basePhotoGroupSingleImgLayout = itemView.findViewById(R.id.basePhotoGroupSingleImgLayout);
        basePhotoGroupMutilpleImgLayout = itemView.findViewById(R.id.basePhotoGroupMutilpleImgLayout);
        //额外配置样式布局
        extraPhotoGroupStyle = itemView.findViewById(R.id.extraPhotoGroupStyle);

        // The extra-style holder is cached in the view's tag, so it is created only once per view.
        if (extraPhotoGroupStyle.getTag() == null) {
            extraStyleHolder = new GroupPhotoNewsExtraStyleHolder(extraPhotoGroupStyle, catalogItem);
            extraPhotoGroupStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (GroupPhotoNewsExtraStyleHolder) extraPhotoGroupStyle.getTag();
        cmsFieldStyleHolder = new CMSFieldStyleHolder(itemView.findViewById(R.id.cmsStyleCollection), null, catalogItem);
    }

    public void initSingleImgLayoutHolder(CatalogItem catalogItem) {
        if (basePhotoGroupSingleImgLayout.getTag() == null) {
            defaultSingleImgStyleHolder = new GroupPhotoDefaultStyleHolder(basePhotoGroupSingleImgLayout, catalogItem);
            basePhotoGroupSingleImgLayout.setTag(defaultSingleImgStyleHolder);
        }
        defaultSingleImgStyleHolder = (GroupPhotoDefaultStyleHolder) basePhotoGroupSingleImgLayout.getTag();
    }

    /**
     * Unlike the single-image version, this uses the inherited catalogItem field rather than a
     * parameter.
     */
    public void initMutipleImgHolder() {
        if (basePhotoGroupMutilpleImgLayout.getTag() == null) {
            defaultStyle4MutipleImgModeHolder = new GroupPhotoNewsDefaultStyle4MutipleImgModeHolder(basePhotoGroupMutilpleImgLayout, catalogItem);
            basePhotoGroupMutilpleImgLayout.setTag(defaultStyle4MutipleImgModeHolder);
        }
        defaultStyle4MutipleImgModeHolder = (GroupPhotoNewsDefaultStyle4MutipleImgModeHolder) basePhotoGroupMutilpleImgLayout.getTag();
    }


    public void hideDefaultStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) defaultPhotoGroupStyle).getChildCount(); i++) {
            ((ViewGroup) defaultPhotoGroupStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void hideExtraStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) extraPhotoGroupStyle).getChildCount(); i++) {
            ((ViewGroup) extraPhotoGroupStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void setViewHolderData(ArticleItem item) {
        // Both views are hidden before each bind, so a reused row does not keep showing them from
        // an earlier article. Only the path chosen below can show them again.
        cmsFieldStyleHolder.hide();
        photoBigImgHolder.hide();
        // With no catalog item the style stays 0, which skips the extra styles and tries the CMS
        // style, then the base style.
        int catalogStyle = 0;
        if (catalogItem != null) {
            catalogStyle = catalogItem.getCatalogStyle();
        }
        // Any positive value takes the extra path, even values above 4, which setExtraStyle sends
        // on to the base style.
        if (catalogStyle > 0) {
            setExtraStyle(item, catalogStyle);
            return;
        }

        if (item.hasCmsCustomStyle()) {
            boolean isSuccess = cmsFieldStyleHolder.setCMSFieldStyle(item);
            // If the CMS style cannot be applied, control falls through to the base style below.
            if (isSuccess) {
                extraPhotoGroupStyle.setVisibility(View.GONE);
                defaultPhotoGroupStyle.setVisibility(View.GONE);
                return;
            }
        }

        // The inherited showComment flag is stored, and comments stay off when the item has no
        // show switch.
        showComment = item.mShowSwitch != null && item.mShowSwitch.allowShowComment;
        setBaseStyle(item, showComment);
    }

    /**
     * The extra container is shown with all of its children hidden, and the branch below then
     * reveals a single layout. For example, style 1 shows layout 1 with the news-type label, while
     * style 4 shows layout 1 without it.
     */
    public void setExtraStyle(ArticleItem item, int catalogStyle) {
        extraPhotoGroupStyle.setVisibility(View.VISIBLE);
        hideExtraStyleAllChildView();
        defaultPhotoGroupStyle.setVisibility(View.GONE);

        if (catalogStyle == 1) {
            setPhotoGroupExtraStyle1(extraStyleHolder, item, true);
        } else if (catalogStyle == 2) {
            setPhotoGroupExtraStyle2(extraStyleHolder, item, true);
        } else if (catalogStyle == 3) {
            // For style 3 the layout comes from the item's own extendField. It must be null or a
            // GroupImgItemExtendsType, or the cast throws. Types 1 and 2 show layouts 1 and 2 with
            // the label, while 3 and 4 show layouts 2 and 1 without it.
            GroupImgItemExtendsType extendsType = (GroupImgItemExtendsType) item.extendField;
            if (extendsType != null) {
                switch (extendsType.type) {
                    case 1: {
                        setPhotoGroupExtraStyle1(extraStyleHolder, item, true);
                        break;
                    }
                    case 2: {
                        setPhotoGroupExtraStyle2(extraStyleHolder, item, true);
                        break;
                    }
                    case 3: {
                        setPhotoGroupExtraStyle2(extraStyleHolder, item, false);
                        break;
                    }
                    case 4: {
                        setPhotoGroupExtraStyle1(extraStyleHolder, item, false);
                        break;
                    }
                }
            } else {
                // An item without an extendField falls back to the base layout, with showComment
                // worked out from its own switch.
                showComment = item.mShowSwitch != null && item.mShowSwitch.allowShowComment;
                setBaseStyle(item, showComment);
            }
        } else if (catalogStyle == 4) {
            setPhotoGroupExtraStyle1(extraStyleHolder, item, false);
        } else {
            // Any other style number, such as 5, gets the base layout.
            setBaseStyle(item, showComment);
        }
    }

    /**
     * The list style from server config picks the layout. "3" gives the title-only multiple-image
     * layout. "4" gives the percent big image, unless the row is an essence list or the catalog
     * type is "37". Everything else gets the single-image layout, so "4" with catalog type "37"
     * ends up there.
     */
    public void setBaseStyle(ArticleItem item, boolean allowShowComment) {
        extraPhotoGroupStyle.setVisibility(View.GONE);
        defaultPhotoGroupStyle.setVisibility(View.VISIBLE);
        hideDefaultStyleAllChildView();

        if ("3".equals(getNewsTypeListStyle())) {
            setPhotoGroupBaseStyleOnlyTitle(item);
        } else {
            // catalogItem may be null here, since setViewHolderData allows a null catalog item.
            if (!isEssenceList && (catalogItem == null || !"37".equals(catalogItem.getCatalog_type())) && "4".equals(getNewsTypeListStyle())) {

                setPercentBigImageStyle(photoBigImgHolder, item);
            } else {
                // A ViewStub can be inflated only once. Replacing the field with the inflated view
                // makes every later bind skip this step and reuse that view.
                if (basePhotoGroupSingleImgLayout instanceof ViewStub) {
                    basePhotoGroupSingleImgLayout = ((ViewStub) basePhotoGroupSingleImgLayout).inflate();
                    // The holder has to be built after inflation, so that it wraps the real layout
                    // and not the stub.
                    initSingleImgLayoutHolder(catalogItem);
                }
                basePhotoGroupSingleImgLayout.setVisibility(View.VISIBLE);
                setBaseNewsItemData(((ViewGroup) basePhotoGroupSingleImgLayout), defaultSingleImgStyleHolder, item);
            }
        }
    }

    /**
     * This view was hidden at the start of setViewHolderData, so it is left to the holder's
     * binding to bring it back.
     */
    public void setPercentBigImageStyle(PhotoBigImgHolder holder, ArticleItem model) {
        holder.setCMSStyleItemData(model);
    }

    /**
     * The first use inflates layout 1 and then builds its view holder. Later uses only make it
     * visible again, since hideExtraStyleAllChildView hid it. The label flag is passed straight
     * through to the layout holder.
     */
    public void setPhotoGroupExtraStyle1(GroupPhotoNewsExtraStyleHolder extraStyleHolder, ArticleItem item, boolean allowShowNewsTypeLabel) {
        if (extraStyleHolder.extraPhotoGroupStyleLayout1 instanceof ViewStub) {
            extraStyleHolder.extraPhotoGroupStyleLayout1 = ((ViewStub) extraStyleHolder.extraPhotoGroupStyleLayout1).inflate();
            extraStyleHolder.initExtraStyleLayout1Holder();
        } else {
            extraStyleHolder.extraPhotoGroupStyleLayout1.setVisibility(View.VISIBLE);
        }
        extraStyleHolder.extraPhotoGroupStyle1ViewHolderTag.setPhotoGroupExtraStyle(itemView.getContext(), item, allowShowNewsTypeLabel);
    }

    /**
     * Works the same way as style 1, but for the second extra layout and its holder.
     */
    public void setPhotoGroupExtraStyle2(GroupPhotoNewsExtraStyleHolder extraStyleHolder, ArticleItem item, boolean allowShowNewsTypeLabel) {
        if (extraStyleHolder.extraPhotoGroupStyleLayout2 instanceof ViewStub) {
            extraStyleHolder.extraPhotoGroupStyleLayout2 = ((ViewStub) extraStyleHolder.extraPhotoGroupStyleLayout2).inflate();
            extraStyleHolder.initExtraStyleLayout2Holder();
        } else {
            extraStyleHolder.extraPhotoGroupStyleLayout2.setVisibility(View.VISIBLE);
        }
        extraStyleHolder.extraPhotoGroupStyle2ViewHolderTag.setPhotoGroupExtraStyle(itemView.getContext(), item, allowShowNewsTypeLabel);
    }

    /**
     * Inflates the multiple-image layout and builds its holder on first use. showComment is worked
     * out again here, because setBaseStyle can reach this path from callers that pass their own
     * flag.
     */
    public void setPhotoGroupBaseStyleOnlyTitle(ArticleItem item) {
        if (basePhotoGroupMutilpleImgLayout instanceof ViewStub) {
            basePhotoGroupMutilpleImgLayout = ((ViewStub) basePhotoGroupMutilpleImgLayout).inflate();
            initMutipleImgHolder();
        }
        basePhotoGroupMutilpleImgLayout.setVisibility(View.VISIBLE);
        showComment = item.mShowSwitch != null && item.mShowSwitch.allowShowComment;
        defaultStyle4MutipleImgModeHolder.setPhotoGroupBaseStyleOnlyTitle(item, itemView.getContext(), showComment);
    }

    /**
     * The server config is read on every call, and setBaseStyle may call this twice in one bind.
     */
    public String getNewsTypeListStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getContent_list_images();
    }

}
