/*
 * Base for detail-page component blocks that show related articles, or the article's own data,
 * under a component header. Both setData overloads first bind the component, inflating the
 * subclass layout on first use and creating the header, whose click opens RelatedListActivity. The
 * network overload hides the view and requests related items. On success it fills listArticles,
 * shows the view only when the list is non-empty, and calls onNetDataSuccess. The article overload
 * stores the article and calls setBuildData.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.newsmodule.activity.RelatedListActivity;
import com.fenralia.app.newsmodule.adaptor.component.XAbsComponentHolder;
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页里的组件块（相关视频、视频介绍）：组件标题栏 header，点“更多”打开相关列表页；
 * setData(文章 id, 组件, 类型) 请求相关稿件，结果放进 listArticles 后交给 onNetDataSuccess；
 * setData(文章, 组件) 直接用文章本身的数据（setBuildData）。
 */
public abstract class BaseRelatedView extends FrameLayout {

    protected Context mContext;
    protected View mView;
    protected XAbsComponentHolder header;
    protected ArticleItem articleItem;
    protected ComponentItem componentItem;
    protected List<ArticleItem> listArticles = new ArrayList<>();
    protected String article_id;
    protected String componentId;
    /**
     * Request type passed to the related-content request and to the list screen; it defaults to 1
     * and is set only by the network setData.
     */
    protected int type = 1;
    private ComponentRelativeInvoker componentRelativeInvoker;

    public BaseRelatedView(Context context) {
        super(context);
        mContext = context;
    }

    public BaseRelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BaseRelatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public BaseRelatedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    /**
     * 加载 getViewLayOutId 的布局并建立标题栏；子类在此之后查找自己的子 view
     */
    public void initView() {
        // Inflated with attachToRoot false and then added, so the layout root's params apply
        // inside this FrameLayout.
        mView = LayoutInflater.from(mContext).inflate(getViewLayOutId(), this, false);
        addView(mView);
        // The click handler reads componentId, article_id and type at click time, so it uses the
        // values from the latest setData.
        header = new XAbsComponentHolder(mView) {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RelatedListActivity.class);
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

    public void setData(String article_id, ComponentItem componentItem, int type) {
        // Binding first makes sure mView and header exist; componentItem must be non-null here,
        // since its id is read below.
        bindComponent(componentItem);
        this.article_id = article_id;
        this.componentId = componentItem.getId() + "";
        this.type = type;
        // Hidden until the response arrives; a failure leaves it hidden and only calls
        // onNetDataFailure.
        setVisibility(View.GONE);
        componentRelativeInvoker = new ComponentRelativeInvoker(new DataInvokeCallBack<ArticleListData>() {
            @Override
            public void success(ArticleListData data) {
                // Cleared before refilling so each response replaces the list; a null articleList
                // leaves it empty and the view hidden.
                listArticles.clear();
                if (data.articleList != null) {
                    listArticles.addAll(data.articleList);
                }
                setVisibility(listArticles.isEmpty() ? View.GONE : View.VISIBLE);
                onNetDataSuccess(data);
            }

            @Override
            public void fault(Object data) {
                onNetDataFailure(data);
            }
        });
        componentRelativeInvoker.getContentComponent(null, componentId, article_id, null, null, type, 0, 0);
    }

    public void setData(ArticleItem articleItem, ComponentItem componentItem) {
        this.articleItem = articleItem;
        bindComponent(componentItem);
        setBuildData();
    }

    private void bindComponent(ComponentItem componentItem) {
        // initView runs once, on the first setData of either kind, unless a subclass has already
        // called it.
        if (mView == null) {
            initView();
        }
        this.componentItem = componentItem;
        header.setComponent(componentItem);
        // Called on every bind so a subclass can restyle the header for each component.
        setExpandStyle();
    }

    /**
     * 标题栏样式，子类可隐藏“更多”
     */
    public void setExpandStyle() {
    }

    /**
     * 用 articleItem 自身的数据填充
     */
    public void setBuildData() {
    }

    abstract int getViewLayOutId();

    abstract void onNetDataSuccess(ArticleListData data);

    abstract void onNetDataFailure(Object data);
}
