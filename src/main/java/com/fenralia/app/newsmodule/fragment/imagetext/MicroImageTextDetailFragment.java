/*
 * Detail page for a micro image-text article that shows data it is handed rather than fetching it,
 * since getNewsDetail does nothing. onViewCreated renders the article's HTML and media, inflates
 * the related area, hides the title block and adds the component list read from the arguments. A
 * source flag switches the page between black and white backgrounds.
 */
package com.fenralia.app.newsmodule.fragment.imagetext;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MicroImageTextDetailFragment extends ImageTextDetailFragment2 {

    public ArrayList<ComponentItem> components;

    @Override
    public void setMicroLiveWebBackGround() {
        View scrollContent = Utility.findViewById(mRootView, R.id.scrollContent);
        if (!fromShanShiPin) {
            scrollContent.setBackgroundColor(Color.WHITE);
            mWebView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected void getNewsDetail() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        components = bundle.getParcelableArrayList("COMPONENT_LIST");
        showHTMLData(article.getContent());
        setMediaContent();
        ((ViewStub) mRootView.findViewById(R.id.vsRelate)).inflate();
        ViewGroup relateLayout = mRootView.findViewById(R.id.relateLayout);
        layoutRootTitleInfo.setVisibility(View.GONE);
        NewsDetailComponentUtils.addComponentList(relateLayout, components, article, getActivity(), getChildFragmentManager(), 1, this);
    }

    public void setData(ArticleItemReciver articleItemReciver) {
        // This only drops the sticky event so it is not redelivered; the receiver's data is not
        // used here.
        EventBus.getDefault().removeStickyEvent(articleItemReciver);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.imagetext_detailfragment_mic2;
    }

    @Override
    public void initView() {
        super.initView();
        if (fromShanShiPin) {
            // Black background for that source; setMicroLiveWebBackGround paints white only when
            // the flag is off.
            mRootView.setBackgroundColor(0xff000000);
            mWebView.setBackgroundColor(0xff000000);
        }
    }

}
