/*
 * Builds a vertical share panel: an optional title row (plain text or a network image, centered or
 * left-aligned) above a grid of share targets, and reports taps to an ItemClickInfoListener
 * together with the tapped ShareGridItem. Callers chain the setters, hand over the item list with
 * setShareGridAdaptorData, then call build(). build posts a task 200 ms later that fills the title
 * container created in the constructor and inflates the grid, so every field that task reads must
 * be set before it runs. GridAdaptor renders the same list that onItemClick indexes into.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.assembly.views.BadgeView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

/**
 * 自定义分享点面板选择页面；
 * <p/>
 * 1，标题可按需求选择类型：
 *      TOP_TYPE_TEXT  标题为 纯文本
 *      TOP_TYPE_IMAGE 标题为 图片
 *      TOP_TYPE_NONE  标题为 空，表示不使用标题。
 * <p/>
 * 2，标题放在外层容器中，可以居中或居左显示：
 *      TOP_LOCATION_CENTER
 *      TOP_LOCATION_LEFT
 */

public class ShareComponent extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Values for setTopType; addTopContent compares mTopType against them, and any value other
     * than TEXT or IMAGE adds no title at all.
     */
    public final static int TOP_TYPE_TEXT = 1;//标题为 纯文本
    public final static int TOP_TYPE_IMAGE = 2;//标题为 图片
    public final static int TOP_TYPE_NONE = 3;//标题为 空，表示不使用标题

    /**
     * Values for setTopLocation; any other value leaves the title container's gravity at its
     * LinearLayout default.
     */
    public final static int TOP_LOCATION_CENTER = 1;//标题按 居中显示
    public final static int TOP_LOCATION_LEFT = 2;//标题按 居左显示

    /**
     * Created once in init and added as this view's first child, so the title always sits above
     * the grid that addBottom appends later.
     */
    private LinearLayout llcontainer;//标题框,可以加入子控件
    private TextView tv_top;//标题栏
    private GridView shareGrid;
    private GridAdaptor adaptor;

    private String TAG = this.getClass().getSimpleName();

    private Context mContext;
    private ItemClickInfoListener itemClickInfoListener;
    /**
     * Title shown for TOP_TYPE_TEXT when setTargetText is never called.
     */
    private String mShareTarget = "- 分享到 -";
    private int mHeadTextColor = Color.BLACK;
    /**
     * init overwrites this with 16 before any title exists, so 28 never reaches a view;
     * TextView.setTextSize(float) reads the value as sp.
     */
    private float mHeadTextSize = 28f;

    /**
     * Passed to GridView.setNumColumns in addBottom; nothing in this class changes it.
     */
    private int defaultCloums = 5;//默认控件列数
    private int mTopType = TOP_TYPE_NONE;//默认不显示
    private int mTopLocation = TOP_LOCATION_CENTER;//默认居中显示
    /**
     * Empty by default, and addHeadImage returns early on an empty or null URL, so TOP_TYPE_IMAGE
     * shows nothing unless setTargetImageUrl is called.
     */
    private String mImageUrl = "";
    private View sharePlatforms;

    /**
     * Every constructor funnels into init, so views created in code and views inflated from XML
     * get the same setup.
     */
    public ShareComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    public ShareComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ShareComponent(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this.mContext = context;

        this.setOrientation(LinearLayout.VERTICAL);

        this.setBackgroundColor(Color.TRANSPARENT);
        // These 20s are raw pixels, not passed through dpToPx, so the vertical padding shrinks
        // visually on denser screens.
        this.setPadding(0, 20, 0, 20);
        // 设置自定义属性的默认值
        this.mHeadTextSize = 16f;

        adaptor = new GridAdaptor();

        // Only the empty title container is added here; its contents and the grid arrive in the
        // delayed run started by build.
        addTopContainer();

    }

    /**
     * 存放标题内容的外层容器
     */
    private void addTopContainer() {

        llcontainer = new LinearLayout(mContext);
        // 15 dp horizontal padding, e.g. at density 2.0 this is 15 * 2.0 + 0.5 = 30.5, truncated
        // to 30 px.
        llcontainer.setPadding(dpToPx(15, mContext), 0, dpToPx(15, mContext), 0);
        LayoutParams slp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        slp.topMargin = dpToPx(10, mContext);
        slp.bottomMargin = dpToPx(10, mContext);
        llcontainer.setLayoutParams(slp);

        this.addView(llcontainer);

    }

    /**
     * 按需求 添加子容器中内容
     */
    public void addTopContent() {

        // Gravity is set before the title child is added, so the child is positioned by it from
        // its first layout.
        if (llcontainer != null) {
            if (mTopLocation == TOP_LOCATION_CENTER) {
                llcontainer.setGravity(Gravity.CENTER_HORIZONTAL);
            } else if (mTopLocation == TOP_LOCATION_LEFT) {
                llcontainer.setGravity(Gravity.LEFT);
            }
        }

        // TOP_TYPE_NONE, the default, falls through both branches and leaves the container empty.
        if (mTopType == TOP_TYPE_TEXT) {
            this.addHeadText();
        } else if (mTopType == TOP_TYPE_IMAGE) {
            this.addHeadImage();
        }
    }


    // dp 转 px
    public int dpToPx(float dp, Context context) {
        // Scales by screen density and adds 0.5 before truncating, which rounds non-negative
        // results to the nearest pixel: 10 dp at density 1.5 gives 15.5, so 15 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    // px 转 dp
    public int px2DP(Context context, float px) {
        // Inverse of dpToPx with the same rounding: 45 px at density 3.0 gives 15 + 0.5 = 15.5, so
        // 15 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring is left entirely to LinearLayout; the override only logs the resulting size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();
        Log.i(TAG, "onMeasure : measuredWidth " + w + " measuredHeight : " + h);
    }

    /**
     * 标题文本框
     */
    private void addHeadText() {
        if (llcontainer == null) return;
        // Rechecking the type means a direct call while another type is selected adds nothing.
        if (mTopType != TOP_TYPE_TEXT) return;

        tv_top = new TextView(mContext);
        tv_top.setTextColor(mHeadTextColor);
        tv_top.setText(mShareTarget);
        tv_top.setTextSize(mHeadTextSize);
        tv_top.getPaint();
        llcontainer.addView(tv_top);

    }

    /**
     * 标题图片框
     */
    private void addHeadImage() {
        if (llcontainer == null) return;
        if (TextUtils.isEmpty(mImageUrl)) return;

        NetImageViewX iv_top = new NetImageViewX(mContext);

        // Image height comes from the dimen43 resource, truncated to whole pixels; width fills the
        // container.
        float z = mContext.getResources().getDimension(R.dimen.dimen43);
        ViewGroup.LayoutParams slp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) z);
        iv_top.setLayoutParams(slp);

        iv_top.defaultBackGroundColor = Color.GRAY;
        iv_top.setDefaultRes();
        iv_top.load(mImageUrl);

        llcontainer.addView(iv_top);
    }

    /**
     * 分享标题label
     */
    public ShareComponent setTargetText(String spec) {
        this.mShareTarget = spec;
        return this;
    }

    /**
     * Each setter only stores a value and returns this for chaining; the value takes effect when
     * build's delayed run reads it.
     */
    public ShareComponent setTopType(int type) {
        this.mTopType = type;
        return this;
    }

    public ShareComponent setTopLocation(int location) {
        this.mTopLocation = location;
        return this;
    }

    /**
     * The int is widened to float and replaces the 16 set in init; it is also read as sp.
     */
    public ShareComponent setTargetTextSize(int spec) {
        this.mHeadTextSize = spec;
        return this;
    }

    /**
     * 分享gridview及分享按钮
     */
    private void addBottom() {
        // Inflated without a parent; its layout params are supplied by the addView call at the end
        // of this method.
        sharePlatforms = LayoutInflater.from(mContext).inflate(R.layout.detailcomponent_gridstyle_share, null);
        sharePlatforms.setBackgroundColor(Color.TRANSPARENT);
        sharePlatforms.setPadding(0, 0, 0, 0);
        int itemWidth = (int) getResources().getDimension(R.dimen.sharegrid_columnwidth);
        int horizontalSpace = (int) getResources().getDimension(R.dimen.sharegrid_columntxt_pdtop);
        int size = adaptor.getCount();
        // An empty list adds no grid at all. A null list counts as empty, since gridItemList
        // starts as null.
        if (size != 0) {
            int verticalSpace = dpToPx(5, mContext);

            shareGrid = (GridView) sharePlatforms.findViewById(R.id.shareGrid);
            shareGrid.setBackgroundColor(Color.TRANSPARENT);
            shareGrid.setNumColumns(defaultCloums);
            shareGrid.setAdapter(adaptor);
            shareGrid.setFocusable(false);

            // Hands touches on the outer view to its own onTouchEvent; the listener is invoked
            // from dispatchTouchEvent, not onTouchEvent, so this does not loop back into itself.
            sharePlatforms.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return sharePlatforms.onTouchEvent(event);
                }
            });

            shareGrid.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Only the finger-up event is examined; down and move events fall through to
                    // the final return false.
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Event coordinates are relative to the grid, the same space as the child
                        // bounds read below, so they can be compared directly.
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        for (int i = 0; i < shareGrid.getChildCount(); i++) {
                            View item = shareGrid.getChildAt(i);
                            Rect rect = new Rect(item.getLeft(),
                                    item.getTop(), item.getRight(),
                                    item.getBottom());
                            // The child index i is passed as both position and id; onItemClick
                            // uses it to index gridItemList, e.g. a hit on the third child passes
                            // 2.
                            if (rect.contains(x, y)) {
                                // 分享到点击
                                onItemClick(shareGrid, item, i, i);
                                // Returning false, here and below, leaves the event unconsumed so
                                // the GridView still handles it for scrolling and pressed state.
                                return false;
                            }

                        }
                    }
                    return false;
                }
            });

            // Appended after the title container, so it always lands below the title.
            this.addView(sharePlatforms, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }


    }

    /**
     * 标题图片url
     */
    public ShareComponent setTargetImageUrl(String spec) {
        this.mImageUrl = spec;
        return this;
    }

    /**
     * 添加 标题 和 底部按钮
     */
    public ShareComponent build() {
        // Each call posts another delayed run, and each run adds another title and another grid.
        this.lazyAdd();
        return this;
    }

    private void lazyAdd() {
        // The 200 ms delay runs on the view's UI thread; setters called before then still take
        // effect.
        this.postDelayed(new Runnable() {
            public void run() {

                addTopContent();

                addBottom();

            }

        }, 200);
    }

    /**
     * Only the list reference is stored, with no notifyDataSetChanged; addBottom reads its size in
     * the delayed run, so a list that is empty or null by then produces no grid.
     */
    public ShareComponent setShareGridAdaptorData(List<ShareGridItem> spec) {
        if (adaptor != null)
            adaptor.gridItemList = spec;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Nothing is reported without a listener; when reported, the item is fetched from the
        // adapter's list at the same position.
        if (itemClickInfoListener != null &&
                adaptor != null)
            itemClickInfoListener.onItemClicked(parent, view, position, id, adaptor.gridItemList.get(position));
    }

    public ShareComponent setOnItemClickInfoListener(ItemClickInfoListener spec) {
        this.itemClickInfoListener = spec;
        return this;
    }

    /**
     * Inner adapter reading the outer mContext to inflate its cells; gridItemList is the list
     * handed over by setShareGridAdaptorData.
     */
    protected class GridAdaptor extends BaseAdapter {

        public List<ShareGridItem> gridItemList = null;

        @Override
        public int getCount() {
            // Treating null as zero is what lets addBottom skip the grid before any data is set.
            return gridItemList == null ? 0 : gridItemList.size();
        }

        @Override
        public ShareGridItem getItem(int position) {
            return gridItemList == null ? null : gridItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new cell is inflated only when there is no recycled view; recycled cells reuse the
            // ViewHolder kept in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sharegrid_itemmodule, null);

                vh = new ViewHolder();

                vh.shareGridItemImg = (ImageView) convertView.findViewById(R.id.shareGridItemImg);
                vh.shareGirdItemTxt = (TextView) convertView.findViewById(R.id.shareGirdItemTxt);

                vh.badgeView = new BadgeView(mContext);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Both fields are set on every bind because a recycled cell still shows the previous
            // item's icon and label.
            vh.shareGridItemImg.setImageResource(getItem(position).resId);
            vh.shareGirdItemTxt.setText(getItem(position).label);
            return convertView;
        }

        class ViewHolder {
            ImageView shareGridItemImg;//图片显示
            TextView shareGirdItemTxt;
            BadgeView badgeView;
        }
    }

    //按钮点击事件
    public interface ItemClickInfoListener {
        /**
         * Receives the same arguments as an AdapterView click plus the ShareGridItem at that
         * position.
         */
        void onItemClicked(AdapterView<?> parent, View view,
                           int position, long id, ShareGridItem item);
    }

    /**
     * Annotation retained at runtime and allowed only on methods.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface AdapterViewItemClicked {
    }
}
