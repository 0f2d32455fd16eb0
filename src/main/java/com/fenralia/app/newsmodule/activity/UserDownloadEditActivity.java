/*
 * Shows the downloads stored under "downloadcomplete" in DownloadDB and lets the user mark rows,
 * mark all of them, delete the marked ones, or swipe one row to delete it. The list
 * mCompleteDownLoad is shared by the adapter, the click listeners and the delete paths, and each
 * entry's isChoce flag holds its selection. After any deletion the list is cleared and reloaded
 * from the database, the adapter is notified, and totalSelect recounts the marks to relabel the
 * delete button. Rows whose getIsXj() is "0" are single videos; any other row stands for a series,
 * which is deleted, counted and sized as a group.
 */
package com.fenralia.app.newsmodule.activity;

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
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenralia.app.assembly.common.MD5Encoder;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.DownLoad;
import com.fenralia.app.newsmodule.utils.DownloadDB;
import com.fenralia.app.newsmodule.utils.MathTool;

import java.util.ArrayList;

/**
 * 用户缓存下载编辑类
 */

public class UserDownloadEditActivity extends BaseBackActivity4NoDetail  implements View.OnClickListener{
    SwipeMenuListView mDownLoadList;
    DownLoadListAdapter mDownLoadListAdapter;
    /**
     * The new objects from a reload replace the old entries, so marks held in the old entries'
     * isChoce flags do not carry over.
     */
    ArrayList<DownLoad> mCompleteDownLoad = new ArrayList<>();
    DownloadDB mDownLoadDb;
    TextView tx_select_all,tx_delet;
    /**
     * Only onClick flips this. Toggling single rows or deleting rows leaves it and the select-all
     * label as they were.
     */
    boolean isSelectAll = false;

    @Override
    protected void moreClicked() {
        super.moreClicked();
        finish();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_downedit;
    }

    /**
     * Counts the entries with isChoce set and relabels the delete button. With three marked rows
     * it shows the delete string followed by "(3)"; with none it shows the plain string in gray.
     */
    private  int totalSelect(){
        int selected = 0;
        for (int i = 0;i<mCompleteDownLoad.size();i++){
            if (mCompleteDownLoad.get(i).isChoce){
                selected++;
            }
        }
        if(selected>0){
            tx_delet.setTextColor(0xFFF88B38);
            tx_delet.setText(getResources().getString(R.string.delete)+"("+selected+")");
        }else{
            tx_delet.setTextColor(getResources().getColor(R.color.libs_gray_999));
            tx_delet.setText(R.string.delete);
        }
        return selected;
    }

    /**
     * Deletes each marked entry through deleteData for a single video or deleteGroup for a series.
     * The list is reloaded only if something was deleted, but totalSelect always runs so the label
     * matches the list.
     */
    private void deletSelect(){
        boolean isDelet = false;
        for(int i = 0;i<mCompleteDownLoad.size();i++){
            if (mCompleteDownLoad.get(i).isChoce){
                // getIsXj() must not return null here, since equals is called on its result.
                if(mCompleteDownLoad.get(i).getIsXj().equals("0")){//单个视频
                    mDownLoadDb.deleteData(mCompleteDownLoad.get(i),"downloadcomplete");
                }else{ //系列视频
                    mDownLoadDb.deleteGroup(mCompleteDownLoad.get(i),"downloadcomplete");
                }
                isDelet = true;
            }
        }
        if(isDelet){
            mCompleteDownLoad.clear();
            mCompleteDownLoad.addAll(mDownLoadDb.getDownLoadData("downloadcomplete"));
            mDownLoadListAdapter.notifyDataSetChanged();
        }
        totalSelect();
    }

    /**
     * Sets every entry's flag to isSelect, then relabels the delete button and redraws the rows.
     */
    private void selectAll(boolean isSelect){
        for(int i = 0;i<mCompleteDownLoad.size();i++){
            if (isSelect){
                mCompleteDownLoad.get(i).isChoce = true;
            }else{
                mCompleteDownLoad.get(i).isChoce = false;
            }
        }
        totalSelect();
        mDownLoadListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dowload_catch);
        setMoreText(R.string.cancel);
        mDownLoadDb = new DownloadDB(this);
        // The data is loaded before initView so that the adapter already has its rows when it is
        // attached.
        mCompleteDownLoad.addAll(mDownLoadDb.getDownLoadData("downloadcomplete"));
        initView();
    }

    private void initView(){
        mDownLoadList = findViewById(R.id.download_list);
        tx_delet = findViewById(R.id.tx_delet);
        tx_select_all = findViewById(R.id.tx_select_all);
        tx_select_all.setOnClickListener(this);
        tx_delet.setOnClickListener(this);
        initListBuild();
        // mMoreText is not declared in this class; this wires it to moreClickListener, which leads
        // to moreClicked.
        mMoreText.setOnClickListener(moreClickListener);
    }

    /**
     * Builds one red delete item that is shown on swipe, attaches the adapter, and makes a tap
     * toggle a row's mark.
     */
    private void initListBuild(){
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF,
                        0x00, 0x00)));
                // set item width
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dimen90));
                // set item title
                deleteItem.setTitle(R.string.delete);
                // set item title fontsize
                deleteItem.setTitleSize(Utility.px2DP(UserDownloadEditActivity.this,getResources().getDimensionPixelSize(R.dimen.dimen18)));
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // The list swipes right when isBirdLanguageConfig returns true, and left otherwise.
        if(Utility.isBirdLanguageConfig(this)){
            mDownLoadList.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
        }else{
            mDownLoadList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        }
        // set creator
        mDownLoadList.setMenuCreator(creator);
        // listener item click event
        mDownLoadList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The creator adds only one item, so index 0 is the only case.
                switch (index){
                    case 0: // 删除
                        // Rows with tag id "-1" or "-2" skip this. For other rows the cached file
                        // is named by the MD5 of url + names + id plus ".mp4" under
                        // appfactory/videocach in external storage. The same url + names + id key
                        // is used for the size lookups in getView.
                        if(!mCompleteDownLoad.get(position).getTagId().equals("-1") && !mCompleteDownLoad.get(position).getTagId().equals("-2")){
                            FileUtil.delFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/appfactory/videocach/"+ MD5Encoder.encode(mCompleteDownLoad.get(position).getUrl()+mCompleteDownLoad.get(position).getNames()+mCompleteDownLoad.get(position).getId())+".mp4");
                        }
                        if(mCompleteDownLoad.get(position).getIsXj().equals("0")){//单个视频
                            mDownLoadDb.deleteData(mCompleteDownLoad.get(position),"downloadcomplete");
                        }else{ //系列视频
                            mDownLoadDb.deleteGroup(mCompleteDownLoad.get(position),"downloadcomplete");
                        }
                        // Reloads from the database rather than removing the entry at position, so
                        // a series deleted by deleteGroup disappears as a whole.
                        mCompleteDownLoad.clear();
                        mCompleteDownLoad.addAll(mDownLoadDb.getDownLoadData("downloadcomplete"));
                        mDownLoadListAdapter.notifyDataSetChanged();
                        Toast.makeText(UserDownloadEditActivity.this,R.string.delete_success,Toast.LENGTH_SHORT).show();
                        totalSelect();
                        break;
                }
                // Returning false lets SwipeMenuListView close the open menu after the click.
                return false;
            }
        });

        mDownLoadListAdapter = new DownLoadListAdapter();
        mDownLoadList.setAdapter(mDownLoadListAdapter);
        mDownLoadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes mCompleteDownLoad directly, because the adapter's getItem
                    // and getItemId are not used.
                    mCompleteDownLoad.get(position).isChoce = !mCompleteDownLoad.get(position).isChoce;
                   totalSelect();
                   mDownLoadListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Renders mCompleteDownLoad one row per entry. A series entry is drawn as one row that sums
     * its group's files.
     */
    class DownLoadListAdapter extends  BaseAdapter{

        @Override
        public int getCount() {
            return mCompleteDownLoad.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder ;
            DownLoad downLoad = mCompleteDownLoad.get(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_download_edit,null);
                viewHolder.img_isSelect = convertView.findViewById(R.id.img_isSelect);
                viewHolder.tx_names = convertView.findViewById(R.id.tx_names);
                viewHolder.tx_video_num = convertView.findViewById(R.id.tx_video_num);
                viewHolder.tx_video_size = convertView.findViewById(R.id.tx_video_size);
                viewHolder.tx_toPlay = convertView.findViewById(R.id.tx_toPlay);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The icon follows isChoce, and notifyDataSetChanged after each toggle redraws it.
            if(downLoad.isChoce){
                viewHolder.img_isSelect.setImageResource(R.drawable.download_select);
            }else{
                viewHolder.img_isSelect.setImageResource(R.drawable.download_no_select);
            }
            viewHolder.tx_names.setText(downLoad.getNames());
            if(downLoad.getIsXj().equals("0")){ //单个视频
                    // A single video always shows a count of 1, and MathTool looks up its size by
                    // the url + names + id key.
                    viewHolder.tx_video_num.setText("1"+ getResources().getString(R.string.download_numvideo));
                    MathTool.checkFileSize(viewHolder.tx_video_size,downLoad.getUrl()+downLoad.getNames()+downLoad.getId());
            }else{ //系列视频
                    // Each call runs two group queries and one size lookup per file in the series.
                    // Two files of 10 and 20 bytes give a totalSize of 30, which is passed to
                    // setTextSizes.
                    viewHolder.tx_names.setText(downLoad.getXjName());
                    long totalSize = 0 ;
                    ArrayList<DownLoad> xjFile = mDownLoadDb.getDownLoadGroupData("downloadcomplete",downLoad.getXjName());
                    viewHolder.tx_video_num.setText(mDownLoadDb.getDownLoadGroupCount("downloadcomplete",downLoad.getXjName())+ getResources().getString(R.string.download_numvideo));
                    for (int i=0;i<xjFile.size();i++){
                        DownLoad downLoad2 = xjFile.get(i);
                        long fileSize = MathTool.getFileSize( downLoad2.getUrl()+ downLoad2.getNames()+ downLoad2.getId());
                        totalSize = totalSize+fileSize;
                    }
                    MathTool.setTextSizes(viewHolder.tx_video_size,totalSize);
            }

            return  convertView;
        }
        class ViewHolder{
            TextView  tx_names,tx_video_size,tx_video_num,tx_toPlay;
            ImageView img_isSelect;
        }
    }
    /**
     * Converts dp to pixels with the screen density, adding 0.5 to round before the cast
     * truncates. At a density of 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so the result is 21.
     */
    public  int dip2px( float dpValue) {
        //dpValue ：想要转换的dp值
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tx_delet) {
            deletSelect();
        } else if (id == R.id.tx_select_all) {
            // Flips the flag first, so when it becomes true the button offers cancel-select-all,
            // and every row is marked to match.
            isSelectAll =! isSelectAll;
            tx_select_all.setText(isSelectAll?R.string.cancel_select_all:R.string.select_all);
            selectAll(isSelectAll);
        }
    }
}
