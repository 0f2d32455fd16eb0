/*
 * Binds topic collection rows and picks one display style for each article. Each row view keeps a
 * TopicNewsViewHolder in its tag, created on the first bind. setViewHolderData tries these in
 * order: the extra style when the catalog style is above 0, a CMS field style, the horizontal
 * layout for server setting 4, the pull-more layout for setting 5, and otherwise the default
 * style. It hides the other areas each time so recycled rows show no leftovers.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class TopicNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public TopicNewsListItemStyleAdaptor() {

    }
    public TopicNewsListItemStyleAdaptor(Context context) {
        super(context);
    }
    public TopicNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup calculateViewGroup, ArticleItem newsItem, int newsType) {
        // A null tag means this row view has not been bound yet. The new holder is stored on it so
        // later binds reuse the same view lookups.
        TopicNewsViewHolder topicNewsViewHolder = (TopicNewsViewHolder) calculateViewGroup.getTag();
        if (topicNewsViewHolder == null) {
            topicNewsViewHolder = new TopicNewsViewHolder(calculateViewGroup,catalogItem);
            calculateViewGroup.setTag(topicNewsViewHolder);
        }
        setViewHolderData(calculateViewGroup, topicNewsViewHolder, newsItem);
    }

    //catalogItem.getCatalogStyle() 大于0 不走 cms 字段配置样式
    public void setViewHolderData(View newsListLayout, TopicNewsViewHolder topicNewsViewHolder, ArticleItem newsItem) {
        // Hidden first so a recycled row shows the CMS field style only when this binding selects
        // it again.
        topicNewsViewHolder.cmsFieldStyleHolder.hide();

        // A null catalogItem counts as style 0 and takes the vertical path. For example, catalog
        // style 2 takes the extra branch.
        int catType = catalogItem!=null?catalogItem.getCatalogStyle():0;

        if(catType > 0){//横排样式
            topicNewsViewHolder.extraTopicStyle.setVisibility(View.VISIBLE);
            topicNewsViewHolder.defaultTopicStyle.setVisibility(View.GONE);
            //处理一个界面 多种样式的隐藏
            topicNewsViewHolder.hideExtraStyleAllChildView();
            // The style 3 stub is inflated only on the first bind. After that the field holds the
            // real view, so the holder is created once.
            if(topicNewsViewHolder.extraStyleHolder.extraTopicStyleLayout3 instanceof ViewStub){
                topicNewsViewHolder.extraStyleHolder.extraTopicStyleLayout3= ((ViewStub)topicNewsViewHolder.extraStyleHolder.extraTopicStyleLayout3).inflate();
                topicNewsViewHolder.extraStyleHolder.initExtraTopicStyle3Holder();
            }
            setExtraStyleNewsItemData((ViewGroup) topicNewsViewHolder.extraStyleHolder.extraTopicStyleLayout3,topicNewsViewHolder.extraStyleHolder.extraTopicStyle3Holder,newsItem);
        }else {
        //处理纯竖排列表样式
            //------------处理CMS后台配置样式---------------
            if (newsItem.hasCmsCustomStyle()&&newsItem.getCmsCustomStyle().getType()!=8&&newsItem.getCmsCustomStyle().getType()!=9) {//cms map position style
                if(topicNewsViewHolder.cmsFieldStyleHolder.setCMSFieldStyle(newsItem)){
                    topicNewsViewHolder.extraTopicStyle.setVisibility(View.GONE);
                    topicNewsViewHolder.defaultTopicStyle.setVisibility(View.GONE);
                    return;
                }
            }
                //----8  1图看点  9 3图看点 结构化文章内容配置
                if (newsItem.getCmsCustomStyle() != null && newsItem.getCmsCustomStyle().getType() == 8) {
                    if(topicNewsViewHolder.defaultStyleHolder!=null){
                        topicNewsViewHolder.defaultStyleHolder.cmsMappingStyle = "1";
                    }
                } else if (newsItem.getCmsCustomStyle() != null && newsItem.getCmsCustomStyle().getType() == 9) {
                    if(topicNewsViewHolder.defaultStyleHolder!=null){
                        topicNewsViewHolder.defaultStyleHolder.cmsMappingStyle = "2";
                    }

                }else {
                    // Only non-essence lists use the server setting. With value 4 the horizontal
                    // layout is inflated on demand and given this adaptor's catalogItem before
                    // binding.
                    if(!isEssenceList
                            &&"4".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_special())
                    ){
                        topicNewsViewHolder.hideDefaultStyleAllChildView();
                        topicNewsViewHolder.extraTopicStyle.setVisibility(View.VISIBLE);
                        topicNewsViewHolder.cmsFieldStyleHolder.hide();

                        topicNewsViewHolder.extraStyleHolder.initHorzionalStyle(catalogItem);
                        topicNewsViewHolder.extraStyleHolder.topicNewsHorizonalStyleHolder.catalogItem=catalogItem;
                        topicNewsViewHolder.extraStyleHolder.topicNewsHorizonalStyleHolder.setCMSStyleItemData(newsItem);
                        return;
                    }else if(!isEssenceList
                            &&"5".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_special())
                    ){
                        topicNewsViewHolder.hideDefaultStyleAllChildView();
                        topicNewsViewHolder.extraTopicStyle.setVisibility(View.GONE);
                        topicNewsViewHolder.cmsFieldStyleHolder.hide();
                        // Value 5 hides the extra area and binds the pull-more holder instead.
                        topicNewsViewHolder.topicHorionalPullMoreHolder.inflate();
                        topicNewsViewHolder.topicHorionalPullMoreHolder.setCMSStyleItemData(newsItem);
                        return;
                    }
                }

            // Default path for every case that did not return above, including CMS types 8 and 9.
            topicNewsViewHolder.extraTopicStyle.setVisibility(View.GONE);
            topicNewsViewHolder.defaultTopicStyle.setVisibility(View.VISIBLE);
            topicNewsViewHolder.hideDefaultStyleAllChildView();
            // The default stub is inflated once, and its holder is created from the inflated view.
            if(topicNewsViewHolder.baseTopicStyleLayout instanceof ViewStub){
                topicNewsViewHolder.baseTopicStyleLayout= ((ViewStub)topicNewsViewHolder.baseTopicStyleLayout).inflate();
                topicNewsViewHolder.initDefaultStyleHolder();
            }
            // Repeated here because the holder may only now exist after the inflation above.
            if (newsItem.getCmsCustomStyle() != null && newsItem.getCmsCustomStyle().getType() == 8) {
                if(topicNewsViewHolder.defaultStyleHolder!=null){
                    topicNewsViewHolder.defaultStyleHolder.cmsMappingStyle = "1";
                }
            } else if (newsItem.getCmsCustomStyle() != null && newsItem.getCmsCustomStyle().getType() == 9) {
                if(topicNewsViewHolder.defaultStyleHolder!=null){
                    topicNewsViewHolder.defaultStyleHolder.cmsMappingStyle = "2";
                }
            }
            setBaseNewsItemData((ViewGroup) topicNewsViewHolder.baseTopicStyleLayout,topicNewsViewHolder.defaultStyleHolder, newsItem);
        }

    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_topic_collection;
    }

}
