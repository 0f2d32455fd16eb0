/*
 * Binds one component item to a card showing a logo, a title, a time span and a running badge, all
 * taken from the first entry of its element array. setViewHolderData stores the item as a view
 * tag, and both click paths read the item from that tag rather than from the field. The wrapped
 * XAbsComponentHolder opens the item with no element. This holder's own click is registered only
 * in header mode and passes the first element. Dates are parsed with DateParse.mDateFormat and
 * shown in the local yyyy.MM.dd HH:mm form.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.assembly.views.GlideRoundTransform;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Component19Holder extends ViewHolderBase implements View.OnClickListener {
    CornerBlurView logo;
    TextView newsVisitTime;
    TextView status;
    TextView newsTitle;
    /**
     * When true, the whole card is clickable through this class's onClick and gets the selector
     * background.
     */
    boolean fromHeader = false;
    private ComponentItem componentItem;
    GlideRoundTransform transform = null;
    private XAbsComponentHolder holder;
    /**
     * Shared by all instances and used only to format dates for display.
     */
    static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());

    public Component19Holder(View convertView) {
        this(convertView, false);

    }

    public Component19Holder(View convertView, boolean fromHeader) {
        super(convertView);
        transform = new GlideRoundTransform(convertView.getContext(), convertView.getContext().getResources().getDimension(R.dimen.defaultloading_roundradius));
        this.fromHeader = fromHeader;
        logo = (CornerBlurView) findViewById(R.id.logo);
        newsVisitTime = (TextView) findViewById(R.id.newsVisitTime);
        status = (TextView) findViewById(R.id.status);
        newsTitle = (TextView) findViewById(R.id.newsTitle);
        newsVisitTime = (TextView) findViewById(R.id.newsVisitTime);
        // Its click reads the item from the tag and opens it without an element object.
        holder = new XAbsComponentHolder(convertView) {
            @Override
            public void onClick(View v) {
                ComponentItem __componentItem = (ComponentItem) itemView.getTag(R.id.tagSaveId);
                if (__componentItem == null) return;
                ComponentClickUtils.OpenItemComponent(v.getContext(), __componentItem, null);
            }

            @Override
            public boolean isDetail() {
                return false;
            }
        };
        int radius = convertView.getContext().getResources().getDimensionPixelSize(R.dimen.defaultloading_roundradius);
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(convertView.getContext()).getMainColor();
        // Only a white main color changes the badge text: the finally block sets it to white
        // whether or not the top color parses.
        if (mainColor == Color.WHITE) {
            try {
                String contentShowTopColor = AppFactoryGlobalConfig.getAppServerConfigInfo(convertView.getContext()).getContent_show_top_color();
                Color.parseColor(contentShowTopColor);
            } catch (Exception exception) {
            } finally {
                status.setTextColor(Color.WHITE);
            }
        }

        // The badge background is a rounded shape using the default-loading radius, tinted by
        // DefaultBgUtil.
        status.setBackground(generateRoundShapeDrawable(radius, DefaultBgUtil.getTintColor(getContext())));
        if (fromHeader) {
            convertView.setOnClickListener(this);
            convertView.setBackgroundResource(R.drawable.recyclerview_itemselector);
        }
    }

    @Override
    public void onClick(View v) {
        ComponentItem __componentItem = (ComponentItem) itemView.getTag(R.id.tagSaveId);
        if (__componentItem == null) return;

        JSONObject __jsonObject = null;
        // With an empty or missing element array, the item opens with a null element.
        JSONArray __items = __componentItem.orginDataObject.optJSONArray("element");
        if (__items != null && __items.length() > 0) {
            __jsonObject = __items.optJSONObject(0);
        }

        ComponentClickUtils.OpenItemComponent(v.getContext(), __componentItem, __jsonObject);
    }

    public void setViewHolderData(ComponentItem componentItem) {
        // Rebinding the same instance is skipped, so the views keep what they show.
        if (componentItem == this.componentItem) return;
        this.componentItem = componentItem;
        // The tag is written first so that both click handlers can find the item.
        itemView.setTag(R.id.tagSaveId, componentItem);
        holder.setComponent(componentItem);
        JSONArray __items = componentItem.orginDataObject.optJSONArray("element");
        if (__items != null && __items.length() > 0) {
            JSONObject jsonObject = __items.optJSONObject(0);
            final String logoImage = jsonObject.optString("logo", "");
            String publishTime = jsonObject.optString("publishdate", "");
            String DownlineTime = jsonObject.optString("DownlineDate", "");
            try {
                // A missing or malformed date throws into the catch, which hides the time text;
                // the badge keeps whatever visibility it had before.
                Date publishDate = DateParse.mDateFormat.parse(publishTime);
                Date dateDownlineDate = DateParse.mDateFormat.parse(DownlineTime);
                newsVisitTime.setVisibility(View.VISIBLE);
                // getYear counts from 1900. An offline year of 2099 or later shows only the
                // publish time, such as 2024.03.01 08:00; an earlier year shows "publish -
                // offline".
                if (dateDownlineDate.getYear() + 1900 >= 2099) {
                    newsVisitTime.setText(simpleDateFormat.format(publishDate));
                } else {
                    newsVisitTime.setText(simpleDateFormat.format(publishDate) + " - " + simpleDateFormat.format(dateDownlineDate));
                }
                Date currentDate = new Date();
                boolean after = currentDate.after(publishDate);
                // The badge shows only strictly between publish and offline. It is hidden
                // otherwise.
                if (after && dateDownlineDate.after(currentDate)) {
                    status.setText(R.string.sb_running);
                    status.setVisibility(View.VISIBLE);
                } else {
                    status.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                newsVisitTime.setVisibility(View.GONE);
            }
            // The logo and title are set even when date parsing failed.
            logo.load(logoImage, true);
            newsTitle.setText(jsonObject.optString("title", ""));
        } else {
            // With no elements the card shows no title, time or badge, and the default logo.
            newsTitle.setText("");
            newsVisitTime.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            logo.load("", true);
        }
    }
}
