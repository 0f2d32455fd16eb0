/*
 * Shows one channel group as a titled grid of channels not yet chosen, and on a tap moves the
 * tapped channel into the user's grid with a flying copy. A snapshot of the tapped cell is taken
 * and the channel is added to the user adapter and removed from the local list at once. Fifty
 * milliseconds later the end position is measured and the copy is animated across an overlay added
 * to the edit column view. setUserAdapter, setUserGridView and setEditColumnView must run before
 * any tap, because these paths use their values without null checks. isMove and isMoveEnd together
 * block new taps while a move is running.
 */
package com.fenralia.app.assembly.views;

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
import com.fenralia.app.newsmodule.R;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class NavigateTagView  extends FrameLayout implements AdapterView.OnItemClickListener{
    protected Context mContext;
    private TextView channelTv;
    public TextView moreTv;
    private TextView tips;
    private OtherGridView gridView;
    /**
     * Passed to the OtherAdapter built in setGridData; onItemClick removes tapped channels from
     * it.
     */
    ArrayList<ChannelItem> otherChannelList= new ArrayList<ChannelItem>();
    OtherAdapter otherAdapter;
    DragAdapter  userAdapter;
    private DragGrid userGridView;
    private EditColumnView editColumnView;
    /**
     * True from animation start to animation end, and onItemClick ignores every tap while it is
     * set.
     */
    boolean isMove=false;
    /**
     * Cleared when a tap starts a move and restored only in onAnimationEnd; it covers the 50 ms
     * gap before isMove becomes true.
     */
    private boolean isMoveEnd = true ;
    public NavigateTagView(Context context) {
        super(context);
        initView(context);
    }

    public NavigateTagView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public NavigateTagView( Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Inflates the layout with this frame as the root, then caches the title, tips, more label and
     * channel grid.
     */
    private void initView(Context context) {
        mContext = context;
        View v= LayoutInflater.from(context).inflate(R.layout.navigate_tag_view, this);
        channelTv = v.findViewById(R.id.channel_tv);
        tips=  v.findViewById(R.id.tips);
        moreTv = v.findViewById(R.id.textMore);
        gridView = v.findViewById(R.id.gridview);
    }
    public void setChannelName(String channelName){
        channelTv.setText(channelName);
    }
    /**
     * Refills the existing list instead of replacing it, builds a fresh OtherAdapter over it and
     * makes this view the click handler; the more label is hidden and the adapter expanded, so
     * every channel shows at first. This must run before setShowMore, which dereferences
     * otherAdapter.
     */
    public void setGridData(Context context,ArrayList<ChannelItem> allTab){
            this.otherChannelList.clear();
            this.otherChannelList.addAll(allTab);
            otherAdapter = new OtherAdapter(context, otherChannelList);
            gridView.setAdapter(otherAdapter);
            gridView.setOnItemClickListener(this);

        moreTv.setVisibility(GONE);
        otherAdapter.showMore();
    }

    public void setUserAdapter(DragAdapter userAdapter) {
        this.userAdapter = userAdapter;
    }

    public void setUserGridView(DragGrid userGridView) {
        this.userGridView = userGridView;
    }

    public OtherGridView getGridView() {
        return gridView;
    }

    public ArrayList<ChannelItem> getOtherChannelList() {
        return otherChannelList;
    }
    public OtherAdapter getOtherAdapter() {
        return otherAdapter;
    }
    /**
     * The label text is the only toggle state: "更多" expands the given adapter and sets "收起" with
     * the close icon, and any other text collapses it and restores "更多", so setShowMore must keep
     * the same texts.
     */
    public void addMoreListener(TextView moreTextView,OtherAdapter otherAdapter){

        moreTextView.setOnClickListener(new OnClickDeWeight() {
            @Override
            public void onClickDeWeight(View v) {

    if(moreTextView.getText().toString().equals("更多")) {
        moreTextView.setText("收起");
        otherAdapter.showMore();
        moreTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(v.getContext(), R.drawable.appfac_dh_channel_close), null);
    }else {
        moreTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(v.getContext(), R.drawable.appfac_dh_channel_more), null);
        otherAdapter.hideMore();
        moreTextView.setText("更多");
    }
            }
        });
    }
    /**
     * Expanding sets the text to "收起" but hides the label, while collapsing shows it with "更多",
     * which is the text the click listener from addMoreListener tests for.
     */
    public void setShowMore ( boolean isShow){
        if (isShow) {
            moreTv.setText("收起");
            moreTv.setVisibility(GONE);
            moreTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this.getContext(), R.drawable.appfac_dh_channel_close), null);
            otherAdapter.showMore();
        }else {

            moreTv.setText("更多");
            moreTv.setVisibility(VISIBLE);
            moreTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                     ContextCompat.getDrawable(this.getContext(), R.drawable.appfac_dh_channel_more), null);
            otherAdapter.hideMore();

        }

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Drops taps while an animation is running.
        if (isMove) {
            return;
        }
        // Snapshots the cell before any list change, so the flying copy shows how it looked when
        // tapped.
        ImageView moveImgV = getView(view);
        if (moveImgV != null && isMoveEnd) {
            isMoveEnd = false;
            TextView newTextView = (TextView) view.findViewById(R.id.text_item);
            final int[] startLocation = new int[2];
            // The start point is the label's window position, read now before the grid rearranges.
            newTextView.getLocationInWindow(startLocation);
            final ChannelItem channel = ((OtherAdapter) parent.getAdapter()).getItem(position);
            // The user adapter is set to hidden here and visible again in onAnimationEnd, which
            // brackets the move.
            userAdapter.setVisible(false);
            //申请添加项
            MMKV.defaultMMKV().putBoolean("IS_EDITING", true);
            // The data change happens at once; only the source removal and the animation wait for
            // the delay.
            userAdapter.addItem(channel);

            otherChannelList.remove(channel);
            // The 50 ms delay gives the user grid a layout pass, so its last visible child should
            // be the newly added cell, whose window position becomes the end point.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Any failure here is swallowed, which leaves isMoveEnd false and blocks
                    // further taps until the view is rebuilt. If the new last child is not laid
                    // out yet, the copy lands on the user grid itself.
                    try {
                        int[] endLocation = new int[2];
                        View childAt = userGridView.getChildAt(userGridView.getLastVisiblePosition());
                        if (childAt == null) {
                            childAt = userGridView;
                        }
                        childAt.getLocationInWindow(endLocation);
                        // The cell leaves the source grid only now, just as the copy starts to
                        // fly.
                        otherAdapter.setRemove(channel);
                        otherAdapter.remove();
                        MoveAnim(moveImgV, startLocation, endLocation, channel, gridView);
                    } catch (Exception localException) {
                    }
                }
            }, 50L);
        }
    }
    /**
     * Places the snapshot in a new overlay and translates it from startLocation to endLocation
     * over 300 ms. The copy is removed through Utility.awaitUpdateUi with 290 ms, 10 ms short of
     * the duration, and the listener then shows the user adapter again and releases the tap
     * guards.
     */
    private void MoveAnim(View Itemview, int[] startLocation, int[] endLocation, final ChannelItem moveChannel, final GridView clickGridView) {
        int[] initLocation = new int[2];
        //获取传递过来的VIEW的坐标
        Itemview.getLocationInWindow(initLocation);
        //得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, Itemview, initLocation);
        //创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        // TranslateAnimation offsets are in pixels from the view's laid-out position: with start
        // (100,400) and end (60,200) the copy slides from +100,+400 to +60,+200.
        moveAnimation.setDuration(300L);//动画时间
        //动画集合
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);

        Utility.awaitUpdateUi(290L, new CodeSnippet() {
            @Override
            public void code(Object data) {

                moveViewGroup.removeView(mMoveView);
            }
        });
        mMoveView.startAnimation(moveAnimationSet);
        // The listener is attached after startAnimation, and it still gets onAnimationStart
        // because that is reported on the first animated frame.
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                userAdapter.setVisible(true);
                userAdapter.notifyDataSetChanged();
                // This requires channelMap to hold a list for the channel's tag name; a missing
                // key throws inside this callback, before the guards below are reset.
                editColumnView.channelMap.get(moveChannel.getTag_name()).remove(moveChannel);
                isMoveEnd = true;
                isMove = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setEditColumnView(EditColumnView editColumnView) {
        this.editColumnView = editColumnView;
    }

    /**
     * Each call adds a new LinearLayout (-1 is MATCH_PARENT) over editColumnView, so
     * setEditColumnView must have been called first; margins inside it then place the copy.
     */
    private ViewGroup getMoveViewGroup() {
        //在编辑栏目视图中添加一层承载移动VIEW的容器
        ViewGroup moveViewGroup = editColumnView;
        LinearLayout moveLinearLayout = new LinearLayout(mContext);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        moveViewGroup.addView(moveLinearLayout);
        return  moveLinearLayout;
    }
    /**
     * 创建移动的VIEW
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        // Window coordinates become left and top margins (-2 is WRAP_CONTENT); they line up with
        // the screen only while the overlay's origin is the window origin.
        int x = initLocation[0];
        int y = initLocation[1];
        // The snapshot was created detached, so it can be added here without removing it from
        // another parent.
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }
    /**
     * Rebuilds the cell's drawing cache, wraps it with Bitmap.createBitmap before disabling the
     * cache again, and returns a new ImageView that shows it and belongs to no parent.
     */
    private ImageView getView(View view){
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(mContext);
        iv.setImageBitmap(cache);
        return  iv;
    }
}
