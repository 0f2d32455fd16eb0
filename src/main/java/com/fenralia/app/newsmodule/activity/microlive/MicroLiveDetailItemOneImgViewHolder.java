/*
 * Row holder for a live item with one picture. Binding shows the sub layout at a fixed aspect
 * ratio, hides the play button and loads the first image. The bound Lives item is stored as a tag
 * on the image view. A tap reads it back and opens all of the item's images through
 * NewsItemClickUtils as a type 2 ArticleItem, starting at index 0 and titled from articleItem.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.view.View;
import android.widget.ImageView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.Lives;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class MicroLiveDetailItemOneImgViewHolder extends MicroLiveDetailItemBaseViewHolder {

    public MicroLiveDetailItemOneImgViewHolder(View itemView, int type) {
        super(itemView, type);

        hamapiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Lives itemInfo = null;
                    // The tag is set in setItemData, so a tap before any bind finds nothing and
                    // does nothing.
                    if (view.getTag(R.id.appfacimage) != null && view.getTag(R.id.appfacimage) instanceof Lives) {
                        itemInfo = (Lives) view.getTag(R.id.appfacimage);
                    }
                    if (itemInfo != null) {
                        // A null or empty image list opens nothing; JSON or other failures are
                        // caught and only logged.
                        if (itemInfo.getImage() != null && itemInfo.getImage().size() > 0) {
                            if (view.getContext() != null) {
                                JSONArray array = new JSONArray();
                                for (String str : itemInfo.getImage()) {
                                    JSONObject object = new JSONObject();
                                    object.put("src", str);
                                    array.put(array.length(), object);
                                }
                                ArticleItem item = new ArticleItem();
                                item.setTitle(articleItem != null ? articleItem.getTitle() : "");
                                item.setImage(array.toString());
                                item.setType(2);
                                NewsItemClickUtils.OpenItemNewsHandle(view.getContext(), 2, item, new CatalogItem(), 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void setItemData(Lives item) {
        super.setItemData(item);

        // Must come after super.setItemData, which hides subLayout on every bind.
        subLayout.setVisibility(View.VISIBLE);
        setSubLayoutSize();

        center_play.setVisibility(View.GONE);
        hamapiImage.setVisibility(View.VISIBLE);
        // Read back by the click handler set up in the constructor.
        hamapiImage.setTag(R.id.appfacimage, item);

        try {
            hamapiImage.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
            hamapiImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            hamapiImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // A null image list throws here, and so does an empty one through get(0); either way
            // the catch shows the default image.
            hamapiImage.load(item.getImage().get(0));
        } catch (Exception e) {
            hamapiImage.setDefaultRes(true);
        }
    }

}
