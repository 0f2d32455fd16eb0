/*
 * Callback for follow-button and avatar taps coming from HAMAPAdapter rows.
 */
package com.fenralia.app.newsmodule.adaptor.hamap;

import com.fenralia.app.newsmodule.guanzhu.PageRecords;

public interface OnAttentionListener {
	//关注
	void Attention(PageRecords pageRecords);

	//作者主页
	void AuthorHome(String url);
}
