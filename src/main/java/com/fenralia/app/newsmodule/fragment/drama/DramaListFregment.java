/*
 * Drama news list built on the bannered news list. A catalog with a positive style gets no banner,
 * and every loaded article is retagged as type 21 before the parent callback handles the page. The
 * list uses the big-image adaptor for style 51 and the drama item adaptor otherwise.
 */
package com.fenralia.app.newsmodule.fragment.drama;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.drama.DramaListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;

public class DramaListFregment extends NewsListWidthBannerFragment {


	@Override
	protected void addBanner() {

		// A missing catalog counts as style 0, so the parent banner is still added.
		int catalogStyle = catalogItem!=null?catalogItem.getCatalogStyle():0;
		if(catalogStyle>0){
			haveBanner = false;
		}else{
			super.addBanner();
		}
	}
	@Override
	protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
		return DramaListCallBack.class;
	}


	public class DramaListCallBack extends NewsListDataInvokeCallBack {

		@Override
		public void success(ArticleListData article) {
			if (article.articleList != null) {
				for (ArticleItem item : article.articleList) {
					// Retagging before super.success means the parent stores items that already
					// carry type 21.
					item.setType(21);
				}
			}
			super.success(article);
		}
	}

	@Override
	public void initView() {
		super.initView();
		adaptor = new DramaListItemStyleAdaptor(getActivity(), catalogItem);
		if(catalogItem.getCatalogStyle() == 51){
			adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
		}
		mCatalogContentItemListView.setAdapter((adaptor));
	}
}
