/*
 * Adapts a list of IAppfacMore items for a RecyclerView. When told no more data exists, it appends
 * a marker item whose type is NO_MORE, so the footer layout noMoreResId shows after the last row.
 * The final adapter callbacks send that marker to a plain ViewHolder and every other item to the
 * abstract subclass hooks. On grid and staggered-grid managers the footer is stretched across the
 * full width. The marker lives inside data, so getItemCount and positions include it.
 */
package com.fenralia.app.newsmodule.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenralia.app.model.interfaces.IAppfacMore;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动在list数据的最后一条添加上没有更多item
 * 1.当有更多标识为true时，不添加底部提示的item， haveMore= false时在list中添加上self.noMoreResId的底部item显示没有更多的布局
 *
 */

public abstract class NoMoreAdapter<T extends IAppfacMore> extends RecyclerView.Adapter {
    /**
     * Serves both as the marker item's type and as its view type, so view types from
     * getViewItemType must not equal it.
     */
    protected static final int NO_MORE = 2147473561;
    protected Context context;
    public List<T> data;
    /**
     * Layout resource inflated for the footer row.
     */
    int noMoreResId;

    private boolean haveMore;

    public BaseRecyclerAdapter.ItemClickListener itemClickListener;


    public void setItemClickListener(BaseRecyclerAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * A null list is ignored and the current list is kept. The given list is assigned directly, so
     * setHaveMore later adds to or removes from that same list.
     */
    public void setData(List<T> data) {
        if(data != null){
            this.data = data;
        }
    }


    /**
     * Returns null for positions at or past the count, including on an empty list; isShowLoadMore
     * relies on this.
     */
    public T getItem(int position){
        if(data != null && getItemCount() > 0){
            if(position < getItemCount()){
                return data.get(position);
            }
        }
        return null;
    }


    public NoMoreAdapter(Context context, int noMoreResId) {
        this.context = context;
        this.data = new ArrayList<>();
        this.noMoreResId = noMoreResId;
    }

    public NoMoreAdapter(List<T> data, Context context, int noMoreResId) {
        this.context = context;
        this.data = data;
        this.noMoreResId = noMoreResId;
    }

    /**
     * Cached marker, created once from the class of the list's last item at that time and reused
     * on each later call.
     */
    T iappfacMore;
    /**
     * Passing false appends the marker unless the list is empty or already ends with it; passing
     * true removes a trailing marker. In every case the whole list is refreshed afterwards.
     */
    public void setHaveMore(boolean haveMore){
        this.haveMore = haveMore;
        if(!haveMore){
            if(getItemCount() > 0){
                IAppfacMore more = data.get(getItemCount() - 1);
                if(more.getType() != NO_MORE){
                    if(iappfacMore == null){
                        // The marker is a new instance of the last item's runtime class, made with
                        // its no-argument constructor. If that throws, the stack trace is printed
                        // and no marker is added.
                        Class clazz =  more.getClass();
                        try {
                            iappfacMore =   (T)clazz.newInstance();
                            iappfacMore.setType(NO_MORE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(iappfacMore != null){
                        getData().add(iappfacMore);
                    }
                }
            }
        }else {
            if(getItemCount() > 0){
                IAppfacMore more = data.get(getItemCount() - 1);
                if(more.getType() == NO_MORE){
                    data.remove(getItemCount() - 1);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer rows get an anonymous holder with no binding. All other view types go to the
        // subclass factory, which takes its arguments in reverse order.
        if (viewType == NO_MORE ) {
            View view = LayoutInflater.from(context).inflate(noMoreResId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            return onCreateViewHolder(viewType, parent);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are skipped, so subclasses only bind real data items.
        if (!isShowLoadMore(position)) {
            onBindViewHolder(position, holder);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Checked before the subclass is asked, so getViewItemType is never called for the marker
        // position.
        if (getItem(position).getType() == NO_MORE) {
            return NO_MORE;
        }
        return getViewItemType(position);
    }


    public abstract int getViewItemType(int position);

    public abstract void onBindViewHolder(int position, RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(int viewType, ViewGroup parent);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The footer takes the whole row in a grid; with spanCount 2 it returns 2. Other positions
        // keep the size the previously installed lookup gave, or 1 if there was none.
        onAttachedToRecyclerView(recyclerView, new SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup mSpanSizeLookup, int position) {
                if (isShowLoadMore(position)) {
                    return layoutManager.getSpanCount();
                }
                return mSpanSizeLookup != null ? mSpanSizeLookup.getSpanSize(position) : 1;
            }
        });
    }

    private boolean isShowLoadMore(int position) {
       if(getItem(position) != null) {
         return getItem(position).getType() == NO_MORE;
       }else {
           return false;
       }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // StaggeredGridLayoutManager has no span lookup, so the footer's layout params are marked
        // full span when it is attached.
        if (isShowLoadMore(holder.getLayoutPosition())) {
            setFullSpan(holder);
        }


    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    /**
     * Installs a lookup that wraps whatever lookup the manager already had, so existing span sizes
     * still apply. Managers that are not a GridLayoutManager are left untouched.
     */
    void onAttachedToRecyclerView(RecyclerView recyclerView, final SpanSizeCallback callback) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.getSpanSize(gridLayoutManager, spanSizeLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }

    public interface ItemClickListener {
        void OnItemClick(int position, boolean checked, BaseRecyclerAdapter adapter);
    }


    @Override
    public int getItemCount() {
        // Includes the marker when present; a null list gives 0.
        if (data != null) {
            return data.size();
        }

        return 0;
    }

}
