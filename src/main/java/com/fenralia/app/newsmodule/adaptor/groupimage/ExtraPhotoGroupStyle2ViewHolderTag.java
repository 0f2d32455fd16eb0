/*
 * Binds a photo-group row in its second extra style: a big image beside a narrower column holding
 * two small images, plus title, comment count, time and source. The change flag mirrors the
 * layout. When true, the column sits at the parent's end and the big image before it; when false,
 * the column sits at the start and the big image after it. The existing RelativeLayout params are
 * edited in place and set back, so each branch also removes the opposite branch's rules and
 * margins, keeping a recycled row from holding both. The three images are then loaded from the
 * item's image JSON, with corner radii mirrored to match.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组图类展示模版2。额外布局设置
 */
public class ExtraPhotoGroupStyle2ViewHolderTag extends ExtraBaseStyleViewHolderTag {
    public TextView newsTitile;
    public ViewGroup groupPhotoContainer;
    /**
     * 双排图片布局
     */
    public ViewGroup doubleImageContainer;
    public TextView newsCommentLabel, time, source;
    public CornerBlurView img1, img2, img3;

    public ExtraPhotoGroupStyle2ViewHolderTag(View view) {
        super(view);
        groupPhotoContainer = (ViewGroup) Utility.findViewById(view, R.id.groupPhotoContainer);

        doubleImageContainer = (ViewGroup) Utility.findViewById(view, R.id.doubleImageContainer);

        newsTitile = (TextView) view.findViewById(R.id.newsTitile);
        newsCommentLabel = (TextView) view.findViewById(R.id.common_num);
        time = view.findViewById(R.id.time);
        source = view.findViewById(R.id.source);

        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);
    }

    public void setPhotoGroupExtraStyle(Context context, ArticleItem item, boolean change) {
        PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei), item, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        // The comment label is the count followed by a localized suffix.
        newsCommentLabel.setText(item.getCommentCount() + getContext().getResources().getString(R.string.comment_one));
        boolean hasPublistTime = !TextUtils.isEmpty(item.getPublishdate_format());
        if (hasPublistTime) {
            String timeStr = item.getPublishdate_format();
            time.setText(timeStr);
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getReferName())) {
            source.setVisibility(View.GONE);
        } else {
            source.setVisibility(View.VISIBLE);
            source.setText(item.getReferName());
        }
        JSONArray array = null;
        Resources res = context.getResources();

        int rightMargin =res.getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);

        int margin = res.getDimensionPixelSize(R.dimen.dimen3);

        int windowWidth = res.getDisplayMetrics().widthPixels;

        // Each small image gets half the big image's height less the gap. For example, a 150 px
        // height with a 6 px gap gives (150 - 6) / 2 = 72.
        int smallSize = (res.getDimensionPixelSize(R.dimen.group_image_extra_style2_bigimg_height)- margin)/2;


        RelativeLayout.LayoutParams bigImgLayoutParam = (RelativeLayout.LayoutParams) img1.getLayoutParams();
        RelativeLayout.LayoutParams doubleImgLayoutParam = (RelativeLayout.LayoutParams) doubleImageContainer.getLayoutParams();

        if(change)
        {
            // Mirrored arrangement: the big image drops END_OF and is placed START_OF the column,
            // which is aligned to the parent's end.
            bigImgLayoutParam.removeRule(RelativeLayout.END_OF);
            doubleImgLayoutParam.alignWithParent = true;

            doubleImgLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_END);
            doubleImgLayoutParam.removeRule(RelativeLayout.ALIGN_PARENT_START);

            int[] rules = bigImgLayoutParam.getRules();
            // START_OF is added only if that rule is not already set on the big image.
            if(rules[RelativeLayout.START_OF]==0)
                bigImgLayoutParam.addRule(RelativeLayout.START_OF,R.id.doubleImageContainer);

            // Both big-image margins are cleared here; the gap is instead the column's start
            // margin.
            bigImgLayoutParam.setMarginStart(0);
           bigImgLayoutParam.setMarginEnd(0);

            doubleImgLayoutParam.setMarginStart(margin);
        }else{
            // Default arrangement: the column is aligned to the parent's start, and the big image
            // is placed END_OF it with the gap as its start margin.
            doubleImgLayoutParam.alignWithParent = false;
            doubleImgLayoutParam.removeRule(RelativeLayout.ALIGN_PARENT_END);
            doubleImgLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_START);

            bigImgLayoutParam.removeRule(RelativeLayout.START_OF);
            int[] rules = bigImgLayoutParam.getRules();
            // END_OF is added only if that rule is not already set.
            if(rules[RelativeLayout.END_OF]==0)
                bigImgLayoutParam.addRule(RelativeLayout.END_OF,R.id.doubleImageContainer);
            doubleImgLayoutParam.setMarginStart(0);
            doubleImgLayoutParam.setMarginEnd(0);

            bigImgLayoutParam.setMarginStart(margin);
        }

        img1.setLayoutParams(bigImgLayoutParam);

        //小图高度*4/3->双图布局宽度
        smallSize = (int) (smallSize*1.3333334f);


        doubleImgLayoutParam.width = smallSize;
        doubleImageContainer.setLayoutParams(doubleImgLayoutParam);
        // The container is invalidated and re-laid out so the changed rules and width take effect.
        groupPhotoContainer.invalidate();
        groupPhotoContainer.requestLayout();

        CornerBlurView[] dataImages = new CornerBlurView[]{img1, img2, img3};
        try {
            // Appending "" makes a null image the text null. A failed parse leaves array null, and
            // all three slots fall back to the default drawable.
            array = new JSONArray(item.getImage() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Drawable defDrawable = null;
        for (int i = 0; i < dataImages.length; i++) {
            defDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            JSONObject data = null;

            // Slots past the end of the array, and elements that are not objects, use the default
            // drawable. For example, a single-entry array fills img1 and defaults img2 and img3.
            if (array == null || i >= array.length()) {
                data = null;
            } else {
                data = array.optJSONObject(i);
            }
            float r = itemView.getResources().getDimension(R.dimen.defaultloading_roundradius);
            if (data != null) {
                // The radius positions passed to load differ between the two arrangements, so the
                // rounded corners follow the mirrored layout.
                if (change) {
                    if (i == 0) {
                        img1.load(data.optString("src"), r,0, r,0);
                    } else if (i == 2) {
                        img3.load(data.optString("src"), 0,0,0, r);
                    } else {
                        img2.load(data.optString("src"), 0,r, 0,0);
                    }
                } else {
                    if (i == 0) {
                        img1.load(data.optString("src"), 0,r,0,r);
                    } else if (i == 2) {
                        img3.load(data.optString("src"), 0,0, r, 0);
                    } else {
                        img2.load(data.optString("src"), r, 0, 0,0);
                    }

                }

            } else {
                dataImages[i].load(defDrawable);
            }
        }


    }
}
