/*
 * Dispatches each article to one of several CMS style layouts held as children of this item. On
 * first inflate, getView builds one sub-holder over each matching child layout. setCMSFieldStyle
 * then maps the article's custom style type to a sub-holder and lets it bind; that inflates the
 * sub-holder's stub and hides its siblings.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.topic.TopicHorionalPullMoreHolder;
import com.fenralia.app.newsmodule.adaptor.topic.TopicNewsHorizonalStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

public class CMSFieldStyleHolder  extends BaseCMSStyleTag {
    CMSFieldOnlyTitleTag cmsFieldOnlyTitleTag;
    CMSFieldMultipleStyleTag cmsFieldMultipleStyleTag;
    CMSFieldBigImgTag cmsFieldBigImgTag;
    CMSFieldOnlyImgTag cmsFieldOnlyImgTag;

    TopicHorionalPullMoreHolder topicHorionalPullMoreHolder;
    TopicNewsHorizonalStyleHolder smallSpecialTopicHolder;

    /**
     * When false, setCMSFieldStyle skips inflate. If this holder was never inflated, the
     * sub-holders stay null, every style maps to null and the call returns false.
     */
    public boolean needInflate = true;
    private PlayClickListener playerListener;

    /**
     * Set in the constructor before inflate runs getView, which passes it to every sub-holder.
     */
    private  CatalogItem catalogItem;

    public CMSFieldStyleHolder(View view, PlayClickListener playerListener,CatalogItem catalogItem) {
        super(view,catalogItem);
        this.catalogItem=catalogItem;
        // Lets code that has only the view get back to this holder through getTag.
        view.setTag(this);
        this.playerListener = playerListener;

    }


    /**
     * 根据信息设置显示模板
     *
     * @param news 新闻信息
     */
    public boolean setCMSFieldStyle(ArticleItem news) {
        // Returns false for a null article, a missing custom style, style type 0, or a type with
        // no sub-holder below. True means a sub-holder has bound the article.
        if (news == null || news.getCmsCustomStyle() == null || news.getCmsCustomStyle().getType() == 0) {
            return false;
        }

        CMSStyleItemHandle item = null;
        if (needInflate) {
            inflate();
        }
        // Makes this holder's layout the visible one among its parent's children, even when
        // inflate was skipped.
        hideOther();

        switch (news.getCmsCustomStyle().getType()) {
            case 1://缩略图图
            case 7://切边图片
                item = cmsFieldBigImgTag;
                break;
            case 2://三图
                item = cmsFieldMultipleStyleTag;
                break;
            case 3://仅标题
                item = cmsFieldOnlyTitleTag;
                break;
            case 4://仅图
                item = cmsFieldOnlyImgTag;
                break;
            case 5://专题
                item=topicHorionalPullMoreHolder;
                break;
            case 6://专题
                item=smallSpecialTopicHolder;
                break;
            case 11://缩略图图
                item = cmsFieldBigImgTag;
                break;
            default:
                break;
        }

        if (item != null) {
            item.setCMSStyleItemData(news);
            return true;
        } else
            return false;
    }

    /**
     * 隐藏
     */
    public void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void getView() {
        initSpiderView();

        cmsFieldOnlyTitleTag =  new CMSFieldOnlyTitleTag(view.findViewById(R.id.onlyTitleStyle),catalogItem);

        cmsFieldMultipleStyleTag = new CMSFieldMultipleStyleTag(view.findViewById(R.id.multipleImgStyle),catalogItem);

        cmsFieldBigImgTag = new CMSFieldBigImgTag(view.findViewById(R.id.bigImgStyle), playerListener,catalogItem);
        cmsFieldOnlyImgTag = new CMSFieldOnlyImgTag(view.findViewById(R.id.onlyImageStyle),catalogItem);

        topicHorionalPullMoreHolder=new  TopicHorionalPullMoreHolder(view.findViewById(R.id.topicPullMoreStyle),catalogItem);
        smallSpecialTopicHolder=new TopicNewsHorizonalStyleHolder(view.findViewById(R.id.horizonalTopicStyle),catalogItem);

    }


}
