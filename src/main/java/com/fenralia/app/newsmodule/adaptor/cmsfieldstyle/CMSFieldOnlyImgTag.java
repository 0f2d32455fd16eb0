/*
 * Binds the image-only CMS style. It fills the shared fields, gives the image a height tied to the
 * screen width and loads the first custom image path. Its getView always uses the first title
 * block and hides the second.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class CMSFieldOnlyImgTag extends BaseCMSStyleTag implements CMSStyleItemHandle {
    public CornerBlurView mImageView;
    public CMSFieldOnlyImgTag(View view, CatalogItem item) {
        super(view,item);
    }

    @Override
    public void setCMSStyleItemData(ArticleItem item) {
        inflate();
        setBaseInfo(item);
        //设置图片显示高度
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = (int) (width / (  4.5f ));
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.height = height;
        mImageView.requestLayout();



        // With no custom image paths nothing is loaded here, since there is no logo fallback.
        if (item.getCmsCustomStyle().getImgPath().size()>0){
            String picUrl=item.getCmsCustomStyle().getImgPath().get(0);
            mImageView.load(picUrl,AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
        }
    }

    @Override
    public void getView() {
        initSpiderView();
        vrTag =  view.findViewById(R.id.vrTag);
        mImageView =   Utility.findViewById(view,R.id.onlyImageView);
        tvNewsTip = view.findViewById(R.id.tvNewsTip);
        infoView =  view.findViewById(R.id.infoView);
        stateLayout =   view.findViewById(R.id.stateLayout);
        readPlayView =  view.findViewById(R.id.readPlayView);
        stateText = (TextView) view.findViewById(R.id.stateText);
        newsTitle =  view.findViewById(R.id.newsTitle);
        view.findViewById(R.id.titleLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.titleLayout2).setVisibility(View.GONE);
    }
}
