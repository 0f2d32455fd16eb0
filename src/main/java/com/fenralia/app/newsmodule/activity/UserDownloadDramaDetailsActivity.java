/*
 * Shows the completed downloads of one group, whose name comes from the "name" intent extra, and
 * lets the user delete or play them. Rows are loaded from DownloadDB's "downloadcomplete" table
 * into mCompleteDownLoad, which DownLoadListAdapter renders. Each row's selection lives in its
 * isChoce flag. The title-bar button toggles edit mode, which shows the selection icons and the
 * bottom bar with select-all and delete. Every deletion path (swipe, batch) removes records
 * through the DB helper, reloads the list from the table, notifies the adapter and calls
 * totalSelect to refresh the delete label.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenralia.app.assembly.common.MD5Encoder;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.DownLoad;
import com.fenralia.app.newsmodule.utils.DownloadDB;
import com.fenralia.app.newsmodule.utils.MathTool;

import java.util.ArrayList;

/**
 * 剧集下载详情编辑界面
 */

public class UserDownloadDramaDetailsActivity extends BaseBackActivity implements View.OnClickListener {

    // 完成下载剧集ListView
    SwipeMenuListView mDownLoadList;
    // 完成下载数据源
    ArrayList<DownLoad> mCompleteDownLoad = new ArrayList<>();
    // 编辑状态（默认不可编辑）
    boolean isEdit = false;
    // 是否全选列表
    boolean isSelectAll = false;
    //删除
    TextView tx_delet;
    //全选
    TextView tx_select_all;
    RelativeLayout bottoms;
    DownLoadListAdapter mDownLoadListAdapter;
    DownloadDB mDownLoadDb;
    String xjName;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_downedit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_episode_cache);
        setMoreText(R.string.edit);
        // When the extra is missing, xjName stays null, the initial load is skipped and the list
        // starts empty.
        xjName = getIntent().getStringExtra("name");
        mDownLoadDb = new DownloadDB(this);
        if (xjName != null) {
            mCompleteDownLoad.addAll(mDownLoadDb.getDownLoadGroupData("downloadcomplete", xjName));
        }
        initView();
    }

    private void initView() {
        bottoms = findViewById(R.id.bottoms);
        mDownLoadList = (SwipeMenuListView) findViewById(R.id.download_list);
        //删除
        tx_delet = findViewById(R.id.tx_delet);
        //全选
        tx_select_all = findViewById(R.id.tx_select_all);
        tx_select_all.setOnClickListener(this);
        tx_delet.setOnClickListener(this);
        // initListBuild creates mDownLoadListAdapter, so moreClicked, selectAll and the delete
        // paths, which all notify it, depend on initView having run first.
        initListBuild();
        bottoms.setVisibility(View.GONE);
        mMoreText.setOnClickListener(moreClickListener);
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        // Leaving edit mode clears every isChoce flag and resets the select-all label, so no
        // hidden selection carries over into the next edit session.
        if (isEdit) {
            mMoreText.setText(R.string.edit);
            isEdit = false;
            tx_select_all.setText(R.string.select_all);
            selectAll(false);

        } else {
            isEdit = true;
            mMoreText.setText(R.string.cancel);
        }
        bottoms.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The refresh makes getView re-evaluate isEdit and show or hide each row's selection icon.
        mDownLoadListAdapter.notifyDataSetChanged();
    }


    private void initListBuild() {
        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0, 0)));
                // set item width
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dimen90));
                deleteItem.setTitle(R.string.delete);
                // The title size is the dimen18 pixel size passed through Utility.px2DP before
                // being handed to the swipe item.
                deleteItem.setTitleSize(Utility.px2DP(UserDownloadDramaDetailsActivity.this, getResources().getDimensionPixelSize(R.dimen.dimen18)));
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // When Utility.isBirdLanguageConfig reports true, rows swipe right to open the menu;
        // otherwise they swipe left.
        if (Utility.isBirdLanguageConfig(this)) {
            mDownLoadList.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
        } else {
            mDownLoadList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        }
        mDownLoadList.setMenuCreator(creator);
        mDownLoadList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
                switch (index) {
                    // Index 0 is the only item the creator adds, the red delete item.
                    case 0:
                        mDownLoadDb.delectSdData(mCompleteDownLoad.get(position));
                        mDownLoadDb.deleteData(mCompleteDownLoad.get(position), "downloadcomplete");
                        // The list is rebuilt from the table rather than edited in place, so later
                        // positions match what is stored after the removal.
                        mCompleteDownLoad.clear();
                        mCompleteDownLoad.addAll(mDownLoadDb.getDownLoadGroupData("downloadcomplete", xjName));
                        mDownLoadListAdapter.notifyDataSetChanged();
                        Toast.makeText(UserDownloadDramaDetailsActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                        // The removed row may have been selected, so the delete count is
                        // recomputed.
                        totalSelect();
                        break;
                }
                // Returning false lets the swipe library close the open menu after the click.
                return false;
            }
        });
        mDownLoadListAdapter = new DownLoadListAdapter();
        mDownLoadList.setAdapter(mDownLoadListAdapter);
        mDownLoadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode a row tap does nothing; playback starts only from the row's
                // tx_toPlay view.
                if (isEdit) {
                    mCompleteDownLoad.get(position).isChoce = !mCompleteDownLoad.get(position).isChoce;
                    totalSelect();
                    mDownLoadListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 15dp gives
        // 22.5 + 0.5 = 23.0, so 23 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tx_delet) {
            deletSelect();

        } else if (id == R.id.tx_select_all) {
            // The same button both selects and clears all rows, with its label switching to match
            // the next action.
            isSelectAll = !isSelectAll;
            tx_select_all.setText(isSelectAll ? R.string.cancel_select_all : R.string.select_all);
            selectAll(isSelectAll);

        } else if (id == R.id.tx_toPlay) {
            // The tag is the row position set in getView, and only rows that did not fail get it.
            int position = (int) v.getTag();
            Intent play = new Intent(this, DownloadPlayActivity.class);
            // The file name is the MD5 of url + names + id, the same key string getView passes to
            // MathTool.checkFileSize, so the size shown and the file played refer to the same
            // cache entry.
            play.putExtra("path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/appfactory/videocach/" + MD5Encoder.encode(mCompleteDownLoad.get(position).getUrl() + mCompleteDownLoad.get(position).getNames() + mCompleteDownLoad.get(position).getId()) + ".mp4");
            startActivity(play);
        }
    }

    /**
     * 批量删除
     */
    private void deletSelect() {
        boolean isHasSelect = false;
        // The list is not changed inside the loop, so indices stay valid while each selected
        // record is removed; the reload happens once afterwards.
        for (int i = 0; i < mCompleteDownLoad.size(); i++) {
            if (mCompleteDownLoad.get(i).isChoce) {
                mDownLoadDb.delectSdData(mCompleteDownLoad.get(i));
                mDownLoadDb.deleteData(mCompleteDownLoad.get(i), "downloadcomplete");
                isHasSelect = true;
            }
        }
        // With nothing selected, no reload or adapter refresh is done.
        if (isHasSelect) {
            mCompleteDownLoad.clear();
            mCompleteDownLoad.addAll(mDownLoadDb.getDownLoadGroupData("downloadcomplete", xjName));
            mDownLoadListAdapter.notifyDataSetChanged();
        }
        totalSelect();
    }

    /**
     * 列表全选
     */
    private void selectAll(boolean is) {
        for (int i = 0; i < mCompleteDownLoad.size(); i++) {
            mCompleteDownLoad.get(i).isChoce = is;
        }
        totalSelect();
        mDownLoadListAdapter.notifyDataSetChanged();
    }

    /**
     * Counts selected rows and updates the delete button. For example, three selected rows give
     * the delete string followed by "(3)" in orange; zero gives the plain string in gray.
     */
    private int totalSelect() {
        int isSelect = 0;
        for (int i = 0; i < mCompleteDownLoad.size(); i++) {
            if (mCompleteDownLoad.get(i).isChoce) {
                isSelect = isSelect + 1;
            }
        }
        if (isSelect > 0) {
            tx_delet.setTextColor(0xfff88b38);
            tx_delet.setText(getResources().getString(R.string.delete) + "(" + isSelect + ")");

        } else {
            tx_delet.setTextColor(getResources().getColor(R.color.libs_gray_999));
            tx_delet.setText(R.string.delete);
        }
        return isSelect;
    }

    /**
     * 完成下载剧集列表适配器
     */
    class DownLoadListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCompleteDownLoad.size();
        }

        /**
         * Rows are addressed only by position; the click and menu handlers index mCompleteDownLoad
         * directly instead of using getItem or getItemId.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            final DownLoad task = mCompleteDownLoad.get(i);
            // A new row view is inflated only when there is no recycled view to reuse; its
            // children are cached in a ViewHolder stored as the view's tag.
            if (view == null) {
                holder = new ViewHolder();
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_download_edit, null);
                holder.img_isSelect = (ImageView) inflate.findViewById(R.id.img_isSelect);
                holder.tx_names = (TextView) inflate.findViewById(R.id.tx_names);
                holder.tx_video_num = (TextView) inflate.findViewById(R.id.tx_video_num);
                holder.tx_video_size = (TextView) inflate.findViewById(R.id.tx_video_size);
                holder.tx_toPlay = (TextView) inflate.findViewById(R.id.tx_toPlay);
                inflate.setTag(holder);
                view = inflate;
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // These resets run before the status branch because a recycled view may still carry a
            // tag, listener or visibility from another row.
            holder.tx_toPlay.setVisibility(View.VISIBLE);
            holder.tx_toPlay.setTag(null);
            holder.tx_toPlay.setOnClickListener(null);
            holder.img_isSelect.setImageResource(task.isChoce ? R.drawable.download_select : R.drawable.download_no_select);
            // The selection icon is always updated from isChoce but is shown only in edit mode.
            holder.img_isSelect.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            // A tagId of "-1" or "-2" marks a failed download; these rows hide the size and never
            // get a position tag or click listener; any left on a recycled view from an earlier
            // row is cleared above.
            if (task.getTagId().equals("-1")) {
                holder.tx_video_num.setText(R.string.video_cache_faield);
                holder.tx_video_size.setVisibility(View.GONE);

            } else if (task.getTagId().equals("-2")) {
                holder.tx_video_num.setText(R.string.video_download_error);
                holder.tx_video_size.setVisibility(View.GONE);

            } else {
                holder.tx_video_size.setVisibility(View.VISIBLE);
                // The count text is always the digit 1 followed by the download_numvideo string.
                holder.tx_video_num.setText("1" + getResources().getString(R.string.download_numvideo));
                holder.tx_toPlay.setTag(i);
                holder.tx_toPlay.setOnClickListener(UserDownloadDramaDetailsActivity.this);
                MathTool.checkFileSize(holder.tx_video_size, task.getUrl() + task.getNames() + task.getId());
            }
            holder.tx_names.setText(task.getNames());
            return view;
        }


        /**
         * Holds a row's child views so that getView can rebind a recycled row without looking them
         * up again.
         */
        class ViewHolder {
            ImageView img_isSelect;
            TextView tx_toPlay;
            TextView tx_names, tx_video_num, tx_video_size;
        }
    }

}
