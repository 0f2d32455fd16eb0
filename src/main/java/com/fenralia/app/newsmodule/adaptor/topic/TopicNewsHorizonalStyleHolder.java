/*
 * Binds a topic article as a title plus a horizontally scrolling list of its sub-articles. getView
 * wires the views, the adapter, a horizontal layout manager and the click listeners.
 * setCMSStyleItemData then inflates, fills the list through setData and applies the base info.
 * Taps on the title or the open-topic target read the article back from the view tag and open it
 * with this holder's catalogItem.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.BaseCMSStyleTag;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSStyleItemHandle;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.view.ReadPlayView2;

import java.util.List;

import org.json.JSONArray;

public class TopicNewsHorizonalStyleHolder extends BaseCMSStyleTag implements CMSStyleItemHandle ,View.OnClickListener {


    public TopicNewsHorizonalStyleHolder(View view, CatalogItem catalogItem) {
        super(view, catalogItem);
    }

    /**
     * Created in getView, and setData dereferences it, so getView must run before any bind.
     */
    HorzionalTopicAdapter horzionalTopicAdapter;

    /**
     * Set from outside, as the list adaptor does before binding, because the constructor hands its
     * catalogItem only to the base class. It is copied to the adapter in setData and passed on in
     * onClick.
     */
    public CatalogItem catalogItem;
    RecyclerView topicHorizonalList;
    private View clickOpenTopic;

    /**
     * Both click targets get the item as their tag, and onClick reads it back from there. The list
     * is rebuilt when getSpecial() is not null, and a null list leaves it empty.
     */
    public void setData(ArticleItem newsItem){
        clickOpenTopic.setTag(newsItem);
        newsTitle.setTag(newsItem);
        PayTipsUtilsKt.payTips(newsTitle,itemView.getResources().getText(R.string.pay_a_pei),newsItem,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));



        // Each sub-item gets the JSON object at the same index of the parent's special array, so
        // the third item gets special[2]. If that array is absent or shorter than the list, the
        // caught exception stops the loop and the remaining items keep their earlier objects, but
        // the list is still shown.
        List<ArticleItem> secondList = newsItem.getSpecial();
        if(secondList!=null){
            horzionalTopicAdapter.catalogItem=catalogItem;
            // Cleared before refilling so a recycled row never keeps the previous article's
            // sub-items.
            horzionalTopicAdapter.getData().clear();

            try {
                JSONArray secondArray = newsItem.orginDataObject.optJSONArray("special");
                for(int i=0;i<secondList.size();i++){
                    ArticleItem temp = secondList.get(i);
                    temp.orginDataObject = secondArray.getJSONObject(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            horzionalTopicAdapter.getData().addAll(secondList);
            // Setting the adapter again makes the RecyclerView drop its current item views and
            // rebind from the refreshed data.
            topicHorizonalList.setAdapter(horzionalTopicAdapter);
        }else{
            horzionalTopicAdapter.getData().clear();
            topicHorizonalList.setAdapter(horzionalTopicAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        ArticleItem newsItem = (ArticleItem) v.getTag();
        // The tag set in setData is the article to open, and 8 is passed as a fixed value.
        NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), 8,newsItem,catalogItem);
    }

    @Override
    public void setCMSStyleItemData(ArticleItem newsItem) {
        inflate();
        setData(newsItem);
        setBaseInfo(newsItem);
    }



    @Override
    public  void getView(){
        // Any exception here is only printed, so a failed lookup or cast leaves the fields after
        // it unassigned.
        try {
            initSpiderView();
            topicHorizonalList = (RecyclerView) findViewById(R.id.topicHorizonalList);
            newsTitle = (TextView) findViewById(R.id.newsTitle);
            stateLayout = (ViewGroup) view.findViewById(R.id.stateLayout);
            readPlayView = (ReadPlayView2) view.findViewById(R.id.readPlayView);
            stateText = (TextView) view.findViewById(R.id.stateText);

            clickOpenTopic = findViewById(R.id.clickOpenTopic);
            horzionalTopicAdapter = new HorzionalTopicAdapter(itemView.getContext());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置 RecyclerView 布局方式为横向布局
            topicHorizonalList.setLayoutManager(linearLayoutManager);
            topicHorizonalList.addItemDecoration(new HorizonalRecyclerViewDividerX(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen8), itemView.getResources().getDimensionPixelOffset(R.dimen.dimen14)));
            clickOpenTopic.setOnClickListener(this);
            newsTitle.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
