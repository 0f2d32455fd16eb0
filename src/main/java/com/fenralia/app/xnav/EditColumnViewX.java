/*
 * Hosts a full-screen channel-editing panel: it inflates a layout holding a draggable grid of the
 * user's channels, a close button and an edit toggle, and closes with an animation on back or
 * close. Tapping a channel outside edit mode closes the panel and reports the tapped position 500
 * ms later. When the adapter reports a delete, the channel goes back to its category's
 * ChannelView, found in mChannelViewMap by tag name, while a bitmap snapshot of the tile flies
 * there in an overlay; isMoveEnd and isMove keep these moves from overlapping. getReultData maps
 * the adapter's current order back to CatalogItem objects by catid and returns them only when they
 * differ from mCurrCatalogItems. setCataLogId must run before updateChannelItem, because it is
 * what creates dao.
 */
package com.fenralia.app.xnav;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quaroTo.ReportManager;
import com.fenralia.app.assembly.views.OnClickDeWeight;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.cebian.NavigateTagBean;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.xnav.room.ChannelDao;
import com.fenralia.app.xnav.room.ChannelDatabase;
import com.fenralia.app.xnav.room.NavChannel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The listener interfaces are wired as follows: grid long-click (onLong, empty), adapter delete
 * (onDelete), button clicks (onClick) and item clicks (onItemClick). userAdapter is a public field
 * that callers must assign before showing or closing the panel, since most handlers dereference
 * it.
 */
public class EditColumnViewX extends FrameLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener ,
        DragGridX.OnGridLongClickListener,
        DragAdapterX.OnDeleteListener {
    protected Context mContext;

    protected LinearLayout mRootParentView;
    public TextView mEditView;
    protected DragGridX userGridView;
    protected ImageView mCloseView;
    public DragAdapterX userAdapter;
    /**
     * Channels moved out of the user grid by onDelete are appended here.
     */
    protected List<NavChannel> otherChannelList = new ArrayList<>();
    /**
     * Read by getShowData to build the shown catalog order and by updateChannelItem to rename by
     * position.
     */
    protected List<NavChannel> userChannelList = new ArrayList<>();
    protected List<CatalogItem> mCatalogItems;
    protected List<CatalogItem> mCurrCatalogItems;
    protected List<NavigateTagBean.DataBean.MetaBean> categoryList =new ArrayList<>();
    /**
     * Category tag name to its channel list; onDelete appends each removed channel to the list
     * under its tag name.
     */
    protected Map<String, List<NavChannel>> channelMap = new HashMap<>();
    protected List<String> channelList;

    protected OnChangeListener mChangeListener;
    OnChannelSelectLisener mOnChannelSelectLisener;

    /**
     * True while a fly-back animation runs; onItemClick ignores taps during that time.
     */
    boolean isMove = false;

    protected ChannelDao dao;

    protected String parentNid = null;

    public ScrollView mScrollView;

    /**
     * ChannelView per category, keyed by tag name; onDelete and MoveAnim look up the target
     * category here.
     */
    protected Map<String,ChannelView> mChannelViewMap = new HashMap<>();

    /**
     * Goes false when a delete is accepted and back to true when its animation ends or the channel
     * has no category, so a second delete in the meantime is ignored.
     */
    private boolean isMoveEnd = true;

    public EditColumnViewX(Context context) {
        super ( context );
        mContext = context;
        initExpandView();
    }

    public EditColumnViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super ( context, attrs, defStyleAttr );
        mContext = context;
        initExpandView();
    }

    /**
     * Opens the channel database for this parentNid; dao stays null until this is called.
     */
    public void setCataLogId(String parentNid){
        this.parentNid = parentNid;
        dao = ChannelDatabase.Companion.getDatabase(getContext(),parentNid).channelDao();
    }

    /**
     * Delegates to the three-argument constructor, which already inflates the layout.
     */
    public EditColumnViewX(Context context, AttributeSet attrs) {
        this ( context, attrs, 0 );
        mContext = context;
    }

    public void setCurrShowData( List<CatalogItem> catalogItems ){
        mCurrCatalogItems = catalogItems;
    }

    public List<NavChannel> getUserChannelList(){
        return  userChannelList;
    }
    /**
     * Back key events are consumed and start the animated close; all other keys go to the normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)){
            close();
            return true;
        }else{
            return super.dispatchKeyEvent(event);
        }

    }


    /**
     * Last page index given to currPage.
     */
    int CurrPag = 0;

    /**
     * While hidden, the grid gets an empty ArrayAdapter so it holds no channel tiles; showing the
     * panel puts userAdapter back. userAdapter must therefore be set before the panel is made
     * visible.
     */
    @Override
    public void setVisibility(int visibility) {
        if( visibility  == View.VISIBLE ){
            userGridView.setAdapter( userAdapter );
        }else{
            userGridView.setAdapter(new ArrayAdapter<>( getContext(),android.R.layout.simple_list_item_1 ));
        }

        super.setVisibility(visibility);
    }


    /**
     * Inflates with a null root and then adds the result as this FrameLayout's only child at
     * construction time; later overlays from getMoveViewGroup are stacked above it.
     */
    private void initExpandView() {

        View parentView = LayoutInflater.from( mContext ).inflate( R.layout.view_edit_columnx, null);;
        mScrollView =parentView.findViewById(R.id.scroll_view);
        mCloseView = (ImageView) parentView.findViewById( R.id.btn_close_the_exp);
        mEditView= parentView.findViewById(R.id.tx_commit);
        mEditView.setTextColor( DefaultBgUtil.getTintColor( mContext ));
        mEditView.setOnClickListener( this );
        mCloseView.setOnClickListener( this );
        userGridView = (DragGridX) parentView.findViewById( R.id.userGridView );
        userGridView.setOnGridLongClickListener( this );
        mRootParentView = (LinearLayout) parentView.findViewById( R.id.layout_parent );
        addView(parentView);
    }

    /**
     * The close button closes the panel; the commit text toggles userAdapter.isEdit, swaps its
     * label and redraws the grid. Only entering edit mode reports a column_added event, sent with
     * empty strings.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close_the_exp) {
            close();

        } else if (id == R.id.tx_commit) {
            if (userAdapter.isEdit) {
                userAdapter.isEdit = false;
                mEditView.setText( "编辑" );
                userAdapter.notifyDataSetChanged();
            } else {
                ReportManager.getInstance().column_added("","","","","","");
                userAdapter.isEdit = true;
                mEditView.setText( R.string.complete);
                userAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Edit mode is cleared first so the panel never reopens in edit mode. When edit_nav_close
     * ends, the panel hides itself and hands itself to NavToolKt.closeProcess.
     */
    public void close(){
        userAdapter.isEdit = false;
        mEditView.setText( "编辑" );
        userAdapter.notifyDataSetChanged();

        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.edit_nav_close);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility( View.GONE );
                NavToolKt.closeProcess(EditColumnViewX.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(animation);
    }


    public void setOnChangeListener( OnChangeListener listener ){
        mChangeListener = listener;
    }


    public void setOnChannelSelectLisener( OnChannelSelectLisener listener ){
        mOnChannelSelectLisener = listener;
    }

    /**
     * Works only for the user grid, outside edit mode and with a listener set; close() starts the
     * close animation and the selection is reported 500 ms later.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (isMove) {
            return;
        }
        if (parent.getId() == R.id.userGridView) {
            if( userAdapter.isEdit == false && mOnChannelSelectLisener != null ){
                close();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOnChannelSelectLisener.onSelect(position);
                    }
                },500);
            }
        }
    }


    /**
     * The snapshot is placed in a fresh overlay at its window location and translated from
     * startLocation to endLocation over 300 ms. When it ends, the snapshot is removed and the
     * placeholder hidden at the destination is revealed: the category adapter's for moves out of
     * the user grid (the case onDelete passes), otherwise the user adapter's. Both flags are then
     * reset.
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final NavChannel moveChannel, final GridView clickGridView) {
        int[] initLocation = new int[2];
        //获取传递过来的VIEW的坐标
        moveView.getLocationInWindow( initLocation );
        //得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView( moveViewGroup, moveView, initLocation );
        //创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1], endLocation[1] );
        moveAnimation.setDuration( 300L );//动画时间
        //创建动画集
        AnimationSet moveAnimationSet = new AnimationSet( true );
        moveAnimationSet.setFillAfter( false );//动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation( moveAnimation );
        mMoveView.startAnimation( moveAnimationSet );
        moveAnimationSet.setAnimationListener( new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView( mMoveView );//将移动的VIEW重新移除
                // Records in the default MMKV store that an edit has happened, once per finished
                // move.
                MMKV.defaultMMKV().putBoolean("IS_EDITING",true);
                if (clickGridView instanceof DragGridX) {//从用户频道栏移出时，显示所属分类中隐藏的项目
                    ChannelView channelView = mChannelViewMap.get( moveChannel.getTag_name());
                    if( channelView != null ){
                        channelView.getOtherAdapter().setVisible( true );
                        channelView.getOtherAdapter().notifyDataSetChanged(); //显示隐藏的项目
                    }
                } else {
                    userAdapter.setVisible( true );
                    userAdapter.notifyDataSetChanged();
                    //从所属分类中移除
                    mChannelViewMap.get(moveChannel.getName()).getOtherAdapter().remove();

                }
                isMoveEnd = true;
                isMove = false;
            }
        });
    }


    /**
     * 把移动的VIEW放入容器，并定位到初始位置
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView( view );
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams( mLayoutParams );
        return view;
    }

    /**
     * 创建移动VIEW容器并添加到情况主页面中
     */
    private ViewGroup getMoveViewGroup() {
        ViewGroup moveViewGroup = null;
        LinearLayout moveLinearLayout = new LinearLayout(mContext );
        moveLinearLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ) );
        moveViewGroup = moveLinearLayout;
        addView( moveViewGroup );
        return moveViewGroup;
    }

    /**
     * 获得所点击的VIEW的视图
     */
    private ImageView getView(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled( true );
        Bitmap cache = Bitmap.createBitmap( view.getDrawingCache() );
        view.setDrawingCacheEnabled( false );
        ImageView iv = new ImageView(mContext );
        iv.setImageBitmap( cache );
        return iv;
    }





    /**
     * Stores the page and passes it on to the adapter only if userAdapter is already set.
     */
    public void currPage(int currPag){
        this.CurrPag = currPag;
        if( userAdapter != null ){
            userAdapter.pageTag(currPag);
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each category list is copied, cleared and refilled with the same items in the same order,
     * then its adapter is notified, so only the display is refreshed.
     */
    public void setTagView(){

        Iterator iterator = mChannelViewMap.values().iterator();
        List<ChannelView> channelViews = new ArrayList<>();

        while ( iterator.hasNext()  ){
            channelViews.add((ChannelView) iterator.next());

        }
        for (int i = 0; i < channelViews.size(); i++) {
            ArrayList<NavChannel> otherChannelList = new ArrayList<>(channelViews.get(i).getOtherChannelList());
            channelViews.get(i).getOtherChannelList().clear();
            channelViews.get(i).getOtherChannelList().addAll(otherChannelList);
            channelViews.get(i).getOtherAdapter().notifyDataSetChanged();

        }
    }

    /**
     * Returns the new list when any catid differs in position or the sizes differ, and null when
     * nothing changed. For current [a,b,c] and new [a,c,b], the list is returned at index 1; for
     * [a,b] against [a,b], null. With no current list, the new list is always returned.
     */
    public List<CatalogItem> getReultData(){
        List<CatalogItem> catalogItems = getChangeData();
        //把数据对比
        if (mCurrCatalogItems != null && catalogItems != null && catalogItems.size()==mCurrCatalogItems.size()) {
            for (int i = 0; i < catalogItems.size(); i++) {
                if(!catalogItems.get(i).getCatid().equals(mCurrCatalogItems.get(i).getCatid())){
                    return catalogItems;
                }
            }
        }else{
            if (mCurrCatalogItems == null || catalogItems.size() > mCurrCatalogItems.size() || catalogItems.size() < mCurrCatalogItems.size()) {
                return catalogItems;
            }
        }

        return null;
    }


    /**
     * Keeps userChannelList order and takes the first CatalogItem with the same catid; ids with no
     * match are dropped. For example, user ids [x,y] with only y in mCatalogItems gives [item y].
     * mCatalogItems must be non-null.
     */
    public  List<CatalogItem> getShowData(){
        List<CatalogItem> changeDataCatalogItems = new ArrayList<>();
        for (int i = 0; i < userChannelList.size(); i++) {
            String catid = userChannelList.get(i).getId();
            for (CatalogItem mCatalogItem : mCatalogItems) {
                if (catid.equals( mCatalogItem.getCatid())){
                    changeDataCatalogItems.add( mCatalogItem );
                    break;
                }

            }
        }

        return changeDataCatalogItems;
    }
    /**
     * Same matching as getShowData, but from the adapter's live list, so drags and deletions made
     * in the panel are included.
     */
    private List<CatalogItem> getChangeData(){
        List<CatalogItem> changeDataCatalogItems = new ArrayList<>();
        List<NavChannel> channnelLst = userAdapter.getChannnelLst();
        for (int i = 0; i < channnelLst.size(); i++) {
            String catid = channnelLst.get(i).getId();
            for (CatalogItem mCatalogItem : mCatalogItems) {
                if (catid.equals( mCatalogItem.getCatid())){
                    changeDataCatalogItems.add( mCatalogItem );
                    break;
                }

            }
        }

        return changeDataCatalogItems;
    }

    @Override
    public void onLong() {

    }

    /**
     * Position 0 is never moved out. The channel is first added, hidden, to its category's adapter
     * and recorded in channelMap and otherChannelList with show set to 0. After a delay it is
     * removed from the user adapter and the snapshot is animated.
     */
    @Override
    public void onDelete(final DragAdapterX adapter, View view, final int position) {

        //动画更换反馈
        if (position != 0) {
            final ImageView moveImageView = getView(view);
            if (moveImageView != null&&isMoveEnd) {
                isMoveEnd = false;
                TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                final int[] startLocation = new int[2];
                newTextView.getLocationInWindow(startLocation);
                final NavChannel channel = adapter.getItem(position);
                // A channel whose tag name has no ChannelView is not moved: the flag is reset and
                // a toast is shown.
                final ChannelView channelView = mChannelViewMap.get(channel.getTag_name());
                if (channelView == null) {
                    isMoveEnd = true;
                    ToastUtil.showCustomView(mContext,"频道未分类！");
                    return;
                }
                final GridView moveGrid = channelView.getGridView();

                channelView.getOtherAdapter().addItem(channel);
                // Kept hidden until MoveAnim reveals it, so the tile appears only when the
                // snapshot arrives.
                channelView.getOtherAdapter().setVisible(false); //动画结束前先隐藏新加入的项目
                channel.setShow(0);
                channelMap.get(channel.getTag_name()).add(channel);   //把这条新增的频道加入频道栏下
                otherChannelList.add(channel);

                // The wait of about 50 ms lets the target grid lay out the item just added before
                // its last visible child is measured for the end point. If that child is not there
                // yet, the grid itself is the end point.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int[] endLocation = new int[2];
                            View lastChild = moveGrid.getChildAt(moveGrid.getLastVisiblePosition());
                            (lastChild != null ? lastChild : moveGrid).getLocationInWindow(endLocation);

                            // setRemove marks the position that remove() then takes out of the
                            // user adapter.
                            userAdapter.setRemove(position); //设置移动后选中项
                            userAdapter.remove();

                            MoveAnim(moveImageView, startLocation, endLocation, channel, userGridView);

                        } catch (Exception localException) {
                        }
                    }
                }, 50L);

            }
        }
    }

    /**
     * Renames in memory and in the database by channel id; positions at or past the list size are
     * ignored. dao must come from setCataLogId first.
     */
    public void updateChannelItem(CatalogItem item, int position) {
        if( userChannelList != null && position < userChannelList.size() ){
            userChannelList.get(position).setName( item.getCatname() ); //更新内存的
            dao.updateChannelName( userChannelList.get( position ).getId(),item.getCatname());//更新缓存
        }
    }

    /**
     * The label text itself holds the expanded state: with the "more" label it expands the adapter
     * and switches label and icon; any other text collapses it.
     */
    public void addMoreListener( TextView moreView, final OtherAdapterX otherAdapter){
        moreView.setOnClickListener(new OnClickDeWeight() {
            @Override
            public void onClickDeWeight(View v) {
                if ("更多".equals(moreView.getText().toString())) {
                    moreView.setText("收起");
                    otherAdapter.showMore();
                    moreView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(v.getContext(), R.drawable.appfac_dh_channel_more),null);

                }else{
                    moreView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(v.getContext(), R.drawable.appfac_dh_channel_close),null);
                    otherAdapter.hideMore();
                    moreView.setText("更多");
                }
            }
        });
    }

    /**
     * Listener stored by setOnChangeListener, receiving a list of catalog items.
     */
    public interface OnChangeListener{
        public void onChange( List<CatalogItem> catalogItems );
    }

    /**
     * Receives the tapped position in the user grid, as passed from onItemClick.
     */
    public interface OnChannelSelectLisener{
        public void onSelect( int position );
    }
}
