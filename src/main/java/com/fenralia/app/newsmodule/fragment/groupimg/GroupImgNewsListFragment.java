/*
 * Group-photo news list. A positive catalog style skips the banner, while style 0 or a missing
 * catalog keeps the parent banner. After the parent's setup, initView swaps in the group-photo
 * adaptor, or the big-image adaptor for style 51.
 */
package com.fenralia.app.newsmodule.fragment.groupimg;

import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.groupimage.GroupPhotoNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;

public class GroupImgNewsListFragment extends NewsListWidthBannerFragment {

	@Override
	protected void addBanner() {

		int catalogStyle = catalogItem!=null?catalogItem.getCatalogStyle():0;
		if(catalogStyle>0){
			haveBanner = false;
		}else{
			super.addBanner();
		}
	}
	@Override
	public void initView() {
		super.initView();
		adaptor = new GroupPhotoNewsListItemStyleAdaptor(getActivity(), catalogItem);
		if(catalogItem.getCatalogStyle() == 51){
			adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
		}
		mCatalogContentItemListView.setAdapter((adaptor));
	}
}
