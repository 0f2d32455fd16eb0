/*
 * Shows a header with a text or image title above a ViewFlipper that cycles one-line article
 * titles, and each title with an article behind it opens that article's component when tapped.
 * Callers pass a list to refreshData or refreshData1. Both clear the flipper with removeAllData
 * and rebuild it through addHorsenightItem. A null or empty list reuses the last non-empty list
 * kept in hotDataItems. The title text, title image and back button share one MoreListener, whose
 * componentItem each fill call replaces. Flipping stops when the view leaves the window and
 * resumes on reattach if the flipper has children.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.quaroTo.ReportManager;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.AppFontToolKt;
import com.fenralia.datacollect.cache.SharedPreferencesCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HorseNightView extends RelativeLayout {

    protected int mContainerMesureWidh = 0;
    protected int mContainerMesurHeight = 0;
    protected int mContainerLookWidth = 0;
    /**
     * Handler whose messages re-post themselves; addHorsenightItem1 clears its pending what=0
     * messages before rebuilding.
     */
    protected ScrollHandle mHandler = new ScrollHandle();
    private int moveSum = 0;
    /**
     * Vertical padding budget for rows built in addHorsenightItem1: 15 / 2 gives 7 px at the top
     * and 7 px at the bottom under integer division.
     */
    protected int topMargin = 15;
    /**
     * Set to the measured height of a built row once it is about to draw, so it holds one row's
     * height in px.
     */
    public int moveSpeed = 0;
    /**
     * Delay in ms before ScrollHandle posts its next what=0 message (5000 ms, five seconds).
     */
    protected long uptimeMillis = 5000;
    RelativeLayout mScrollerContainer;
    ViewFlipper viewFlipper;
    protected String TAG = getClass().getName();
    protected TextView ass_top_titel;
    protected ImageButtonX mTop_back;
    protected ImageView ass_top_titel_image;
    /**
     * True while the flipper has been filled from a non-empty list; set false only when both the
     * new list and the cached list are empty.
     */
    public boolean hadAdded = false;
    protected ImageView pointImg;

    public HorseNightView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied, so addView gives it this RelativeLayout's default params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_horse_night_news, null);
        this.addView(rootView);
        mScrollerContainer = rootView.findViewById(R.id.mScrollerContainer);
        viewFlipper = rootView.findViewById(R.id.viewFlipper);
        ass_top_titel = rootView.findViewById(R.id.ass_top_titel);
        mTop_back = rootView.findViewById(R.id.mTop_back);
        ass_top_titel_image = rootView.findViewById(R.id.ass_top_titel_image);
        pointImg = rootView.findViewById(R.id.img_red_point);


        // The server-configured main colour tints both states of the back button.
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
        mTop_back.setTint(color, color);
        horsecListener = new HorsecListener();
        moreListener = new MoreListener();
        // All three title controls share one listener, so they open the same component, whichever
        // the last fill call stored.
        ass_top_titel.setOnClickListener(moreListener);
        ass_top_titel_image.setOnClickListener(moreListener);
        mTop_back.setOnClickListener(moreListener);

    }

    public HorseNightView(Context context) {
        this(context, null);
    }


    /**
     * Hides the children of any ViewGroup pages before detaching every page and stopping the
     * cycle, leaving the flipper empty until addHorsenightItem refills it.
     */
    public void removeAllData() {
        final int childCount = viewFlipper.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewFlipper.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) childAt;
                final int childCount1 = viewGroup.getChildCount();
                for (int j = 0; j < childCount1; j++) {
                    View view = viewGroup.getChildAt(j);
                    view.setVisibility(INVISIBLE);

                }
            }
        }
        viewFlipper.removeAllViews();
        viewFlipper.stopFlipping();
    }

    /**
     * Builds one single-line, ellipsized black TextView per article, appends it to the flipper and
     * starts cycling; the caller is expected to have emptied the flipper first, or new pages add
     * onto old ones.
     */
    public void addHorsenightItem(List<ArticleItem> newsList, ComponentItem componentItem, int titletype) {

        moveSum = 0;
        moreListener.componentItem = componentItem;
        for (int i = 0; i < newsList.size(); i++) {
            ArticleItem newsItem = newsList.get(i);
            // A null article still gets a page, but with an empty title and a null tag, so tapping
            // it does nothing.
            String title = newsItem != null ? newsItem.getTitle() : "";
            TextView textView = new TextView(getContext());
            textView.setText(title);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(getResources().getColor(android.R.color.black));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.intime_report_size));
            viewFlipper.addView(textView);
            // The tag carries the article itself, which the click handler reads back to get its
            // extendField data.
            textView.setTag(newsItem);

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        // extendField is cast to JSONObject, so it must hold one or be null for
                        // the click to succeed; the same componentItem captured from this call is
                        // used for both opening and the click report.
                        JSONObject object = (JSONObject) ((ArticleItem) v.getTag()).extendField;
                        ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, object);

                        ReportManager.getInstance().click_marquee(componentItem.title, componentItem.id + "", componentItem.id + ""
                                , componentItem.getTitle(), componentItem.id + "",
                                "0", componentItem.title, componentItem.getTitle_type() + "");
                    }
                }
            });
        }
        viewFlipper.startFlipping();

    }


    protected List<ArticleItem> hotDataItems;

    /**
     * Sets the title, then builds one horizontal row per article with a padded, single-line
     * TextView and HorsecListener, tagging each row with its index into the list.
     */
    public void addHorsenightItem1(List<ArticleItem> newsList, ComponentItem componentItem, int titletype) {
        moreListener.componentItem = componentItem;
        // Title type 1 shows the component title as text in the tint colour; type 2 loads the
        // title string as an image source; any other value leaves both as they are.
        if (titletype == 1) {
            ass_top_titel.setVisibility(VISIBLE);
            ass_top_titel.setText(componentItem.getTitle());
            ass_top_titel.setTextColor(DefaultBgUtil.getTintColor(getContext()));
        } else {
            if (titletype == 2) {
                ass_top_titel_image.setVisibility(VISIBLE);
                FunKt.load(ass_top_titel_image, componentItem.getTitle());
            }
        }

        mHandler.removeMessages(0);
        moveSum = 0;

        for (int i = 0; i < newsList.size(); i++) {
            final LinearLayout llayout = new LinearLayout(getContext());

            // The listener fires once, just before the row's first draw, when its measured height
            // is known, and then removes itself so later draws don't reset moveSpeed.
            llayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    moveSpeed = llayout.getMeasuredHeight();
                    // 执行到onPreDraw（）方法后，在取出行高
                    llayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
            llayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;


            llayout.setPadding(0, topMargin / 2, 0, topMargin / 2);
            llayout.setLayoutParams(params);
            TextView textView = new TextView(getContext());
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);


            try {
                // Font setup failures are swallowed so a missing custom font leaves the default
                // typeface.
                AppFontToolKt.setTextViewFont(textView);
            } catch (Exception e) {
            }

            final ArticleItem newsItem = newsList.get(i);

            horsecListener.componentItem = componentItem;

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.CENTER;
            textView.setLayoutParams(params1);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            params1.leftMargin = 8;
            textView.setTextColor(getResources().getColor(android.R.color.black));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.intime_report_size));
            String title = newsItem.getTitle();
            String startmark = getResources().getString(R.string.home_newstype_startmark);
            // A title starting with the start marker has its leading marked type cut off: text up
            // to the first end marker becomes type, and the title keeps what follows one character
            // past that marker's start, so with markers S and E, "SsportEgoal" gives type "sport"
            // and title "goal".
            if (!TextUtils.isEmpty(title) && title.startsWith(startmark)) {
                String endmark = getResources().getString(R.string.home_newstype_endmark);
                String type = title.substring(0, title.indexOf(endmark));
                type = type.replace(startmark, "");
                type = type.replace(endmark, "");
                title = title.substring(title.indexOf(endmark) + 1);
            } else {
                getResources().getString(R.string.news_report);
            }
            textView.setText(title);
            llayout.addView(textView);
            llayout.setOnClickListener(horsecListener);
            // HorsecListener reads this index back to look up hotDataItems, so the row order must
            // match that list.
            llayout.setTag(i);


        }


    }

    /**
     * Same data flow as refreshData, but leaves the header title untouched.
     */
    public void refreshData1(List<ArticleItem> hotNewsItems, ComponentItem componentItem, int titletype) {

        if (hotNewsItems != null && hotNewsItems.size() > 0) {
            hotDataItems = hotNewsItems;
            try {
                hadAdded = true;
            } catch (Exception e) {
            }
            removeAllData();
            addHorsenightItem(hotDataItems, componentItem, titletype);
        } else {
            if (hotDataItems != null && hotDataItems.size() > 0) {
                try {
                    hadAdded = true;
                } catch (Exception e) {
                }
                removeAllData();
                addHorsenightItem(hotDataItems, componentItem, titletype);
            } else {
                try {

                    hadAdded = false;
                } catch (Exception e) {
                }
            }
        }

    }

    HorsecListener horsecListener;


    /**
     * Updates the header title for titletype 1 or 2, then refills the flipper from hotNewsItems,
     * falling back to the cached hotDataItems when the new list is null or empty.
     */
    public void refreshData(List<ArticleItem> hotNewsItems, ComponentItem componentItem, int titletype) {

        moreListener.componentItem = componentItem;

        if (titletype == 1) {
            ass_top_titel_image.setVisibility(View.GONE);
            ass_top_titel.setVisibility(VISIBLE);
            ass_top_titel.setText(componentItem.getTitle());

            // A title colour from other_field is used only when title_color_type is 1. It defaults
            // to opaque black "#FF000000" when missing, and an unparseable string falls back to
            // the tint colour.
            JSONObject obj = componentItem.orginDataObject.optJSONObject("other_field");
            if (obj != null) {
                if (obj.optInt("title_color_type") == 1) {
                    String color = obj.optString("title_color", "#FF000000");
                    try {
                        ass_top_titel.setTextColor(Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ass_top_titel.setTextColor(DefaultBgUtil.getTintColor(getContext()));
                    }
                } else {
                    ass_top_titel.setTextColor(DefaultBgUtil.getTintColor(getContext()));
                }
            } else {
                ass_top_titel.setTextColor(DefaultBgUtil.getTintColor(getContext()));
            }
        } else {
            if (titletype == 2) {
                ass_top_titel_image.setVisibility(View.VISIBLE);
                ass_top_titel.setVisibility(View.GONE);
                // For type 2 the title string is treated as an image URL and loaded with Glide,
                // hiding the text title.
                Glide.with(this).load(componentItem.getTitle()).into(ass_top_titel_image);
            }
        }


        if (hotNewsItems != null && hotNewsItems.size() > 0) {
            hotDataItems = hotNewsItems;
            try {
                hadAdded = true;
            } catch (Exception e) {
            }
            removeAllData();
            addHorsenightItem(hotNewsItems, componentItem, titletype);
        } else {
            if (hotDataItems != null && hotDataItems.size() > 0) {
                try {
                    hadAdded = true;
                } catch (Exception e) {
                }
                removeAllData();
                addHorsenightItem(hotDataItems, componentItem, titletype);
            } else {
                try {

                    hadAdded = false;
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Handles taps on rows whose Integer tag indexes hotDataItems, so hotDataItems must hold at
     * least tag + 1 items when clicked.
     */
    class HorsecListener implements OnClickListener {
        ComponentItem componentItem;

        @Override
        public void onClick(View v) {

            int p = (int) v.getTag();
            JSONObject orginDataObject = HorseNightView.this.hotDataItems.get(p).orginDataObject;

            // remember the item as read and hide the red dot
            new SharedPreferencesCache(getContext()).cacheBoolean(HorseNightView.this.hotDataItems.get(p).getId() + "", true);
            pointImg.setVisibility(GONE);
            ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, orginDataObject);
        }
    }

    class HorsecListener1 implements OnClickListener {
        JSONObject orginDataObject;
        ComponentItem componentItem;

        @Override
        public void onClick(View v) {

            // Does nothing until a componentItem has been assigned; the tag must be an Integer
            // index into hotDataItems.
            if (componentItem != null) {
                int p = (int) v.getTag();
                orginDataObject = hotDataItems.get(p).orginDataObject;
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, orginDataObject);
            }
        }
    }


    MoreListener moreListener;

    class MoreListener implements OnClickListener {
        ComponentItem componentItem;

        @Override
        public void onClick(View v) {
            // Opens the component itself with no article data, and is a no-op until a fill call
            // has set componentItem.
            if (componentItem != null) {
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, null);
            }
        }
    }

    protected class ScrollHandle extends Handler {

        protected boolean flag = false;
        List<View> views = new ArrayList<>();

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each handled message posts a what=-1 message to itself after 255 ms and a what=0
            // message after uptimeMillis.
            sendEmptyMessageDelayed(-1, 255);
            mHandler.sendEmptyMessageDelayed(0, uptimeMillis);
        }

        /**
         * Converts dp to px with rounding, e.g. 10 dp at density 2.0 gives 20.5, truncated to 20.
         */
        int dip2px(float dpValue) {
            final float scale = getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here halts the flipper's timed cycling while the view is off screen;
        // onAttachedToWindow restarts it.
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewFlipper != null) {
            // Restarting only with children avoids cycling an empty flipper after removeAllData.
            if (viewFlipper.getChildCount() > 0)
                viewFlipper.startFlipping();
        }

    }

}
