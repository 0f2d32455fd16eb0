/*
 * Base style holder that keeps its root view for callers. It uses that view as the Context source
 * for comment-count formatting and provides a helper that shortens long strings.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.text.TextUtils;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

public class BaseStyleViewHolder extends ViewHolderBase
{
    protected View view;

    public BaseStyleViewHolder(View view) {
        super(view);
        this.view = view;
    }
    public View getRootView(){
    	return view;
	}

    public BaseStyleViewHolder(View view, CatalogItem catalogItem) {
        super(view, catalogItem);
        this.view = view;
    }

    /**
     * 序列化 评论数
     * @param number
     * @return
     */
    public String serializeCommentNum(long number, ArticleItem articleItem) {
        return super.serializeCommentNum(number, view.getContext(), articleItem);
    }

    /**
     * 达到6个字符就显示前5个字符+..
     * @return
     */
    public String formatLongChar(String oStr)
    {
        // Null, empty and strings under 6 characters come back unchanged; for example, "abcdefg"
        // becomes "abcde..".
        if (TextUtils.isEmpty(oStr) || oStr.length() < 6)
        {
            return oStr;
        }
        return oStr.substring(0, 5) + "..";
    }
}
