/*
 * Loads a paged live-stream list through a Component33DataHandle view model and hands each page to
 * the base list as converted data. getNewsListData sends catalogID, articleId, show_default_news
 * and catlog_id, and the answer comes back through onChanged. On page 1, when the first component
 * has widget code 999933, the three extra parameters are taken from its "element" entry at
 * channeIndex. When a Cpt23SwitchData arrives on the LiveEventBus key FGTag.TagID,
 * changeChannelObserver replaces them and reloads page 1. beforeUserCache must run before
 * getNewsListData, because it creates component33DataHandle.
 */
package com.torvarex.project.qinghai.fragment;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torvarex.project.qinghai.data.Component33DataHandle;
import com.torvarex.project.qinghai.data.Cpt23SwitchData;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.user.model.UserInfo;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播列表 拿数据不一样
 */
public class QingHaiLiveStreamFragment extends BaseNewsListFragment implements Observer<ArticleListData> {
    /**
     * Scoped to this fragment by ViewModelProviders and created in beforeUserCache; it stays null
     * until then.
     */
    Component33DataHandle component33DataHandle;
    /**
     * Picks which banner element supplies the first request parameters; nothing here changes it,
     * so element 0 is used.
     */
    int channeIndex = 0;

    //以下用来给新的直播接口传参
    String articleId = "";
    /**
     * Filled from the banner element (default "1") or from a channel switch, then sent with every
     * request.
     */
    String show_default_news = "";
    String catlog_id = "";

    @Override
    protected void getNewsListData() {
        matchLBSCataglogId();
        // Clears any earlier end-of-list state so load-more can fire again for the new request.
        mXSmartRefreshLayout.setNoMoreData(false);
        // Returns nothing; the page arrives later through onChanged via the observed LiveData.
        component33DataHandle.getLiveItemArticleData(UserInfo.getUserInfo(
                         getActivity()).getUserid(),
                needUpdateComponent, catalogID, articleId, pageNum, pageSize, show_default_news, catlog_id);
    }

    @Override
    protected boolean needCache() {
        return false;
    }


    @Override
    public void beforeUserCache() {
        super.beforeUserCache();
        component33DataHandle = ViewModelProviders.of(this).get(Component33DataHandle.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // onChanged only runs while the list exists.
        component33DataHandle.getArticleListObserver().observe(getViewLifecycleOwner(), this);
    }


    @Override
    public void doRefresh() {
        // A pull-to-refresh asks for the components as well, while a channel switch sets this to
        // false and reloads only the list.
        needUpdateComponent = true;
        super.doRefresh();
    }

    @Override
    public void onChanged(ArticleListData articleListData) {
        if (articleListData == null) {
            // A null result counts as a failed load, with an empty message.
            dataCallback.fault("");
        } else {
            // 给对应的组件打上对应的标签
            for (ComponentItem component : articleListData.componentItems) {
                component.fragmentNavName = FGTag.TagID;
            }

            // 如果当前是第一页的时候,并且是获取到了banner数据,再把滚动事件通知过去
            if (pageNum == 1 && articleListData.componentItems.size() > 0 && articleListData.componentItems.get(0).getWidget() == 999933) {
                ComponentItem componentItem = articleListData.componentItems.get(0);
                LiveEventBus.get(FGTag.TagID, Cpt23SwitchData.class).observe(this, changeChannelObserver);
                JSONArray jsonArray = componentItem.orginDataObject.optJSONArray("element");

                // With channeIndex 0, an empty element array skips this block and leaves the
                // previous parameter values in place.
                if (channeIndex < jsonArray.length()) {
                    JSONObject element = jsonArray.optJSONObject(channeIndex);
                    // Missing keys fall back to "0" for id and catalog, so a request is still
                    // sent.
                    articleId = element.optString("id", "0");

                    catlog_id = element.optString("get_list_catalog_id", "0");
                    show_default_news = element.optString("show_default_news", "1");
                }
            }

            // The base list gets the converted data, whose component list carries the generated
            // item list.
            dataCallback.success(convertData(articleListData));
            if (articleListData.articleList.size() > 0) {
                if (adaptor != null && adaptor instanceof NewsListItemStyleAdaptor) {
                    // Only runs when the page had articles; it asks for follow status on the
                    // adapter's whole content list, not just the new page.
                    SpiderKit.INSTANCE.getAttentionStatusList(requireContext(),
                            ((NewsListItemStyleAdaptor) adaptor).getListContentData());
                }
            }
        }
    }

    //把新接口的新闻数据转换为sdk的组件
    private ArticleListData convertData(ArticleListData articleListData) {
        // Turns each article into an "element" entry with id, title, logo, type and catalogId, and
        // puts the name of its "nowPlayBill" object in summary ("" if absent). The entries are
        // wrapped in one component with widget 999980. Only orginData and componentItems are
        // copied into the returned object.
        ArticleListData data = new ArticleListData();

        try {
            ComponentItem componentItem = new ComponentItem();
            JSONObject componentData = new JSONObject();
            JSONArray jsonArray = new JSONArray();//把新接口新闻的list转换为JSONArray
            List<ArticleItem> articleList = articleListData.articleList;

            for (int i = 0; i < articleList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                JSONObject nowPlayBill = articleList.get(i).orginDataObject.optJSONObject("nowPlayBill");
                String nowPlayContent = "";
                if (nowPlayBill != null) {
                    nowPlayContent = nowPlayBill.optString("name");
                }

                jsonObject.put("id", articleList.get(i).getId());
                jsonObject.put("title", articleList.get(i).getTitle());
                jsonObject.put("summary", nowPlayContent);
                jsonObject.put("logo", articleList.get(i).getLogo());
                jsonObject.put("type", articleList.get(i).getType());
                jsonObject.put("catalogId", articleList.get(i).getCatalogId());

                jsonArray.put(jsonObject);
            }


            componentData.put("element", jsonArray);

            componentItem.orginDataObject = componentData;
            componentItem.widget = 999980;

            data.orginData = articleListData.orginData;
            data.componentItems = articleListData.componentItems;
            // The same list object as the input's componentItems, so the input list grows by one
            // as well.
            data.componentItems.add(componentItem);

            // The generated component is also posted on the default EventBus, so subscribers
            // elsewhere get the same item list.
            EventBus.getDefault().post(componentItem);

        } catch (JSONException e) {
            // On a JSON failure, the returned object holds only the fields set before the
            // exception.
            e.printStackTrace();
        }

        return data;
    }

    // 监听是否有首页的banner组件滑动了页面
    Observer<Cpt23SwitchData> changeChannelObserver = new Observer<Cpt23SwitchData>() {
        @Override
        public void onChanged(Cpt23SwitchData cpt23SwitchData) {
            // A channel switch reloads from page 1 without asking for the component again.
            needUpdateComponent = false;
            pageNum = 1;
            // 改变了列表的获取参数（catalogID不变，articleId）
            articleId = cpt23SwitchData.getArticleId();

            // 替换获取列表的参数
            show_default_news = cpt23SwitchData.getShow_default_news();
            catlog_id = cpt23SwitchData.getCatalog_id();

            // Sends the request with the new parameters; the answer goes through onChanged like
            // any other page.
            getNewsListData();
        }
    };

}
