/*
 * Binds a photo-group row in its first extra style: a title with a pay label, time, comment count,
 * source, an image-count tip and up to three images. The three-argument method stores showBottom,
 * binds the data, then chooses between the double-image container and the big tip. The
 * two-argument binder reads the stored showBottom field, so calling it directly uses the last
 * stored value, which is false before any three-argument call. With showBottom set, three image
 * slots are filled from the item's image JSON, and missing entries fall back to the default
 * drawable. Otherwise only img1 shows the item's logo.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
 * 组图类展示模版1
 */
public class ExtraPhotoGroupStyle1ViewHolderTag extends ExtraBaseStyleViewHolderTag {

    public TextView newsTitile;
    public TextView tvNewsTip;//第一种模板专属

    public TextView tvNewsTipBig;
    public LinearLayout doubleImageContainer;
    public CornerBlurView img1, img2, img3;
    public TextView commentNum;
    public TextView time;
    public TextView source;

    /**
     * Set only by the three-argument method and read by the two-argument binder to choose the
     * image branch.
     */
    boolean showBottom;

    public ExtraPhotoGroupStyle1ViewHolderTag(View view) {
        super(view);
        doubleImageContainer = (LinearLayout) Utility.findViewById(view, R.id.doubleImageContainer);

        newsTitile = view.findViewById(R.id.newsTitile);

        tvNewsTip = (TextView) view.findViewById(R.id.tvNewsTip);
        tvNewsTipBig = (TextView) view.findViewById(R.id.tvNewsTipBig);

        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);

        commentNum = (TextView) view.findViewById(R.id.common_num);
        time = view.findViewById(R.id.time);
        source = view.findViewById(R.id.source);


    }

    /**
     * doubleImageContainer ：双排图片展示容器
     *
     * @param item
     * @param showBottom 是否显示双图布局
     */
    public void setPhotoGroupExtraStyle(Context context, ArticleItem item, boolean showBottom) {
        this.showBottom = showBottom;
        // Binding runs before the visibility switch, but after the field is set, so the image
        // branch already matches the chosen layout.
        setPhotoGroupExtraStyle(context, item);
        if (!showBottom) {
            /**
             * 组图模板1 展示
             */
            doubleImageContainer.setVisibility(View.GONE);
            tvNewsTipBig.setVisibility(View.VISIBLE);

        } else {
            //显示双图布局
            doubleImageContainer.setVisibility(View.VISIBLE);
            tvNewsTipBig.setVisibility(View.GONE);

        }
    }

    /**
     * 组图模板数据绑定
     *
     * @param context
     * @param articleItem
     */
    public void setPhotoGroupExtraStyle(Context context, ArticleItem articleItem) {
        PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei), articleItem, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        // An empty or null formatted date hides the time view, so a recycled row shows no stale
        // time.
        boolean hasPublistTime = !TextUtils.isEmpty(articleItem.getPublishdate_format());
        if (hasPublistTime) {
            String timeStr = articleItem.getPublishdate_format();
            time.setText(timeStr);
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }
        // The count is concatenated with a localized suffix. For example, 12 becomes 12 followed
        // by that suffix.
        String c = articleItem.getCommentCount() + getContext().getResources().getString(R.string.comment_one);
        commentNum.setText(c);
        if (TextUtils.isEmpty(articleItem.getReferName())) {
            source.setVisibility(View.GONE);
        } else {
            source.setVisibility(View.VISIBLE);
            source.setText(articleItem.getReferName());
        }
        // The small tip is always made visible, and both tips receive the same count text and
        // icon. Only the container switch decides which one the user sees.
        tvNewsTip.setVisibility(View.VISIBLE);
        tvNewsTip.setText(articleItem.getImage_counts() + "图");
        tvNewsTipBig.setText(articleItem.getImage_counts() + "图");

        Drawable drawable = ContextCompat.getDrawable(tvNewsTip.getContext(), R.drawable.icon_image_model_img);
        tvNewsTip.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvNewsTipBig.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        JSONArray array = null;
        try {
            // Appending "" turns a null image into the text null. Any text that is not a JSON
            // array ends in the catch, leaving array null, so every slot gets the default
            // drawable.
            array = new JSONArray(articleItem.getImage() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CornerBlurView[] imges = new CornerBlurView[]{img1, img2, img3};



        // One rounding radius is reused for every image call.
        float $25 = itemView.getResources().getDimension(R.dimen.defaultloading_roundradius);
        //固定取3张图片，不足的显示默认图
        if (showBottom) {
            for (int i = 0; i < 3; i++) {
                JSONObject data = null;
                // A slot past the end of the array, or one whose element is not a JSON object,
                // stays null. For example, with 2 objects, img1 and img2 load their src and img3
                // gets the default.
                if (array != null && i < array.length()) {
                    data = array.optJSONObject(i);
                }
                if (data != null) {

                    // Each slot passes the radius in different positions of load's four corner
                    // arguments, so the three images round different corners.
                    if (i == 0) {
                        img1.load(data.optString("src"), $25, $25, 0, 0);
                    } else if (i == 2) {
                        img3.load(data.optString("src"), 0, 0, 0, $25);
                    } else {
                        img2.load(data.optString("src"), 0, 0, $25, 0);
                    }
                } else {
                    imges[i].load(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
                }
            }
        } else {
            // Only img1 is loaded in this branch, with the radius in all four positions. img2 and
            // img3 are left as they were.
            img1.load(articleItem.getLogo(), $25, $25, $25, $25);
        }

    }



}
