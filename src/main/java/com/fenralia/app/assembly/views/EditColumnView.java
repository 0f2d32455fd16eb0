/*
 * Channel editor view: setData merges the server catalog list with the channels stored through
 * ChannelManage under parentNid, splitting them into a draggable user grid and per-tag groups of
 * other channels built from tag metadata in MMKV. A delete callback from the user grid moves that
 * channel into its tag group behind a snapshot animation, and the edit button toggles the
 * adapter's edit mode. Closing by button, back key or picking a channel plays an exit animation,
 * hides the view, then saves both lists on a background task and reports the new catalog order to
 * OnChangeListener. The MMKV flag IS_EDITING, set by edits, decides whether the next setData keeps
 * or wipes the stored channels.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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

import com.alibaba.fastjson.JSON;
import com.fenralia.app.editcolumn.ChannelManage;
import com.fenralia.app.editcolumn.SQLHelper;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.cebian.NavigateTagBean;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Implements the click, item-click, grid long-press and delete listener interfaces so one instance
 * handles its own header buttons, user-grid taps and the adapter's delete callbacks.
 */
public class EditColumnView extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener, DragGrid.OnGridLongClickListener, DragAdapter.OnDeleteListener {

    ImageView mCloseView;
    Context mContext;
    TextView mEditView;
    public ScrollView mScrollView;
    DragAdapter userAdapter;
    private DragGrid userGridView;

    // 频道管理频道
    private ArrayList<CatalogItem> mServiceShowData;    // 传入的数据 (服务端给出的频道信息)

    /**
     * Catalog items whose snavigate_type is 3, rebuilt on each initData; their running count sets
     * where a new type-3 channel is inserted into otherChannelList.
     */
    private ArrayList<CatalogItem> mServiceOtherData;

    /**
     * Created lazily by getSQLHelper and reused for every ChannelManage call.
     */
    private SQLHelper sqlHelper;

    /**
     * The list last passed to setData; every catid lookup (isDataHaveOnServer, getShowData,
     * getChangeData) searches it.
     */
    List<CatalogItem> mCatalogItems;
    /**
     * Baseline order that getReultData compares the edited order against.
     */
    List<CatalogItem> mCurrCatalogItems;

    /**
     * Channels not in the user grid; split by tag name into channelMap in initData and rebuilt
     * from channelMap in saveChannel.
     */
    ArrayList<ChannelItem> otherChannelList = new ArrayList<>();
    /**
     * Channels shown in the user grid; the same list object is handed to the DragAdapter.
     */
    ArrayList<ChannelItem> userChannelList = new ArrayList<>();

    List<String> channelList;

    /**
     * True while a move animation runs; onItemClick ignores taps then.
     */
    boolean isMove = false;

    /**
     * Key passed to every ChannelManage read and write, so each parent id keeps its own stored
     * channel set.
     */
    private String parentNid = null;
    private LinearLayout mRootParentView;

    public void setCataLogId(String nid){
        parentNid = nid;
    }

    /**
     * Ids stored before setData writes the new data; index j pairs with mOldType.get(j).
     */
    List<Integer> mOldIds;

    /**
     * Stored snavigate_type values, parallel to mOldIds.
     */
    List<Integer> mOldType;

    /**
     * Tag metadata parsed from the MMKV string CHANNEL_LIST; its order sets the order of the tag
     * views.
     */
    List<NavigateTagBean.DataBean.MetaBean> channelTagList = new ArrayList<>();

    /**
     * Tag name to the other channels carrying that tag; saveChannel flattens all its lists into
     * the saved other channels.
     */
    public Map<String, List<ChannelItem>> channelMap = new HashMap<>();

    /**
     * Tag name to the NavigateTagView built for it; onDelete and MoveAnim use it to find the
     * target group of a channel.
     */
    public Map<String, NavigateTagView> navigateTagViewMap = new HashMap<>();

    OnChangeListener mChangeListener;

    /**
     * Start time for the elapsed-time log lines in setData and initData.
     */
    long loadStartTime = 0;

    public EditColumnView(Context context) {
        super(context);
        mContext = context;
        initExpandView();
    }

    public EditColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initExpandView();
    }

    public EditColumnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initExpandView();
    }

    /**
     * Entry point once the server list arrives; the view must already be inflated, since initData
     * uses the grid and the parent layout.
     */
    public void setData(List<CatalogItem> data) {
        android.util.Log.e("LYOAKE2", "开始");
        loadStartTime = System.currentTimeMillis();
        // IS_EDITING is written by the adapter's exchange callback and by MoveAnim; when it is not
        // set, the stored channels for parentNid are deleted before anything is read back.
        boolean isEdit = MMKV.defaultMMKV().getBoolean("IS_EDITING",false);
        if (!isEdit) {
            ChannelManage.getManage(getSQLHelper()).deleteAllChannel(parentNid);
        }
        try {
                mCatalogItems = data;
                // Old ids and types are read before ChannelManage.setData stores the new list, so
                // initData can compare the previous grouping with the new types.
                mOldIds = ChannelManage.getManage(getSQLHelper()).getSaveOldID(parentNid);
                mOldType = ChannelManage.getManage(getSQLHelper()).getSaveOldType(parentNid);
                ChannelManage.getManage(getSQLHelper()).setData(data, parentNid);

                android.util.Log.e("LYOAKE2", "before initData " + (System.currentTimeMillis() - loadStartTime));
                loadStartTime = System.currentTimeMillis();
                initData();

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void setCurrShowData(List<CatalogItem> channel_previous) {
        mCurrCatalogItems = channel_previous;
    }

    /**
     * Returns null rather than throwing when pos is outside the user list.
     */
    public ChannelItem getShowCatalog(int pos){
        ChannelItem channelItem;
        try {
            channelItem =userChannelList.get(pos);
        }catch (Exception e){
            e.printStackTrace();
            channelItem =null;
        }
        return channelItem;
    }

    /**
     * Reloads both lists from storage, then, only when old ids exist, walks the server list to
     * move, insert and rename channels, prunes ids the server dropped, and rebuilds the adapter,
     * tag buckets and tag views.
     */
    private void initData() {
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(getSQLHelper()).getUserChannel(parentNid);
        otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(getSQLHelper()).getOtherChannel(parentNid);
        mServiceShowData = new ArrayList<>();
        mServiceOtherData = new ArrayList<>();
        if (mOldIds != null && mOldIds.size() > 0) {
            for (int i = 0; i < mCatalogItems.size(); i++) {
                CatalogItem catalogitem = mCatalogItems.get(i);
                // Type 3 marks a server item for the other group; every other type counts toward
                // the user grid.
                if (catalogitem.getSnavigate_type() == 3) {
                    mServiceOtherData.add(catalogitem);
                } else {
                    mServiceShowData.add(catalogitem);
                }
                // Stays -1 when this catid is not among the stored old ids, which sends it to the
                // new-channel branch below.
                int k = -1;
                for (int j = 0; j < mOldIds.size(); j++) {
                    Log.i("test", "catalogitem.getCatid():" + catalogitem.getCatid() + "    mOldIds.get(j):" +
                            String.valueOf(mOldIds.get(j)));
                    if (Integer.parseInt(catalogitem.getCatid()) == mOldIds.get(j)) {
                        Log.i("test", "oldtype" + String.valueOf(mOldType.get(j)) + "  new type:" + catalogitem.getSnavigate_type());
                        // The stored type differs from the server's: a channel now of type 3 moves
                        // from the user list to the other list unless it is already there, and a
                        // channel now of any other type moves the opposite way. For example, id 12
                        // stored as type 1 and now type 3 is taken out of userChannelList and
                        // appended to otherChannelList.
                        if (mOldType.get(j) != catalogitem.getSnavigate_type()) {
                            if (catalogitem.getSnavigate_type() == 3) {
                                boolean isInNewLable = false;
                                for (int k1 = 0; k1 < otherChannelList.size(); k1++) {
                                    if (otherChannelList.get(k1).getId() == Integer.parseInt(catalogitem.getCatid())) {
                                        isInNewLable = true;
                                    }
                                }
                                if (!isInNewLable) {
                                    for (int k1 = 0; k1 < userChannelList.size(); k1++) {
                                        if (userChannelList.get(k1).getId() == Integer.parseInt(catalogitem.getCatid())) {
                                            otherChannelList.add(userChannelList.get(k1));
                                            userChannelList.remove(k1);
                                        }
                                    }
                                }
                            } else {
                                boolean isInNewLable = false;
                                for (int k1 = 0; k1 < userChannelList.size(); k1++) {
                                    if (userChannelList.get(k1).getId() == Integer.parseInt(catalogitem.getCatid())) {
                                        isInNewLable = true;
                                    }
                                }
                                if (!isInNewLable) {
                                    for (int k1 = 0; k1 < otherChannelList.size(); k1++) {
                                        if (otherChannelList.get(k1).getId() == Integer.parseInt(catalogitem.getCatid())) {
                                            userChannelList.add(otherChannelList.get(k1));
                                            otherChannelList.remove(k1);
                                        }
                                    }
                                }
                            }
                        }
                        k = 1;
                        break;
                    }
                }
                // New channel: it is added only when isItemRe finds its id in neither list. It
                // goes to the index equal to the count of same-group server items so far,
                // including itself; e.g. the third non-type-3 item is inserted at index 3 when
                // userChannelList already has at least 3 entries, and appended otherwise.
                if (k == -1) {
                    if (isItemRe(Integer.parseInt(catalogitem.getCatid()))) {
                        if (catalogitem.getSnavigate_type() == 3) {
                            if (mServiceOtherData.size() <= otherChannelList.size()) {
                                otherChannelList.add(mServiceOtherData.size(), new ChannelItem(Integer.parseInt(catalogitem.getCatid()), catalogitem.getCatname(), mServiceOtherData.size(), 0, catalogitem.getSnavigate_type(),catalogitem.getTag_name()));
                            } else {
                                otherChannelList.add(new ChannelItem(Integer.parseInt(catalogitem.getCatid()), catalogitem.getCatname(), mServiceOtherData.size(), 0, catalogitem.getSnavigate_type(),catalogitem.getTag_name()));
                            }
                        } else {
                            if (mServiceShowData.size() <= userChannelList.size()) {
                                userChannelList.add(mServiceShowData.size(), new ChannelItem(Integer.parseInt(catalogitem.getCatid()), catalogitem.getCatname(), mServiceShowData.size(), 1, catalogitem.getSnavigate_type(),catalogitem.getTag_name()));
                            } else {
                                userChannelList.add(new ChannelItem(Integer.parseInt(catalogitem.getCatid()), catalogitem.getCatname(), mServiceShowData.size(), 1, catalogitem.getSnavigate_type(),catalogitem.getTag_name()));
                            }
                        }

                    }
                }
                // Whatever list holds the id, its type and name are refreshed from the server
                // item.
                for (int j = 0; j < userChannelList.size(); j++) {
                    if (Integer.parseInt(catalogitem.getCatid()) == userChannelList.get(j).getId()) {
                        userChannelList.get(j).setSnavigate_type(catalogitem.getSnavigate_type());
                        userChannelList.get(j).setName(catalogitem.getCatname());
                    }
                }

                for (int j = 0; j < otherChannelList.size(); j++) {
                    if (Integer.parseInt(catalogitem.getCatid()) == otherChannelList.get(j).getId()) {
                        otherChannelList.get(j).setSnavigate_type(catalogitem.getSnavigate_type());
                        otherChannelList.get(j).setName(catalogitem.getCatname());
                    }

                }
            }
        }
        // Pruning runs only when the local lists together hold more entries than the server list;
        // e.g. 5 local and 4 server entries remove every local id absent from mCatalogItems. The
        // j-- keeps the index on the element that shifted into the removed slot.
        if (userChannelList.size() + otherChannelList.size() > mCatalogItems.size()) {
            for (int j = 0; j < userChannelList.size(); j++) {
                if (isDataHaveOnServer(userChannelList.get(j).getId())) {
                    userChannelList.remove(j--);
                }
            }
            for (int j = 0; j < otherChannelList.size(); j++) {
                if (isDataHaveOnServer(otherChannelList.get(j).getId())) {
                    otherChannelList.remove(j--);
                }
            }
        }
        userAdapter = new DragAdapter(mContext, userChannelList);
        // The adapter reports edit-state changes into IS_EDITING, which the next setData reads.
        userAdapter.setOnExchangeListner(new DragAdapter.OnExchangeListner() {
            @Override
            public void onChanged(Boolean isEditing) {
               MMKV.defaultMMKV().putBoolean("IS_EDITING",isEditing);
            }
        });
        userAdapter.setOnDeleteListener(this);

        Iterator it = otherChannelList.iterator();

        // Tag views from an earlier call are detached from the parent layout before the maps are
        // cleared, so repeated setData calls do not stack duplicate groups.
        channelTagList.clear();
        channelMap.clear();
        for (NavigateTagView oldTagView : navigateTagViewMap.values()) {
            mRootParentView.removeView(oldTagView);
        }
        navigateTagViewMap.clear();

        // An empty string leaves channelTagList empty, so no buckets and no tag views are created.
        String tagsString = MMKV.defaultMMKV().getString("CHANNEL_LIST","");

        if (!TextUtils.isEmpty(tagsString)) {

            List<NavigateTagBean.DataBean.MetaBean> metaBeans = JSON.parseArray(tagsString, NavigateTagBean.DataBean.MetaBean.class);

            channelTagList.addAll(metaBeans);
        }

        // Each tag name gets an empty bucket; earlier tags and NavigateTagViews are removed
        // above, so a second call to setData rebuilds the groups once.
        for (int i = 0; i < channelTagList.size(); i++) {

            channelMap.put(channelTagList.get(i).name, new ArrayList<>());

        }

        // Other channels whose tag name has no bucket join no group, and saveChannel rebuilds
        // otherChannelList from the buckets alone.
        while (it.hasNext()) {
            ChannelItem newsChannelInfoItem = (ChannelItem) it.next();
            String tagName = newsChannelInfoItem.getTag_name();
            List<ChannelItem> infoItems = channelMap.get(tagName);
            if (infoItems!=null){

                infoItems.add(newsChannelInfoItem);

            }
        }

        //视图设置;
        userGridView.setOnItemClickListener(this);

        addNavigateTag(mRootParentView);

        android.util.Log.e("LYOAKE2", " initData " + (System.currentTimeMillis() - loadStartTime));

    }

    public List<ChannelItem> getUserChannelList(){
        return userChannelList;
    }

    /**
     * The back key is consumed here and routed to close, which animates out and saves.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setVisibility(int visibility) {
        // Visible binds the real adapter; any other state binds an empty placeholder adapter, so
        // the hidden grid holds no channel items.
        if (visibility == View.VISIBLE) {
            userGridView.setAdapter(userAdapter);
        } else {
            userGridView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1));
        }
        super.setVisibility(visibility);
    }

    // 该id不在任何现有频道中时返回true
    public boolean isItemRe(int id) {
        for (int i = 0; i < userChannelList.size(); i++) {
            if (id == userChannelList.get(i).getId()) {
                return false;
            }
        }
        for (int i = 0; i < otherChannelList.size(); i++) {
            if (id == otherChannelList.get(i).getId()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when id matches no catid in mCatalogItems, i.e. the server no longer lists it.
     * Each catid goes through Integer.parseInt, so a non-numeric catid throws
     * NumberFormatException.
     */
    private boolean isDataHaveOnServer(int id) {
        for (CatalogItem catalogItem : mCatalogItems) {
            if (id == Integer.parseInt(catalogItem.getCatid())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Synchronized because saveChannel calls it from the background task in closeProcess; if
     * SQLHelper construction throws NameNotFoundException it returns null and the next call tries
     * again.
     */
    public synchronized SQLHelper getSQLHelper() {
        if (sqlHelper == null) {
            try {
                sqlHelper = new SQLHelper(mContext);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sqlHelper;
    }


    /**
     * Runs from every constructor; the layout is inflated without a parent and then added as this
     * FrameLayout's child, so the grid and parent layout are ready before setData.
     */
    private void initExpandView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_edit_column, null);

        mScrollView = view.findViewById(R.id.scroll_view);

        mCloseView = view.findViewById(R.id.btn_close_the_exp);

        mEditView = view.findViewById(R.id.tx_commit);

        mEditView.setTextColor(DefaultBgUtil.getTintColor(mContext));

        mEditView.setOnClickListener(this);

        mCloseView.setOnClickListener(this);

        userGridView = view.findViewById(R.id.userGridView);

        userGridView.setOnGridLongClickListener(this);

        mRootParentView = view.findViewById(R.id.layout_parent);

        addView(view);

    }

    /**
     * Adds one NavigateTagView per tag, in channelTagList order, below the existing children, each
     * fed its tag's bucket, the shared user adapter and grid, and this view for callbacks.
     */
    private void addNavigateTag(LinearLayout parent){

        for (int i = 0; i < channelTagList.size(); i++) {
            NavigateTagView navigateTagView = new NavigateTagView(mContext);
            navigateTagView.setChannelName(channelTagList.get(i).name);

            navigateTagView.setGridData(mContext, (ArrayList<ChannelItem>) channelMap.get(channelTagList.get(i).name));

            navigateTagView.setUserAdapter(userAdapter);
            navigateTagView.setUserGridView(userGridView);
            navigateTagView.setEditColumnView(this);
            navigateTagViewMap.put(channelTagList.get(i).name,navigateTagView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen10);

            parent.addView(navigateTagView,layoutParams);
        }
    }

    /**
     * The edit button flips the adapter's isEdit flag and swaps its label; the close button runs
     * close.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_close_the_exp) {
            close();
        } else if (viewId == R.id.tx_commit) {

            if (userAdapter.isEdit) {
                userAdapter.isEdit = false;
                mEditView.setText("编辑");
                userAdapter.notifyDataSetChanged();

            } else {
                userAdapter.isEdit = true;
                mEditView.setText(R.string.complete);
                userAdapter.notifyDataSetChanged();

            }
        }
    }


    /**
     * Leaves edit mode first, so the grid redraws in normal mode before the exit animation starts.
     */
    public void close() {
        // 进行保存

        userAdapter.isEdit = false;
        mEditView.setText("编辑");

        userAdapter.notifyDataSetChanged();

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.edit_nav_close);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Hiding first swaps in the empty grid adapter through setVisibility, then
            // closeProcess saves and reports.
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                closeProcess();
            }
        });
        startAnimation(animation);
    }

    /**
     * Copies the tag views into a list, then sets the show-more state on each.
     */
    private void setTagViewShow(boolean show){
        Iterator it2 = navigateTagViewMap.values().iterator();
        List<NavigateTagView> navigateTagViews = new ArrayList<>();
        while (it2.hasNext()) {
            NavigateTagView navigateTagView = (NavigateTagView) it2.next();

            navigateTagViews.add(navigateTagView);
        }
        for (int i = 0; i < navigateTagViews.size(); i++) {
            navigateTagViews.get(i).setShowMore(show);
        }
    }

    AsyncTask lastTask;
    /**
     * Cancels any earlier task still running, so only the latest close delivers a result. The
     * background step saves both lists and then computes the changed order; onPostExecute passes
     * that result, null when the order is unchanged, to the listener on the UI thread. Each call
     * runs on a new cached thread pool.
     */
    public void closeProcess() {
        if (lastTask!=null){
            lastTask.cancel(true);
        }
        lastTask = new AsyncTask<Void, Void, List<CatalogItem>>() {
            @Override
            protected List<CatalogItem> doInBackground(Void... voids) {
                saveChannel();

                List<CatalogItem> data = getReultData();
                return data;
            }

            @Override
            protected void onPostExecute(List<CatalogItem> catalogItems) {
                super.onPostExecute(catalogItems);

                if (mChangeListener != null){
                    mChangeListener.onChange(catalogItems);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());

    }

    public void setOnChangeListener(OnChangeListener l) {
        mChangeListener = l;
    }

    OnChannelSelectLisener mOnChannelSelectLisener;

    public void setOnChannelSelectLisener(OnChannelSelectLisener l) {
        mOnChannelSelectLisener = l;
    }

    /**
     * Taps count only on the user grid outside edit mode with a listener set; the view closes and
     * the position is delivered 500 ms later.
     */
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (isMove) {
            return;
        }
        if (parent.getId() == R.id.userGridView) {
            if (!userAdapter.isEdit) {
                if (mOnChannelSelectLisener != null) {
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
    }

    /**
     * 点击ITEM移动动画
     *
     * @param moveView
     * @param startLocation
     * @param endLocation
     * @param moveChannel
     * @param clickGridView 当前点击的GRID
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ChannelItem moveChannel,
                          final GridView clickGridView) {
        int[] initLocation = new int[2];
        moveView.getLocationInWindow(initLocation);
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        moveAnimation.setDuration(300L);
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mMoveView);
                // instanceof 判断点击的是DragGrid还是其他GridView
                MMKV.defaultMMKV().putBoolean("IS_EDITING",true);
                // A move that started in the user grid ends in the tag group of the channel, so
                // that group's hidden item is shown; otherwise the user grid's hidden item is
                // shown.
                if (clickGridView instanceof DragGrid) {
                    NavigateTagView navigateTagView = navigateTagViewMap.get(moveChannel.getTag_name());

                    if (navigateTagView != null) {
                        navigateTagView.getOtherAdapter().setVisible(true);
                       navigateTagView.getOtherAdapter().notifyDataSetChanged();

                    }
                } else {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    navigateTagViewMap.get(moveChannel.getName()).getOtherAdapter().remove();
                }

                isMoveEnd = true;

                isMove = false;
            }
        });
    }

    /**
     * The window coordinates become the view's left and top margins inside the full-size overlay,
     * so the snapshot starts where the original item sits.
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动的ITEM对应的ViewGroup布局容器
     */
    private ViewGroup getMoveViewGroup() {
        // 创建移动VIEW对应的布局
        LinearLayout moveLinearLayout = new LinearLayout(mContext);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 获得点击的item的对应view，
     */
    private ImageView getView(View itemView) {
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
        itemView.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(mContext);
        iv.setImageBitmap(bitmap);
        return iv;
    }

    private boolean isMoveEnd = true;

    public void onLong() {

    }

    /**
     * Stores the page index and passes it to the user adapter, if one exists yet, for redrawing.
     */
    public void currPage(int pageIndex) {
        CurrPag = pageIndex;
        if (userAdapter!=null){
            userAdapter.pageTag(pageIndex);
            userAdapter.notifyDataSetChanged();
        }
    }

    int CurrPag = 0;

    public void setTagView(){
        Iterator it2 = navigateTagViewMap.values().iterator();
        List<NavigateTagView> navigateTagViews = new ArrayList<>();
        while (it2.hasNext()) {
            NavigateTagView navigateTagView = (NavigateTagView) it2.next();

            navigateTagViews.add(navigateTagView);
        }
        for (int i = 0; i < navigateTagViews.size(); i++) {
            // Copy taken first because the same list is cleared next.
            List<ChannelItem> otherChannelList = new ArrayList<>(navigateTagViews.get(i).getOtherChannelList());

            // The list is cleared and then refilled from a copy of itself before the adapter is
            // refreshed.
            navigateTagViews.get(i).getOtherChannelList().clear();
            navigateTagViews.get(i).getOtherChannelList().addAll(otherChannelList);
            navigateTagViews.get(i).getOtherAdapter().notifyDataSetChanged();
        }
    }

    /**
     * onDelete回调方法, 将item从DragGrid删除
     *
     * @param dragAdapter
     * @param itemView    需要移动的itemView
     * @param position    itemView的位置
     */
    public void onDelete(final DragAdapter dragAdapter, View itemView, int position) {
        if (position != 0) {
            final ImageView moveImageView = getView(itemView);
            if (moveImageView != null && isMoveEnd) {
                isMoveEnd = false;
                TextView newTextView = (TextView) itemView.findViewById(R.id.text_item);
                final int[] startLocation = new int[2];
                newTextView.getLocationInWindow(startLocation);
                final ChannelItem channel = dragAdapter.getItem(position);// 获取点击的频道内容
                final NavigateTagView navigateTagView = navigateTagViewMap.get(channel.getTag_name());

                if (navigateTagView == null) {
                    isMoveEnd = true;
                    ToastUtil.showCustomView(mContext, "频道未分类！");
                    return;
                }
                final GridView moveGird = navigateTagView.getGridView();

                navigateTagView.getOtherAdapter().addItem(channel);
                navigateTagView.getOtherAdapter().setVisible(false);

                channelMap.get(channel.getTag_name()).add(channel);
                otherChannelList.add(channel);

                // The 50 ms delay lets the tag grid lay out the new item before its last visible
                // child is measured as the target, or the grid itself when that child is absent;
                // any other failure there is swallowed and the delete does not complete.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            final int[] endLocation = new int[2];
                            // 获取终点的坐标
                            View lastChild = moveGird.getChildAt(moveGird.getLastVisiblePosition());
                            (lastChild != null ? lastChild : moveGird).getLocationInWindow(endLocation);
                            // The user adapter drops the item only after the target location is
                            // measured, then MoveAnim animates the snapshot there.
                            userAdapter.setRemove(position);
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
     * Returns the edited order when sizes differ or any index holds a different catid, e.g.
     * current a,b,c against edited a,c,b differs at index 1; returns null when both match, meaning
     * nothing changed.
     */
    public List<CatalogItem> getReultData() {
        List<CatalogItem> changeData = getChangeData();
        if (mCurrCatalogItems != null &&
                changeData != null && changeData.size() == mCurrCatalogItems.size()) {
            for (int x = 0; x < changeData.size(); x++) {
                if (!changeData.get(x).getCatid().equals(mCurrCatalogItems.get(x).getCatid())) {
                    return changeData;
                }
            }
        }
        if (changeData.size() > mCurrCatalogItems.size() || changeData.size() < mCurrCatalogItems.size()) {
            return changeData;
        }
        return null;
    }

    /**
     * Maps userChannelList to catalog items by id, in grid order, skipping ids missing from
     * mCatalogItems.
     */
    public List<CatalogItem> getShowData() { //用户当前id数据

        List<CatalogItem> showCatalogItemList = new ArrayList<CatalogItem>();
        for (int i = 0; i < userChannelList.size(); i++) {
            int id = userChannelList.get(i).getId();
            for (CatalogItem catalogItem : mCatalogItems) {
                if (id == Integer.parseInt(catalogItem.getCatid())) {
                    showCatalogItemList.add(catalogItem);
                    break;
                }
            }
        }
        return showCatalogItemList;
    }


    /**
     * Same mapping as getShowData but from the adapter's list, which reflects drags and deletes.
     */
    private List<CatalogItem> getChangeData() { //用户当前id数据（拖拽）

        List<CatalogItem> showCatalogItemList = new ArrayList<>();
        List<ChannelItem> showChannelItemList = userAdapter.getChannnelLst();
        for (int i = 0; i < showChannelItemList.size(); i++) {
            int id = showChannelItemList.get(i).getId();
            for (CatalogItem catalogItem : mCatalogItems) {
                if (id == Integer.parseInt(catalogItem.getCatid())) {
                    showCatalogItemList.add(catalogItem);
                    break;
                }
            }
        }
        return showCatalogItemList;
    }

    /**
     * Runs on the closeProcess background thread. The user channels are written from the adapter's
     * list after the parentNid set is cleared; the other channels are rebuilt from all channelMap
     * buckets, in HashMap iteration order, replacing the field's contents before being stored.
     */
    public void saveChannel() {
        ChannelManage.getManage(getSQLHelper()).deleteAllChannel(parentNid);
        ChannelManage.getManage(getSQLHelper()).saveUserChannel(userAdapter.getChannnelLst(),parentNid);
        List<ChannelItem> otherChannelList  = new ArrayList<>();

        for (List<ChannelItem> channelItemList : channelMap.values())
        {
            otherChannelList.addAll(channelItemList);
        }
        this.otherChannelList.clear();
        this.otherChannelList.addAll(otherChannelList);

        ChannelManage.getManage(getSQLHelper()).deleteOtherChannel();
        ChannelManage.getManage(getSQLHelper()).saveOtherChannel(otherChannelList,parentNid);

    }

    /**
     * Renames the user channel at index and persists it; an index past the end of the list is
     * ignored.
     */
    public void updateChannelItem(CatalogItem catalogItem, int index) {
        if (userChannelList != null && index < userChannelList.size()) {
            userChannelList.get(index).setName(catalogItem.getCatname());
            ChannelManage.getManage(getSQLHelper()).updateUserChannel(userChannelList.get(index));
        }
    }

    /**
     * The toggle is driven by the label text: "更多" expands the group and switches the label and
     * icon, and any other text collapses it back.
     */
    public void addMoreListener(final TextView tv, final OtherAdapter otherAdapter) {
        tv.setOnClickListener(new OnClickDeWeight() {
            @Override
            public void onClickDeWeight(View view) {
                if ("更多".equals(tv.getText().toString())) {

                    tv.setText("收起");
                    otherAdapter.showMore();
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                            null, ContextCompat.getDrawable(view.getContext(), R.drawable.appfac_dh_channel_more),
                            null);

                } else {
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                            null, ContextCompat.getDrawable(view.getContext(), R.drawable.appfac_dh_channel_close),
                            null);
                    otherAdapter.hideMore();
                    tv.setText("更多");
                }
            }
        });
    }

    /**
     * Receives the tapped position in the user grid after close has started.
     */
    public interface OnChannelSelectLisener {
        public void onSelect(int position);

    }

    /**
     * Receives the new ordered catalog list, or null when the order did not change.
     */
    public interface OnChangeListener {

        public void onChange(List<CatalogItem> data);
    }

}
