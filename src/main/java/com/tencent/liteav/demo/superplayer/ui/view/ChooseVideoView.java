/*
 * Shows a list of ProgramBean episodes in a RecyclerView and tracks which one is selected through
 * each bean's isSelected flag. setVideoStrList must run first. It copies the beans into a shared
 * list and marks item 0. It then binds either a five-column grid with DsjAdapter or a vertical
 * list with ZyAdapter. Tapping an unselected item moves the flag from mClickPos to the tapped
 * position, redraws the list, and reports the choice through VideoChooseCallback. noticeClickPos
 * moves the flag the same way but sends no callback.
 */
package com.tencent.liteav.demo.superplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.model.entity.ProgramBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Module:   ChooseVideoView
 * <p>
 * Function: 剧集选择
 */
public class ChooseVideoView extends RelativeLayout {

    private Context mContext;
    private VideoChooseCallback mCallback;
    /**
     * Shared by whichever adapter is bound. The click handlers and noticeClickPos change its
     * isSelected flags, and each setVideoStrList call clears and refills the same list.
     */
    private List<ProgramBean> dataList;
    private RecyclerView recyclerView;

    private ZyAdapter zyAdapter;
    private DsjAdapter dsjAdapter;
    /**
     * Index in dataList of the bean last marked selected. It is -1 until setVideoStrList runs,
     * then reset to 0 on every call.
     */
    private int mClickPos = -1;


    public void setCallback(VideoChooseCallback callback) {
        this.mCallback = callback;
    }

    public ChooseVideoView(Context context) {
        super(context);
        init(context);
    }

    public ChooseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChooseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflates the popup layout into this view itself, so the RecyclerView lookup on the next
        // line only works if that layout contains R.id.recyclerView.
        LayoutInflater.from(mContext).inflate(R.layout.superplayer_choose_popup_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    /**
     * When dsj is true, binds a grid with DsjAdapter; otherwise binds a linear list with
     * ZyAdapter. Each call builds a new adapter and leaves the other adapter field as it was.
     */
    public void setVideoStrList(List<ProgramBean> beanList, boolean dsj) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Set to 0 to match item 0 being marked below. With an empty list nothing is marked, but
        // mClickPos still holds 0.
        mClickPos = 0;
        dataList.clear();
        dataList.addAll(beanList);
        if (dataList.size() != 0) {
            dataList.get(0).isSelected = true;
        }
        if (dsj) {
            dsjAdapter = new DsjAdapter(R.layout.item_dsj_list);
            // Five columns, so 12 episodes fill rows of 5, 5 and 2.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5, RecyclerView.VERTICAL, false));
            dsjAdapter.bindToRecyclerView(recyclerView);
            dsjAdapter.setNewData(dataList);
            dsjAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ProgramBean bean = (ProgramBean) adapter.getItem(position);
                    // Tapping the already selected item does nothing and fires no callback.
                    if (bean.isSelected) {
                        return;
                    }
                    // The old flag is cleared before the new one is set. Moving from 0 to 3 leaves
                    // only item 3 flagged, and the full refresh then recolors both cells.
                    dataList.get(mClickPos).isSelected = false;
                    dataList.get(position).isSelected = true;
                    mClickPos = position;
                    dsjAdapter.notifyDataSetChanged();
                    if (mCallback != null) {
                        mCallback.onVideoChoose(position, bean);
                    }
                }
            });
        } else {
            zyAdapter = new ZyAdapter(R.layout.item_zy_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            zyAdapter.bindToRecyclerView(recyclerView);
            zyAdapter.setNewData(dataList);
            zyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ProgramBean bean = (ProgramBean) adapter.getItem(position);
                    if (bean.isSelected) {
                        return;
                    }
                    dataList.get(mClickPos).isSelected = false;
                    dataList.get(position).isSelected = true;
                    mClickPos = position;
                    zyAdapter.notifyDataSetChanged();
                    if (mCallback != null) {
                        mCallback.onVideoChoose(position, bean);
                    }
                }
            });
        }
    }

    public interface VideoChooseCallback {
        /**
         * 切换剧集
         */
        void onVideoChoose(int position, ProgramBean bean);
    }

    /**
     * Moves the selection to position as a tap would, but without the callback. It relies on
     * setVideoStrList having filled dataList and on position being inside it. Both adapters are
     * refreshed if non-null, since either may exist from an earlier call.
     */
    public void noticeClickPos(int position) {
        dataList.get(mClickPos).isSelected = false;
        dataList.get(position).isSelected = true;
        mClickPos = position;
        if (dsjAdapter != null) {
            dsjAdapter.notifyDataSetChanged();
        }
        if (zyAdapter != null) {
            zyAdapter.notifyDataSetChanged();
        }
    }
}
