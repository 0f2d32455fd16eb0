/*
 * A frame view that loads the related articles for a component and hands the result to subclasses.
 * The constructor inflates the subclass layout, builds a header holder whose click opens the
 * related-list screen, calls initOtherViews and then adds the inflated root; this view and the
 * root both start GONE. setData stores the article and component ids and immediately calls
 * getRelateNewsList, whose invoker reports back through RelatedDataCallBack to onDataSuccess or
 * onDataFault.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.newsmodule.activity.RelatedListActivity;
import com.fenralia.app.newsmodule.adaptor.component.XAbsComponentHolder;
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker;
import com.fenralia.app.user.model.UserInfo;

/**
 * 相关稿件component
 */
public abstract class BaseComponentRelatedView extends FrameLayout {

    public ComponentRelativeInvoker componentRelativeInvoker;
    protected ComponentItem componentItem;
    protected ArticleItem articleItem;



    protected View mRootView = null;
    /**
     * 这里做一个mDataCallBack的持有，得到NewsList 的数据
     */
    public  RelatedDataCallBack mDataCallBack;
    public String componentId;
    public String article_id;
    public String vid;
    /**
     * Passed both to the request and to the related-list screen; it stays 1 until setData
     * overrides it.
     */
    public int type = 1;

    public ShowSwitch showSwitch;


    public BaseComponentRelatedView(Context context) {
        this(context, null);
    }

    public BaseComponentRelatedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public BaseComponentRelatedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView and initOtherViews run inside the superclass constructor, so a subclass's own
        // field initializers have not run yet when initOtherViews executes.
        initView(context);
        //init 其他子视图
        initOtherViews();
        addView(mRootView);


    }

    protected String tipoff_catalogid;

    protected void initView(Context context) {
        setVisibility(View.GONE);
        // Inflated without a parent, then added to this view in the constructor after
        // initOtherViews.
        mRootView = LayoutInflater.from(context).inflate(setLayoutRes(), null);
        mRootView.setVisibility(View.GONE);

        header = new XAbsComponentHolder(mRootView) {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), RelatedListActivity.class);
                //tipoff_catalogid不是必传的
                if (!TextUtils.isEmpty(tipoff_catalogid)) {
                    intent.putExtra("tipoff_catalogid", tipoff_catalogid);
                }
                // These extras carry whatever setData last stored; before setData they are null,
                // and type is its default.
                intent.putExtra("componentId", componentId);
                intent.putExtra("article_id", article_id);
                intent.putExtra("type", type);
                getContext().startActivity(intent);
            }

            @Override
            public boolean isDetail() {
                return true;
            }
        };
    }


    public void setData(ArticleItem articleItem,String article_id, ComponentItem componentItem, String vid, int type) {
        this.componentItem = componentItem;
        this.articleItem = articleItem;
        header.setComponent(componentItem);
        this.vid = vid;
        this.article_id = article_id;
        // componentItem must be non-null because its id is read here and turned into a string.
        this.componentId = componentItem.getId() + "";
        this.componentItem = componentItem;
        this.type = type;
        // Every setData call sends a new request.
        getRelateNewsList();
    }

    public void setData(String article_id, ComponentItem componentItem, int type) {
        setData(null,article_id,componentItem,null,type);
    }

    public void getRelateNewsList() {
        // Each call replaces the callback and the invoker, but the callback of an earlier request
        // still forwards to the same onDataSuccess and onDataFault.
        mDataCallBack = new RelatedDataCallBack();
        componentRelativeInvoker = new ComponentRelativeInvoker(mDataCallBack);
        //判断是否登录
        if (UserInfo.isLogin(getContext()) && (componentItem.getType() == 1004 || componentItem.getType() == 1005)) {
            componentRelativeInvoker.getContentComponent(articleItem,componentId, article_id, UserInfo.getUserInfo(getContext()).getUserid(), vid, type, 0, 0);
        } else {
            componentRelativeInvoker.getContentComponent(articleItem,componentId, article_id, null, vid, type, 0, 0);
        }
    }



    /**
     * 返回当前component布局
     *
     * @return 布局id
     */
    public abstract int setLayoutRes();


    protected XAbsComponentHolder header;


    public abstract void initOtherViews();

    public abstract void onDataSuccess(ArticleListData item);

    public abstract void onDataFault(Object error);


    /**
     * Bridges the invoker's callback to the abstract hooks of the enclosing view.
     */
    public class RelatedDataCallBack implements DataInvokeCallBack<ArticleListData> {

        @Override
        public void success(ArticleListData item) {
            onDataSuccess(item);
        }

        @Override
        public void fault(Object error) {
            onDataFault(error);
        }
    }

}
