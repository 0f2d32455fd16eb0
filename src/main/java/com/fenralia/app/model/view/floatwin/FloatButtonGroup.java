/*
 * Builds a floating widget from a JSON "pendant" object: a round toggle image pinned to the end,
 * and a rounded, horizontally scrolling strip of round item images to its left. setData picks the
 * mode from the pendant's "widget" value. In group mode addSubject fills the strip and records how
 * wide it may grow, and a toggle click animates the strip's width between 0 and that maximum while
 * swapping the toggle's open and closed images. In single mode the toggle shows the first
 * element's icon, and a click opens that element directly. Item clicks go through the static
 * ComponentClickClass by reflection, so that field must be set before any click.
 */
package com.fenralia.app.model.view.floatwin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.quaroTo.ReportManager;
import com.leaf.corner.CornerFrameLayout;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatButtonGroup extends RelativeLayout implements View.OnClickListener {
    public ComponentItem componentItem;
    Context mContext;
    /**
     * Guard so that a second init call does not add a duplicate set of child views.
     */
    boolean initlized = false;

    private HorizontalScrollView scrollView;
    private RelativeLayout container;
    private CircularImageViewX openedImg;
    private String openStatusUrl, closeStatusUrl;
    private CornerFrameLayout scContainer;

    private ValueAnimator animator;
    /**
     * Widest the strip may open, in pixels. addSubject computes it, and it is 0 until then, so a
     * toggle before that only animates to 0.
     */
    private int containerMaxWidth;
    /**
     * True while the strip is open. Each group-mode toggle click flips it, and setData resets it
     * to closed.
     */
    private boolean isShow = false;

    public FloatButtonGroup(Context context) {
        super(context);
        init(context);
    }

    public FloatButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    protected void init(Context context) {
        if (initlized) return;
        initlized = true;
        mContext = context;
        int itemSize = mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);
        int cornerSize = mContext.getResources().getDimensionPixelSize(R.dimen.dimen30);


        final RelativeLayout.LayoutParams endLp = new RelativeLayout.LayoutParams(itemSize, itemSize);
        endLp.alignWithParent = true;
        endLp.addRule(ALIGN_PARENT_END);
        openedImg = new CircularImageViewX(mContext);
        openedImg.setId(View.generateViewId());
        openedImg.setLayoutParams(endLp);

        addView(openedImg);
        scContainer = new CornerFrameLayout(context, null);
        scContainer.setCornderRadius(cornerSize, cornerSize, cornerSize, cornerSize);
        // The width starts at 0, so the strip stays collapsed until starAnimator widens it.
        // LEFT_OF keeps it directly beside the toggle.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, itemSize);
        lp.addRule(RelativeLayout.LEFT_OF, openedImg.getId());
        addView(scContainer, lp);

        scrollView = new HorizontalScrollView(mContext);
        scrollView.setHorizontalScrollBarEnabled(false);
        scContainer.addView(scrollView);

        // container goes into scrollView only in addSubject, where it gets an explicit width.
        container = new RelativeLayout(mContext);
        this.setBackgroundResource(R.drawable.float_btngroup_bgstyle);

        openedImg.setOnClickListener(this);
        openedImg.defaultBackGroundColor = 0;
        openedImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        openedImg.checkFilesuffix = false;
        openedImg.setDefaultRes();
    }

    /**
     * First element of the pendant, kept so the single-mode click can pass it on.
     */
    JSONObject firstObj;
    boolean isGroupMode = true;

    public void setData(JSONObject jsonObject) {
        try {
            openedImg.setVisibility(VISIBLE);
            isShow = false;
            JSONObject pendant = jsonObject.optJSONObject("pendant");
            // The org.json pendant is turned into text and parsed again with fastjson into
            // ComponentItem, which the click handlers and the click report use.
            componentItem = com.alibaba.fastjson.JSONObject.parseObject(pendant + "", ComponentItem.class);

            int widget = pendant.optInt("widget", 20002);

            // Only widget 20001 selects group mode. A missing widget defaults to 20002, which is
            // single mode.
            isGroupMode = (widget == 20001);

            JSONObject field = pendant.optJSONObject("other_field");
            // Without other_field, both icon URLs are empty strings.
            String unimg = field != null ? field.optString("un_icon") : "";
            String onimg = field != null ? field.optString("on_icon") : "";
            JSONArray element = pendant.optJSONArray("element");

            if (isGroupMode) {
                setOpenBtnUrl(unimg, onimg);
                addSubject(element);
            } else {
                // In single mode the first element's icon takes the place of un_icon as the
                // closed-state image.
                firstObj = element.optJSONObject(0);
                String url = firstObj.optString("icon", "");
                setOpenBtnUrl(url, onimg);

            }
        } catch (Exception e) {
            // Any parse or lookup failure, such as a missing element array, ends setData at that
            // step, and the view changes made before it stay.
            e.printStackTrace();
        }
    }

    /**
     * 设置按钮的图片地址
     *
     * @param unimg 关闭状态
     * @param onimg 打开状态
     */
    public void setOpenBtnUrl(String unimg, String onimg) {
        // Both URLs are kept so onClick can swap between them. The open image is preloaded through
        // Glide so the swap needs no fresh fetch.
        closeStatusUrl = unimg;
        openStatusUrl = onimg;
        openedImg.load(unimg);
        //预加载onimg
        Glide.with(this)
                .load(onimg).preload();
    }


    /**
     * 根据数组重建子按钮
     */
    public void addSubject(JSONArray jsonArray) {
        // Both are emptied so that container has no parent again. Android refuses to add a view
        // that already has a parent, so a rebuild would fail otherwise.
        container.removeAllViews();
        scrollView.removeAllViews();

        int size = mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen14);
        int dp60 = size;


        List<CircularImageViewX> imageViewXList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            final CircularImageViewX imageViewX = new CircularImageViewX(mContext);
            // Each item click captures its own JSON element and passes it, with componentItem and
            // the context, to ComponentClickClass.OpenItemComponent through
            // Utility.invokeStaticMethod.
            imageViewX.setOnClickListener((v)->{
                Utility.invokeStaticMethod(ComponentClickClass, "OpenItemComponent"
                        , new Object[]{mContext, componentItem, jsonObject}
                        , new Class[]{Context.class, ComponentItem.class, JSONObject.class});
            });



            imageViewXList.add(imageViewX);
            imageViewX.defaultBackGroundColor = 0;
            imageViewX.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            imageViewX.checkFilesuffix = false;
            imageViewX.setDefaultRes();
            imageViewX.load(jsonObject.optString("icon"));
        }
        // The list is reversed so that the last JSON element gets margin 0 at the strip's start,
        // and the first element ends up furthest along, next to the toggle.
        Collections.reverse(imageViewXList);
        int lastMargin = 0;
        for (int i = 0; i < imageViewXList.size(); i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp60, dp60);
            if (i != 0) {
                // Items are placed by start margin, not by layout rules: item i starts at
                // i*(size+margin). With 3 items and size s, gap m, the margins are 0, s+m and
                // 2(s+m).
                layoutParams.setMarginStart(dp60 * i + margin * i);
            }
            container.addView(imageViewXList.get(i), layoutParams);
            lastMargin = layoutParams.getMarginStart();
        }
        // The width is the last item's start plus one item and one gap. For 3 items that is
        // 3(s+m); for an empty array it is s+m, because lastMargin stays 0.
        scrollView.addView(container, lastMargin + dp60 + margin, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The opening width is capped at screen width minus two dimen20 side gaps and the toggle's
        // size, so the strip fits beside the toggle on screen.
        containerMaxWidth = Math.min(Utility.getScreenSize(getContext())[0] -
                mContext.getResources().getDimensionPixelSize(R.dimen.dimen20) * 2 - size, lastMargin + dp60 + margin);
    }


    /**
     * 开始动画
     *
     * @param startWidth 动画开始的宽度
     * @param maxWidth   动画结束的宽度
     */
    private void starAnimator(int startWidth, int maxWidth) {
        // A running animation is cancelled first so that two animators do not both set the width.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(startWidth, maxWidth);
        animator.addUpdateListener((ValueAnimator animation) -> {

                    int width = (int) animation.getAnimatedValue();

                    // Each frame writes the animated width into scContainer's layout params and
                    // applies them again, which triggers a relayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scContainer.getLayoutParams();
                    params.width = width;
                    Log.e("LYAOEK", "" + width);
                    scContainer.setLayoutParams(params);

                }
        );
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.dime_60);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen14);
        // The duration is 50 ms for each item slot crossed. A change of 3(s+m) gives count 3 and
        // 150 ms. A change smaller than one slot gives 0 ms, an instant jump.
        int count = (Math.abs(startWidth - maxWidth)) / (size + margin);


        animator.setDuration(50 * count);
        animator.start();
    }


    @Override
    public void onClick(View v) {
        // Group mode toggles the strip. Single mode opens firstObj and reports the click with
        // componentItem's title, id and category.
        if (isGroupMode) {
            if (v == openedImg) {
                if (!isShow) {
                    openedImg.load(openStatusUrl);
                    starAnimator(0, containerMaxWidth);
                } else {
                    openedImg.load(closeStatusUrl);
                    starAnimator(containerMaxWidth, 0);
                }
                // The flag is flipped after the animation starts, so the next click runs the
                // opposite direction.
                isShow = !isShow;
            }
        } else {
            Utility.invokeStaticMethod(ComponentClickClass, "OpenItemComponent"
                    , new Object[]{mContext, componentItem, firstObj}
                    , new Class[]{Context.class, ComponentItem.class, JSONObject.class});
            ReportManager.getInstance().click_float_button(componentItem.title,componentItem.id+"",componentItem.getCategory()+"",componentItem.title);
        }

    }

    /**
     * 判断是否有浮窗
     */
    public static boolean haveFloatField(JSONObject jsonObject) {
        // True only when the object exists and its "pendant" key holds a JSON object.
        return jsonObject != null && jsonObject.optJSONObject("pendant") != null;
    }

    /**
     * Must be assigned before any click. It is the class on which the static OpenItemComponent
     * method is looked up.
     */
    public static Class ComponentClickClass;

    /**
     * Stops the width animation where it is, so the strip keeps its current width.
     */
    public void clear() {
        if (animator != null) {
            animator.cancel();
        }
    }


}
