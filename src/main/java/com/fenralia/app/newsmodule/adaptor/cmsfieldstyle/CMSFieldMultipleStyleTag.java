/*
 * Binds the three-image CMS style. Binding inflates the stub, fills the shared fields and sets
 * each image's height from the screen width once that image has been measured. It then loads up to
 * three images from the custom style's paths. When the server config asks for round corners, the
 * first and third images get the corner radius in complementary corner arguments. getView binds
 * the three images and picks one of two title blocks by the getThree() config.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class CMSFieldMultipleStyleTag extends BaseCMSStyleTag implements CMSStyleItemHandle {
    CornerBlurView img1;
    CornerBlurView img2;
    CornerBlurView img3;

    public CMSFieldMultipleStyleTag(View view ,CatalogItem item) {
        super(view,item);
    }


    @Override
    public void setCMSStyleItemData(ArticleItem item) {
        inflate();
        setBaseInfo(item);
        // Index order matches the image paths: img1 shows path 0, img2 path 1 and img3 path 2.
        CornerBlurView itemImageView[] = new CornerBlurView[]{img1,img2,img3};

        boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
        float defaultloading_roundradius=itemView.getResources().getDimension(R.dimen.defaultloading_roundradius);
        for (CornerBlurView  itemImageViewX: itemImageView) {
            {
                // If the image has no measured width yet, resizing waits for the first pre-draw
                // pass where its width is positive. The listener then removes itself, and
                // returning true lets that frame draw.
                if (itemImageViewX.getMeasuredWidth() > 0) {
                    resizeItemImage(itemImageViewX);
                } else {
                    itemImageViewX.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (itemImageViewX.getMeasuredWidth() > 0) {
                                itemImageViewX.getViewTreeObserver().removeOnPreDrawListener(this);
                                resizeItemImage(itemImageViewX);
                            }
                            return true;
                        }
                    });
                }
            }
        }
        for (int i = 0; i < 3; i++) {
            // With fewer than three paths the remaining views get no new load call; paths beyond
            // the third are ignored.
            boolean hasImg = i < item.getCmsCustomStyle().getImgPath().size();
            if (hasImg) {
                String picUrl = item.getCmsCustomStyle().getImgPath().get(i);
                // With rounding on, img1 gets the radius in the first and third corner arguments
                // and img3 in the second and fourth, while img2 loads without rounding.
                if (isRound) {
                    if (i == 0) {
                        img1.load(picUrl,defaultloading_roundradius,0,defaultloading_roundradius,0);
                    } else if (i == 2) {
                        img3.load(picUrl,0, defaultloading_roundradius,0,defaultloading_roundradius);
                    }else {
                        img2.load(picUrl);
                    }
                } else {
                    itemImageView[i].load(picUrl);
                }
            }
        }
    }

    @Override
    public void getView() {
        initSpiderView();
        img1 = (CornerBlurView) view.findViewById(R.id.img1);
        img2 = (CornerBlurView) view.findViewById(R.id.img2);
        img3 = (CornerBlurView) view.findViewById(R.id.img3);
        vrTag =  view.findViewById(R.id.vrTag);
        tvNewsTip = view.findViewById(R.id.tvNewsTip);
        infoView =  view.findViewById(R.id.infoView);
        // A getThree() value of 1 selects the first title block; any other value selects the
        // second and hides the first.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(view.getContext()).getThree() == 1) {
            stateLayout =   view.findViewById(R.id.stateLayout);
            readPlayView =  view.findViewById(R.id.readPlayView);
            stateText = (TextView) view.findViewById(R.id.stateText);
            newsTitle =  view.findViewById(R.id.newsTitle);

            view.findViewById(R.id.titleLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.titleLayout2).setVisibility(View.GONE);
        } else {
            stateLayout =   view.findViewById(R.id.stateLayout2);
            readPlayView =  view.findViewById(R.id.readPlayView2);
            stateText = (TextView) view.findViewById(R.id.stateText2);
            newsTitle =  view.findViewById(R.id.newsTitle2);
            view.findViewById(R.id.titleLayout2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.titleLayout).setVisibility(View.GONE);
        }
    }


    /**
     * Sets only the height. The width is the screen width minus two dividers and both side
     * margins, split three ways, and the height keeps a 4:3 ratio. Example: a 1080 px screen with
     * a 10 px divider and 30 px margins gives (1080 - 20 - 60) / 3 = 333 and a height of (int)(333
     * / 1.333) = 249.
     */
    protected void resizeItemImage(View itemImage) {
        ViewGroup.LayoutParams layoutParams = itemImage.getLayoutParams();
        //item之间间距
        int imageLeftMargin = view.getResources().getDimensionPixelOffset(R.dimen.group_image_divider_size);
        int marginLR = view.getResources().getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr);

        //3图左右边距
        int itemImageWidth = (view.getResources().getDisplayMetrics().widthPixels -  imageLeftMargin *2 - marginLR*2) / 3;
        //3图宽高比
        float aspectRatio = 4 / 3f;
        int itemImageHeight = (int) (itemImageWidth / aspectRatio);
        layoutParams.height = itemImageHeight;
        itemImage.setLayoutParams(layoutParams);
        itemImage.requestLayout();
        view.postInvalidate();
    }


}
