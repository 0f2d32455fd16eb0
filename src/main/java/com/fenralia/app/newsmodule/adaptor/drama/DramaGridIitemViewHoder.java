/*
 * Holds the grid and title views of a grid-style row and fills the grid with a whole list of
 * articles. The first bind creates the grid's adaptor and keeps it in the grid's tag, and later
 * binds reuse it. Each bind swaps in the new list, installs a fresh click listener over that list
 * and catalog, and queues a delayed relayout of the grid.
 */
package com.fenralia.app.newsmodule.adaptor.drama;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.jinghua.GridItemListener;
import com.fenralia.app.newsmodule.adaptor.jinghua.JingHuaGridItemAdaptor;

import java.util.List;

/**
 * 精华列表
 */
public class DramaGridIitemViewHoder {
    public final GridView jinghuaItemGridView;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the holder, so the
     * delayed relayout runs on that thread.
     */
    protected Handler handler = new Handler();

    public View jinghua_list_title;

    public DramaGridIitemViewHoder(View view)
    {
        jinghuaItemGridView = (GridView) Utility.findViewById(view, R.id.jinghuaItemGridView);
        jinghua_list_title = view.findViewById(R.id.jinghua_list_title);

    }

    /**
     * 精华栏目的数据。
     * @param jinghuaList
     * @param context
     * @param catalogItem 栏目对象
     */
    public void DramaGridIitemViewHoder(List<ArticleItem> jinghuaList, Context context, CatalogItem catalogItem)
    {
        // If the row layout has no grid, binding does nothing.
        if(jinghuaItemGridView==null)return;
        if(jinghuaItemGridView.getTag()==null)
        {
            JingHuaGridItemAdaptor jinghuaItemAdaptor = new JingHuaGridItemAdaptor(context);
            jinghuaItemGridView.setTag(jinghuaItemAdaptor);
            jinghuaItemGridView.setAdapter(jinghuaItemAdaptor);
        }
        JingHuaGridItemAdaptor jinghuaItemAdaptor = (JingHuaGridItemAdaptor) jinghuaItemGridView.getTag();
        jinghuaItemAdaptor.setListContentData(jinghuaList);
        jinghuaItemGridView.setOnItemClickListener(new GridItemListener(jinghuaList,catalogItem));
        jinghuaItemAdaptor.notifyDataSetInvalidated();

        // 1200 ms after the data change, the grid is redrawn and measured again. Every bind queues
        // one more such callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jinghuaItemGridView.invalidate();
                jinghuaItemGridView.requestLayout();
            }
        },1200);
    }


}
