/*
 * Shows a header (a text or image title, plus a back button) above a ViewFlipper that pages
 * through rows of two article titles each. refreshData is the entry point. It sets up the header
 * for the component, then rebuilds the flipper from the new list, or from the previously stored
 * list when the new one is empty. Tapping a title opens the component with that article's
 * extendField and reports a marquee click. Tapping any part of the header opens the component with
 * no data. Flipping stops on detach and resumes on attach when there are pages to show.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.quaroTo.ReportManager;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.NetImageViewE;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

import org.json.JSONObject;

public class HorseNightTwoView extends RelativeLayout implements View.OnClickListener {

    protected int mContainerMesureWidh = 0;
    protected int mContainerMesurHeight = 0;
    protected int mContainerLookWidth = 0;
    private int moveSum = 0;
    protected int topMargin = 15;
    public int moveSpeed = 0;
    int title_type;
    protected long uptimeMillis = 5000;
    protected String TAG = getClass().getName();
    RelativeLayout mScrollerContainer;
    protected java.util.List<com.fenralia.app.model.news.ArticleItem> hotDataItems;
    protected NetImageViewE ass_top_titel_image;
    protected ImageButtonX mTop_back;
    protected TextView ass_top_titel2;
    /**
     * True after refreshData filled the flipper from a non-empty list; false when neither the new
     * list nor the stored list had items.
     */
    public boolean hadAdded = false;
    ViewFlipper viewFlipper;
    MoreListener moreListener;

    public HorseNightTwoView(Context context) {
        this(context, null);

    }

    public HorseNightTwoView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with a null parent leaves the XML root's layout_ attributes unapplied, so
        // addView gives the root default params.
        View view = LayoutInflater.from(context).inflate(R.layout.home_horse_night_two_news, null);
        this.addView(view);
        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        mScrollerContainer = (RelativeLayout) view.findViewById(R.id.mScrollerContainer);
        ass_top_titel2 = (TextView) view.findViewById(R.id.ass_top_titel2);
        mTop_back = (ImageButtonX) view.findViewById(R.id.mTop_back);
        ass_top_titel_image = (NetImageViewE) view.findViewById(R.id.ass_top_titel_image);

        int tint = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
        mTop_back.setTint(tint, tint);
        // All three header views share one MoreListener, so refreshData only has to set its
        // componentItem once.
        moreListener = new MoreListener();
        ass_top_titel2.setOnClickListener(moreListener);
        ass_top_titel_image.setOnClickListener(moreListener);
        mTop_back.setOnClickListener(moreListener);

    }


    /**
     * Hides every view inside each page before removing all pages and stopping the flipper.
     */
    public void removeAllData() {
        for (int i = 0; i < viewFlipper.getChildCount(); i++) {
            View v = viewFlipper.getChildAt(i);
            if (v instanceof ViewGroup) {
                ViewGroup v2 = (ViewGroup) v;
                for (int j = 0; j < v2.getChildCount(); j++) {

                    View v3 = v2.getChildAt(j);
                    v3.setVisibility(View.INVISIBLE);

                }
            }

        }
        viewFlipper.removeAllViews();

        viewFlipper.stopFlipping();


    }

    private ComponentItem componentItem;

    /**
     * Appends one page for each pair of items and does not clear existing pages, so callers run
     * removeAllData first. For example, 5 items give pages (0,1), (2,3) and (4, none): three
     * pages, and the last page has an empty right title.
     */
    public void addHorsenightItem(List<ArticleItem> hotDataItems, ComponentItem componentItem, int title_type) {
        this.moveSum = 0;
        this.componentItem = componentItem;
        for (int i = 0; i < hotDataItems.size(); i += 2) {
            ArticleItem item1 = hotDataItems.get(i);
            // An odd count leaves item2 null, which produces an empty title and a null tag that
            // onClick ignores.
            ArticleItem item2 = (i + 1) >= hotDataItems.size() ? null : hotDataItems.get(i + 1);
            String leftTitle = "";
            if (item1 != null) {
                leftTitle = item1.getTitle();
            }
            String rightTitle = "";
            if (item2 != null) {
                rightTitle = item2.getTitle();
            }

            // attachToRoot has no effect with a null parent, so the row is added to the flipper
            // explicitly below.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.gundongbobao2, null, true);

            TextView leftText = inflate.findViewById(R.id.gundong1);
            leftText.setText(leftTitle);

            TextView rightText = inflate.findViewById(R.id.gundong2);

            viewFlipper.addView(inflate);
            rightText.setText(rightTitle);
            // Each title's tag holds its ArticleItem, possibly null, which onClick reads.
            rightText.setTag(item2);
            rightText.setOnClickListener(this);
            leftText.setOnClickListener(this);
            leftText.setTag(item1);
        }

        viewFlipper.startFlipping();


    }

    public void refreshData(List<ArticleItem> hotDataItems, ComponentItem componentItem, int title_type) {

        class HorsecListener implements OnClickListener {
            ComponentItem componentItem;

            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                JSONObject dataObject = HorseNightTwoView.this.hotDataItems.get(position).orginDataObject;
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, dataObject);
            }
        }

        class HorsecListener1 implements OnClickListener {
            ComponentItem componentItem;
            JSONObject dataObject;

            @Override
            public void onClick(View v) {
                if (componentItem != null) {
                    int position = (int) v.getTag();
                    dataObject = HorseNightTwoView.this.hotDataItems.get(position).orginDataObject;
                    ComponentClickUtils.OpenItemComponent(getContext(), componentItem, dataObject);
                }
            }
        }
        // The header listener takes the new component before the title is set up, so header taps
        // always open the latest component.
        moreListener.componentItem = componentItem;

        // Title type 1 shows the component title as text; type 2 passes the title string to the
        // image view's load.
        if (title_type == 1) {                  //文本
            ass_top_titel2.setVisibility(VISIBLE);
            ass_top_titel2.setText(componentItem.getTitle());
            JSONObject temp = componentItem.orginDataObject.optJSONObject("other_field");
            if (temp != null) {
                // A title_color_type of 1 selects the custom title_color, which defaults to opaque
                // black when the key is absent. parseColor throws on a malformed string, and that
                // falls back to the tint color.
                if (temp.optInt("title_color_type") == 1) {
                    String string = temp.optString("title_color", "#FF000000");
                    try {
                        ass_top_titel2.setTextColor(Color.parseColor(string));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ass_top_titel2.setTextColor(DefaultBgUtil.getTintColor(getContext()));
                    }
                } else {
                    ass_top_titel2.setTextColor(DefaultBgUtil.getTintColor(getContext()));
                }
            } else {
                ass_top_titel2.setTextColor(DefaultBgUtil.getTintColor(getContext()));
            }

        } else if (title_type == 2) {
            ass_top_titel_image.setVisibility(VISIBLE);
            ass_top_titel_image.load(componentItem.getTitle());
        }
        // A non-empty new list replaces the stored one. A null or empty list rebuilds the pages
        // from the stored list with the new component. If nothing is stored, the flipper is left
        // untouched.
        if (hotDataItems != null && hotDataItems.size() > 0) {

            this.hotDataItems = hotDataItems;
            try {

                hadAdded = true;
            } catch (Exception ex) {

            }
            // Clearing first keeps repeated refreshes from stacking duplicate pages.
            removeAllData();
            addHorsenightItem(this.hotDataItems, componentItem, title_type);
        } else {
            if (this.hotDataItems != null && this.hotDataItems.size() > 0){
                try {
                    hadAdded = true;
                } catch (Exception ex) {

                }
                removeAllData();
                addHorsenightItem(this.hotDataItems, componentItem, title_type);
            } else {
                try {
                    hadAdded = false;
                } catch (Exception ex) {

                }
            }
        }

    }

    //更多
    public class MoreListener implements OnClickListener {

        ComponentItem componentItem;

        @Override
        public void onClick(View v) {
            if (componentItem != null) {

                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, null);
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getTag() != null) {
            // Opens the component with the article's extendField, which must be a JSONObject for
            // this cast to succeed. The click is then reported with the component's title, id and
            // title type as strings.
            JSONObject jsonObject = (JSONObject) ((ArticleItem) v.getTag()).extendField;
            ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, jsonObject);
            ReportManager rm = ReportManager.getInstance();
            rm.click_marquee(componentItem.title, componentItem.id + "", componentItem.id + "", componentItem.getTitle(), componentItem.id + "", "0", componentItem.title, componentItem.getTitle_type() + "");
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops page changes while the view is off screen; onAttachedToWindow restarts them.
        if (viewFlipper != null)
            viewFlipper.stopFlipping();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when pages exist, so an empty flipper stays idle.
        if (viewFlipper != null && viewFlipper.getChildCount() > 0)
            viewFlipper.startFlipping();
    }
}
