/*
 * A FrameLayout that shows one named group of channels in a grid and lets a tap move a channel
 * into a separate user grid with a flying-copy animation. setGridData fills the grid, and
 * setUserAdapter, setUserGridView and setEditColumnView must be called before any tap, because
 * onItemClick and MoveAnim use those fields directly. On a tap, a snapshot of the cell is taken
 * and the channel is appended, hidden, to the user adapter. After a short delay the target cell is
 * measured, the channel leaves this grid, and the snapshot slides across an overlay until the user
 * cell is shown again. isMove and isMoveEnd keep a second tap from starting while a move is in
 * flight.
 */
package com.fenralia.app.xnav;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.CodeSnippet;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.OnClickDeWeight;
import com.fenralia.app.assembly.views.OtherAdapter;
import com.fenralia.app.assembly.views.OtherGridView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.xnav.room.NavChannel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class ChannelView extends FrameLayout implements AdapterView.OnItemClickListener {

    private TextView channelTv;
    private TextView tips;
    public TextView moreTv;
    private OtherGridView gridView;
    private OtherAdapterX otherAdapter;
    /**
     * Kept as one object for the view's lifetime: setGridData clears and refills it, so
     * getOtherChannelList always returns the same list, and later removals here leave the caller's
     * list untouched.
     */
    private ArrayList<NavChannel> otherChannelList = new ArrayList<>();
    private DragAdapterX userAdapter;
    /**
     * True only between the animation's start and end callbacks; onItemClick ignores every tap
     * during that window.
     */
    boolean isMove = false;
    private EditColumnViewX editColumnView;
    private DragGridX userGridView;
    protected Context mContext;
    /**
     * Set false when a tap is accepted and back to true only when the animation ends or the
     * delayed step fails, which also covers the 50 ms gap before the animation starts.
     */
    private boolean isMoveEnd = true;

    public ChannelView(Context context) {
        super(context);
        initView(context);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public ChannelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        mContext = context;
        // Passing this as root attaches the inflated layout to this view, so the lookups below
        // search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.navigate_tag_view, this);
        channelTv = (TextView) view.findViewById(R.id.channel_tv);
        tips = (TextView) view.findViewById(R.id.tips);
        moreTv = (TextView) view.findViewById(R.id.textMore);
        gridView = (OtherGridView) view.findViewById(R.id.gridview);
    }

    public void setChannelName(String channelName) {
        channelTv.setText(channelName);
    }

    // 设置GRID
    public void setGridData(Context context, ArrayList<NavChannel> channelList) {
        otherChannelList.clear();
        otherChannelList.addAll(channelList);
        otherAdapter = new OtherAdapterX(context, otherChannelList);
        gridView.setAdapter(otherAdapter);
        gridView.setOnItemClickListener(this);
        // A fresh grid starts expanded, with the more/less button hidden.
        moreTv.setVisibility(GONE);
        otherAdapter.showMore();
    }


    public void setUserAdapter(DragAdapterX userAdapter) {
        this.userAdapter = userAdapter;
    }

    public void setUserGridView(DragGridX userGridView) {
        this.userGridView = userGridView;
    }

    public OtherGridView getGridView() {
        return gridView;
    }

    public ArrayList<NavChannel> getOtherChannelList() {
        return otherChannelList;
    }

    public OtherAdapterX getOtherAdapter() {
        return otherAdapter;
    }

    /**
     * The toggle reads the button's current text rather than a flag: the first label expands and
     * any other text collapses, so the button must start with one of the two labels. It acts on
     * the passed button and adapter, not on this view's fields.
     */
    public void addMoreListener(final TextView moreTv, final OtherAdapter moreAdapter) {
        moreTv.setOnClickListener(new OnClickDeWeight() {
            @Override
            public void onClickDeWeight(View v) {
                String text = moreTv.getText().toString();
                if ("更多".equals(text)) {
                    moreTv.setText("收起");
                    moreAdapter.showMore();
                    moreTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(v.getContext(), R.drawable.appfac_dh_channel_close), null);
                } else {
                    moreTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(v.getContext(), R.drawable.appfac_dh_channel_more), null);
                    moreAdapter.hideMore();
                    moreTv.setText("更多");
                }
            }
        });
    }

    /**
     * Requires setGridData first, since it uses otherAdapter. True expands the grid and hides the
     * button; false collapses it and shows the button with the expand label and icon.
     */
    public void setShowMore(boolean needShowMore) {
        if (needShowMore) {
            moreTv.setText("收起");
            moreTv.setVisibility(GONE);
            moreTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.appfac_dh_channel_close), null);
            otherAdapter.showMore();
        } else {
            moreTv.setText("更多");
            moreTv.setVisibility(VISIBLE);
            moreTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.appfac_dh_channel_more), null);
            otherAdapter.hideMore();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isMove) {
            return;
        }
        // Always a new ImageView holding a bitmap copy of the tapped cell, so the snapshot
        // survives the cell being removed from the grid.
        final ImageView moveImageView = getView(view);
        if (moveImageView != null && isMoveEnd) {
            isMoveEnd = false;
            final TextView textView = view.findViewById(R.id.text_item);
            final int[] startLocation = new int[2];
            // The start point is read now, while the tapped cell is still on screen.
            textView.getLocationInWindow(startLocation);
            final NavChannel channel = otherAdapter.getItem(position);
            // With isVisible false, DragAdapterX blanks its last item, which after addItem is this
            // channel, so the real cell stays empty until the copy arrives.
            userAdapter.setVisible(false);
            MMKV.defaultMMKV().putBoolean("IS_EDITING", true);
            userAdapter.addItem(channel);
            // Removes the first element equal to channel; the grid itself is updated later through
            // otherAdapter.
            otherChannelList.remove(channel);
            // The 50 ms delay lets the user grid lay out the added item so its last visible child
            // exists to measure; if it is not there, the copy lands on the user grid itself. Any
            // other failure here shows the hidden cell again and lets taps through.
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    try {
                        int[] endLocation = new int[2];
                        // The target is the user grid's last visible child, where the newly
                        // appended channel is expected.
                        int lastVisiblePosition = userGridView.getLastVisiblePosition();
                        View childAt = userGridView.getChildAt(lastVisiblePosition);
                        if (childAt == null) {
                            childAt = userGridView;
                        }
                        childAt.getLocationInWindow(endLocation);
                        otherAdapter.setRemove(channel);
                        otherAdapter.remove();
                        MoveAnim(moveImageView, startLocation, endLocation, channel, gridView);
                    } catch (Exception e) {
                        e.printStackTrace();
                        userAdapter.setVisible(true);
                        userAdapter.notifyDataSetChanged();
                        isMoveEnd = true;
                    }
                }
            }, 50L);
        }
    }

    /**
     * The snapshot is placed in an overlay inside editColumnView and translated between the two
     * window positions, after which the user grid shows the real cell.
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final NavChannel moveChannel, final GridView clickGridView) {
        int[] initLocation = new int[2];
        moveView.getLocationInWindow(initLocation);
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        // The values are offsets from the view's laid-out position. For example, with start (40,
        // 600) and end (300, 200), the copy moves from offset 40,600 to offset 300,200 over 300
        // ms.
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        moveAnimation.setDuration(300L);
        AnimationSet moveAnimationSet = new AnimationSet(true);
        // The translation is not kept after the end, and the copy is removed from the overlay
        // anyway.
        moveAnimationSet.setFillAfter(false);
        moveAnimationSet.addAnimation(moveAnimation);
        // 290 is just under the 300 ms duration, so the copy is taken out right before the end
        // callback makes the real user cell visible.
        Utility.awaitUpdateUi(290L, new CodeSnippet() {
            @Override
            public void code(Object object) {
                moveViewGroup.removeView(mMoveView);
            }
        });
        mMoveView.startAnimation(moveAnimationSet);
        // Registered after startAnimation; the start callback still arrives because it fires on
        // the first drawn frame.
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                userAdapter.setVisible(true);
                userAdapter.notifyDataSetChanged();
                // The channel is marked shown and dropped from editColumnView's per-tag map under
                // its getTag_name key, so the group no longer lists it.
                moveChannel.setShow(1);
                editColumnView.channelMap.get(moveChannel.getTag_name()).remove(moveChannel);
                isMoveEnd = true;
                isMove = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setEditColumnView(EditColumnViewX editColumnView) {
        this.editColumnView = editColumnView;
    }

    private ViewGroup getMoveViewGroup() {
        // Adds a match-parent (-1) LinearLayout on top of editColumnView's other children, so
        // margins on the copy place it in that layer's coordinates.
        ViewGroup moveViewGroup = editColumnView;
        LinearLayout moveLinearLayout = new LinearLayout(mContext);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        // Wrap-content (-2) size, with the margins placing the copy at initLocation.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    private ImageView getView(View itemView) {
        // The old cache is destroyed first so a stale image isn't reused. createBitmap copies the
        // cache, so the bitmap stays valid after the cache is disabled.
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(itemView.getDrawingCache());
        itemView.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(mContext);
        iv.setImageBitmap(cache);
        return iv;
    }

}
