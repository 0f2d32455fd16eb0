/*
 * Shows a titled, horizontally scrolling list of articles for one component. The constructor calls
 * getView, which looks up the views and sets up a horizontal list with a divider and a
 * Component22Adapter. setViewHolderData sets the header from title_type, builds or keeps a
 * CatalogItem, configures the "more" link from show_more and other_field, and parses each
 * "element" into the adapter's data. Tapping the "more" link opens NavigateActivity for the
 * component stored in that link's tag; taps on list items are handled by the adapter.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaroTo.ReportManager;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase;
import com.fenralia.app.newsmodule.adaptor.topic.HorizonalRecyclerViewDivider;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.reslib.enums.Navigate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 横向topic滚动组件
 */
public class Component22Holder extends ViewHolderBase implements View.OnClickListener {
    RecyclerView topicHorizonalList;
    TextView topicTitle;
    ImageView topicTitleImage;
    View frameTitleContainer;
    ImageView titleLine;
    ComponentItem componentItem;
    /**
     * Read from other_field on each bind and passed to the adapter, where 1 selects small
     * pictures. It keeps its previous value when other_field is absent.
     */
    int small_pic = 0;
    TextView clickOpenTopic;
    Component22Adapter component22Adapter;
    /**
     * May be set by the caller before binding. builtCatalogItem remembers the catalog this holder
     * created, so setViewHolderData can tell the two apart.
     */
    public CatalogItem catalogItem;
    private CatalogItem builtCatalogItem;

    public Component22Holder(View itemView) {
        super(itemView);
        getView();
    }

    /***
     * 设置数据
     *
     * @param articleItem
     */
    public void setData(ArticleItem articleItem) {
        // Both views are tagged with the article, replacing the ComponentItem tag that
        // setViewHolderData puts on the more link.
        clickOpenTopic.setTag(articleItem);
        topicTitle.setTag(articleItem);
        topicTitle.setText(articleItem.getTitle());
        // The list is replaced only when getSpecial is non-null; otherwise the current items stay.
        if (articleItem.getSpecial() != null) {
            component22Adapter.catalogItem = catalogItem;
            component22Adapter.getData().clear();
            component22Adapter.getData().addAll(articleItem.getSpecial());
            topicHorizonalList.setAdapter(component22Adapter);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the more link is handled. Its tag is cast to ComponentItem, and the target comes
        // from that component's "navigate" object.
        if (clickOpenTopic == v) {
            ComponentItem tag = (ComponentItem) clickOpenTopic.getTag();
            JSONObject json = tag.orginDataObject;
            Navigate navigate = ComponentClickUtils.parseNavigate(json.optJSONObject("navigate"));

            // showSecond is "true" only when other_field.show_second is 1; a missing field or any
            // other value gives "false".
            boolean show_second = false;
            if (tag.orginDataObject != null && tag.orginDataObject.optJSONObject("other_field") != null) {
                JSONObject otherFieldJO = tag.orginDataObject.optJSONObject("other_field");
                int showSecondInt = otherFieldJO.optInt("show_second", 0);
                if (showSecondInt == 1) {
                    show_second = true;
                }
            }

            Intent intent = new Intent();
            intent.setClass(v.getContext(), NavigateActivity.class);
            // The Uri carries only query parameters: id, showSecond, title and navname.
            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter("id", navigate.id);
            builder.appendQueryParameter("showSecond", show_second + "");
            builder.appendQueryParameter("title", tag.getTitle());
            builder.appendQueryParameter("navname", navigate.name);
            intent.setData(builder.build());
            v.getContext().startActivity(intent);
            // The click is reported after the activity starts, with the component and the current
            // catalog.
            ReportManager.getInstance().click_more_of_segment(tag, catalogItem);
        }
    }

    /**
     * Delegates to setData with no extra handling.
     */
    public void setCMSStyleItemData(ArticleItem data) {
        setData(data);
    }

    /***
     * 加载view
     */
    public void getView() {
        // A failure while looking up or wiring views is only printed, and the fields after it stay
        // unset.
        try {
            this.topicHorizonalList = (RecyclerView) this.findViewById(R.id.topicHorizonalList);
            this.topicTitle = (TextView) this.findViewById(R.id.topicTitle);
            this.topicTitleImage = (ImageView) this.findViewById(R.id.image_title);
            this.frameTitleContainer = this.findViewById(R.id.frame_title);
            this.clickOpenTopic = (TextView) this.findViewById(R.id.clickOpenTopic);
            this.titleLine = (ImageView) this.findViewById(R.id.line_title);
            clickOpenTopic.setTextColor(Color.parseColor("#999999"));
            Drawable moreDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_right);
            clickOpenTopic.setCompoundDrawablePadding(2);
            clickOpenTopic.setCompoundDrawables(null, null, moreDrawable, null);
            // One adapter is created per holder and reused; each bind replaces its data.
            this.component22Adapter = new Component22Adapter(itemView.getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.topicHorizonalList.setLayoutManager(layoutManager);
            // Spacing between list items comes from the dimen9 resource.
            HorizonalRecyclerViewDivider itemDecoration = new HorizonalRecyclerViewDivider(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen9));
            this.topicHorizonalList.addItemDecoration(itemDecoration);
            this.clickOpenTopic.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /****
     * 初始化数据
     * @param componentItem
     */
    public void setViewHolderData(ComponentItem componentItem) {
        // The same object bound again is skipped entirely.
        if (componentItem == this.componentItem) {
            return;
        }
        this.componentItem = componentItem;
        component22Adapter.componentItem = componentItem;
        // title_type 1 shows the text title, 2 loads the title string into the image view, and 3
        // hides the whole title frame. Other values leave the frame as the previous bind left it.
        if (componentItem.getTitle_type() == 1) {
            this.topicTitle.setText(componentItem.getTitle());
            this.frameTitleContainer.setVisibility(View.VISIBLE);
            this.topicTitle.setVisibility(View.VISIBLE);
            topicTitle.setGravity(Gravity.START);
            this.topicTitleImage.setVisibility(View.GONE);
        } else if (componentItem.getTitle_type() == 2) {
            this.frameTitleContainer.setVisibility(View.VISIBLE);
            this.topicTitle.setVisibility(View.GONE);
            FunKt.load(this.topicTitleImage, componentItem.getTitle());
            this.topicTitleImage.setVisibility(View.VISIBLE);
        } else if (componentItem.getTitle_type() == 3) {
            this.frameTitleContainer.setVisibility(View.GONE);
        }
        // A catalog built here is rebuilt for each component bound to this holder; one the caller
        // set before binding is kept.
        if (catalogItem == null || catalogItem == builtCatalogItem) {
            CatalogItem catalogItem = new CatalogItem();
            catalogItem.setCatid(componentItem.getNavigate_id() + "");
            catalogItem.setCatalog_type(componentItem.getCategory() + "");
            catalogItem.setCatalogStyle(componentItem.getStyle());
            catalogItem.setCatname(TextUtils.isEmpty(componentItem.sname) ? componentItem.name : componentItem.sname);
            this.catalogItem = catalogItem;
            builtCatalogItem = catalogItem;
        }
        JSONObject otherFieldJO = null;
        // The text is set for every title type. The check below makes it VISIBLE only for type 1
        // and INVISIBLE otherwise, so its space is kept.
        this.topicTitle.setText(componentItem.getTitle());
        clickOpenTopic.setTag(componentItem);
        // show_more 0 hides the link and leaves otherFieldJO null for showLine. Otherwise
        // other_field supplies the link text, defaulting to the Jinghua_seeMore string, followed
        // by "＞".
        if (componentItem.getShow_more() == 0) {
            clickOpenTopic.setVisibility(View.GONE);
        } else {
            clickOpenTopic.setVisibility(View.VISIBLE);
            // With an image title, the link gets end padding of dimen12.
            if (componentItem.getTitle_type() == 2) {
                clickOpenTopic.setPaddingRelative(0, 0, itemView.getResources().getDimensionPixelOffset(R.dimen.dimen12), 0);
            } else {
                clickOpenTopic.setPaddingRelative(0, 0, 0, 0);
            }
            otherFieldJO = componentItem.orginDataObject.optJSONObject("other_field");
            if (otherFieldJO != null) {
                String more_name = otherFieldJO.optString("more_name", getContext().getString(R.string.Jinghua_seeMore));
                small_pic = otherFieldJO.optInt("small_pic", 0);
                clickOpenTopic.setText(more_name + "＞");
            }
        }
        CMPKit.showLine(topicTitle, this.titleLine, otherFieldJO, componentItem, false);
        if (componentItem.getTitle_type() == 1) {
            topicTitle.setVisibility(View.VISIBLE);
        } else {
            topicTitle.setVisibility(View.INVISIBLE);
        }
        // text_align 1 centers the title; any other value aligns it to the start.
        if (componentItem.getText_align() == 1) {
            topicTitle.setGravity(Gravity.CENTER);
        } else {
            topicTitle.setGravity(Gravity.START);
        }
        try {
            JSONObject jsonObject = componentItem.orginDataObject;
            List<ArticleItem> result = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("element");
            // Each element is parsed, then its logo is copied from the raw "logo" field, its
            // custom params and style are cleared, and the component's mShowSwitch is copied onto
            // it.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.optJSONObject(i);
                if (jsonItem != null) {
                    String picsource = jsonItem.optString("logo");
                    ArticleItem item = ArticleItem.parse(jsonItem);
                    item.mShowSwitch = componentItem.mShowSwitch;
                    item.setLogo(picsource);
                    item.setAppCustomParams(null);
                    item.setCmsCustomStyle(null);
                    result.add(item);
                }
            }
            // other_field is read again here, so small_pic is updated even when show_more is 0.
            otherFieldJO = componentItem.orginDataObject.optJSONObject("other_field");
            if (otherFieldJO != null) {
                small_pic = otherFieldJO.optInt("small_pic", 0);
            }
            // Data is replaced in place, and setSmall_pic comes before setAdapter because the
            // adapter reads it when it creates row holders.
            component22Adapter.catalogItem = catalogItem;
            component22Adapter.getData().clear();
            component22Adapter.getData().addAll(result);
            component22Adapter.setSmall_pic(small_pic);
            topicHorizonalList.setAdapter(component22Adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
