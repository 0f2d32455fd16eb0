/*
 * Renders a list row styled like a news entry: title, category, counters and an optional rounded
 * logo thumbnail. updateData does not call the parent's binding. It sets every shown field itself
 * and prefixes the title with "| ". The logo goes to the start or the end of the row depending on
 * the server config's content_list flag. The row is tagged with its item and the media list is
 * cached on it. onItemClick turns the item's image URLs into a JSON array and opens them as an
 * image gallery.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoMedia;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoLiaoNavListNewsItemVideoHolder extends BaoLiaoNavListPureTxtHolder implements BaoLiaoNavListAdapter.IBaoLiaoListHolder, BaseRecyclerAdapter.ItemClickListener {

    private String TAG = BaoLiaoNavListNewsItemVideoHolder.class.getSimpleName();

    RelativeLayout relativeContent;

    private ImageView imageNews;

    public BaoLiaoNavListNewsItemVideoHolder(View itemView) {
        super(itemView);
        relativeContent = itemView.findViewById(R.id.relative_content);
        imageNews = itemView.findViewById(R.id.image_bao_liao_news_item);
    }


    @Override
    public void updateData(BaoNiaoListItem item) {

        // Tints the category label with the app's tint color on every bind.
        this.baoniaoCategroy.setTextColor(DefaultBgUtil.getTintColor(this.baoniaoCategroy.getContext()));

        // Without a logo the image is hidden and the text's left margin is cleared, so the text
        // starts at the row's edge.
        if (TextUtils.isEmpty(item.getLogo())) {
            imageNews.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.relativeContent.getLayoutParams();
            params.leftMargin = 0;
            this.relativeContent.setLayoutParams(params);
        } else {
            // When content_list is "1", the layout's own logo position is kept and the text is
            // offset by dimen22. Otherwise the logo is moved to the row's end, and the text is
            // anchored to its left with a dimen22 right margin.
            if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(imageNews.getContext()).getContent_list())) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.relativeContent.getLayoutParams();
                params.leftMargin = this.relativeContent.getContext().getResources().getDimensionPixelSize(R.dimen.dimen22);
                this.relativeContent.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.imageNews.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                this.imageNews.setLayoutParams(params);

                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) this.relativeContent.getLayoutParams();
                params2.removeRule(RelativeLayout.RIGHT_OF);
                params2.addRule(RelativeLayout.LEFT_OF, R.id.image_bao_liao_news_item);
                params2.rightMargin = this.relativeContent.getContext().getResources().getDimensionPixelSize(R.dimen.dimen22);
                this.relativeContent.setLayoutParams(params2);
            }

            imageNews.setVisibility(View.VISIBLE);
            // Corner radius is 12 when the server config asks for round images, otherwise 1; the
            // parent's default drawable shows while loading.
            Glide.with(imageNews.getContext())
                    .load(item.getLogo())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(AppFactoryGlobalConfig.getAppServerConfigInfo(imageNews.getContext()).isRound() ? 12 : 1))
                            .placeholder(defaultLoading))
                    .into(imageNews);
        }
        if (TextUtils.isEmpty(item.getTitle())) {
            this.baoniaoTitle.setText("");
        } else {
            // A non-empty title is shown with a "| " prefix; an empty one clears any text left
            // from a recycled item.
            this.baoniaoTitle.setText("| " + item.getTitle());
        }

        // The category and its separator line are shown or hidden together; the line is optional
        // in the layout.
        if (TextUtils.isEmpty(item.getCatalogName())) {
            this.baoniaoCategroy.setVisibility(View.GONE);
            if (this.lanmu_line != null) {
                this.lanmu_line.setVisibility(View.GONE);
            }
        } else {
            this.baoniaoCategroy.setText(item.getCatalogName());
            this.baoniaoCategroy.setVisibility(View.VISIBLE);
            if (this.lanmu_line != null) {
                this.lanmu_line.setVisibility(View.VISIBLE);
            }
        }

        // Counts are turned into text by string concatenation; the hit count fills the second
        // counter view.
        this.baoniaodianzanshu.setText("" + item.getFavorCount());
        this.baoniaodianpinglunshu.setText("" + item.getHitCount());
        this.baoLiaoCommentNum.setText("" + item.getCommentCount());
        // onItemClick and the parent's appfacShowHide read the item back from this tag.
        this.itemView.setTag(R.id.tagSaveId, item);

        // Caches the parsed media list on the item, as the image/video holder does.
        if (item.baoNiaoMediaList == null) {
            item.baoNiaoMediaList = BaoNiaoMedia.parseBaoLiaoMediaList(item);
        }
    }

    /**
     * Opens the item's images as a gallery. The position is first reduced by the number of videos,
     * so it indexes images only.
     */
    @Override
    public void onItemClick(int position, boolean isItemClick, BaseRecyclerAdapter morelayoutAdapter) {
        BaoNiaoListItem tagObj = null;
        if (this.itemView.getTag(R.id.tagSaveId) != null) {
            tagObj = (BaoNiaoListItem) this.itemView.getTag(R.id.tagSaveId);
        }

        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; tagObj.getImage() != null && i < tagObj.getImage().size(); ++i) {
                JSONObject obj = new JSONObject();
                obj.put("info", tagObj.getContent());
                obj.put("src", tagObj.getImage().get(i));
                jsonArray.put(obj);
            }
            ArticleItem fakeMorelayoutItem = new ArticleItem();
            fakeMorelayoutItem.setTitle(tagObj.getCatalogName());
            fakeMorelayoutItem.setImage(jsonArray.toString());
            fakeMorelayoutItem.setType(2);
            position = tagObj.getVideo() != null ? position - tagObj.getVideo().size() : position;
            NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), 2, fakeMorelayoutItem, new CatalogItem(), position, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
