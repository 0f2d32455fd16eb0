/*
 * Shows every account in a list sorted by the pinyin initials of the nickname, with a letter
 * sidebar for jumping between sections. Without a token, the screen loads the full list at once
 * (flag 1). With a token, it first loads the user's subscriptions (flag 5), keeps their user ids,
 * and only then loads the full list, so rows can be marked as subscribed. Subscribe toggles one
 * row through flags 2 and 3 and posts what 10004. The screen stays registered on EventBus from
 * initView until onDestroy. While registered, a 10003 event flips a matching row, and a
 * MatrixEventBus event reloads subscriptions and then the list.
 */
package com.fenralia.appcloud.project.gxapp.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.appcloud.project.gxapp.model.beans.AllMatrixBean;
import com.fenralia.appcloud.project.gxapp.model.beans.MatrixBean;
import com.fenralia.appcloud.project.gxapp.model.event.MatrixEventBus;
import com.fenralia.appcloud.project.gxapp.model.utils.EventBusUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.FAST;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.view.activity.matrix.MatrixInfoActivity;
import com.fenralia.appcloud.project.gxapp.view.adapter.CircleImageSectionAdapter;
import com.fenralia.appcloud.project.gxapp.view.adapter.SectionAdapter;
import com.fenralia.appcloud.project.gxapp.view.base.BaseActivity;
import com.fenralia.appcloud.project.gxapp.view.sidebar.EasyFloatingImageView;
import com.fenralia.appcloud.project.gxapp.view.sidebar.EasyImageSection;
import com.fenralia.appcloud.project.gxapp.view.sidebar.EasyRecyclerViewSidebar;
import com.fenralia.appcloud.project.gxapp.view.sidebar.EasySection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMatrixActivity extends BaseActivity implements EasyRecyclerViewSidebar.OnTouchSectionListener, SectionAdapter.AdapterClickListener {

    EasyRecyclerView imageSectionRv;
    EasyRecyclerViewSidebar imageSidebar;
    EasyFloatingImageView imageFloatingIv;
    TextView imageFloatingTv;
    RelativeLayout imageFloatingRl;
    PullToRefreshScrollView pullToRefreshScrollView;
    EditText ev_content;
    ImageView imgBack;

    private CircleImageSectionAdapter adapter;
    /**
     * Sorted rows shown by the adapter. The positions from adapter callbacks and from section
     * lookups index into this list.
     */
    private List<AllMatrixBean> allMatrixBeans = new ArrayList<>();
    private List<MatrixBean> myAttentionList;
    /**
     * User ids of the accounts the user subscribes to. It is rebuilt by each flag 5 reply before
     * that reply asks for the full list.
     */
    private List<String> idList;
    /**
     * Row whose subscribe request is in flight; dataBack cases 2 and 3 read it.
     */
    private int position;

    private void init() {
        imageSectionRv = findViewById(R.id.section_rv);
        imageSidebar = findViewById(R.id.section_sidebar);
        imageFloatingIv = findViewById(R.id.section_floating_iv);
        imageFloatingTv = findViewById(R.id.section_floating_tv);
        imageFloatingRl = findViewById(R.id.section_floating_rl);
        ev_content = findViewById(R.id.ev_content);
        ev_content.setOnClickListener(this);
        // imgBack is not looked up with findViewById here, so the listener is only
        // set when that field has been set somewhere else first.
        if (imgBack != null) {
            imgBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ev_content) {
            // Tapping the search box opens the separate search screen instead of filtering here.
            openActivity(SearchContentMatrixActivity.class);
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_matrix;
    }

    @Override
    public void initView() {
        setCenterTitle("发现更多");
        init();
        // Registration must be paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        if (MyUtils.getToken(this) == null) {
            getData();
        } else {
            // The logged-in path chains two requests: the flag 5 reply fills idList and then calls
            // getData. This order means idList is set before case 1 reads it.
            httpCent.myAttention(1, this, 5);
        }
        adapter = new CircleImageSectionAdapter(this);
        imageSidebar.setFloatView(imageFloatingRl);
        imageSidebar.setOnTouchSectionListener(this);
        imageSectionRv.setAdapter(adapter);
        adapter.setAdapterClickListener(this);

    }

    @Override
    public void initData() {

    }

    private void setData() {
        adapter.setList(allMatrixBeans);
        // The list is set before the sections are read, so the sidebar letters match the new rows.
        adapter.notifyDataSetChanged();
        //Set data to SectionSidebar.
        imageSidebar.setSections(adapter.getSections());
    }

    private void getData() {
        httpCent.getUserInfoPage(this, 1);
    }

    @Override
    public void dataBack(Object result, int falg) {
        switch (falg) {
            case 1:
                if (pullToRefreshScrollView != null) {
                    pullToRefreshScrollView.onRefreshComplete();
                }
                try {
                    // Each reply replaces all rows.
                    allMatrixBeans.clear();
                    JSONObject jsonObject = new JSONObject((String) result);
                    JSONArray jsonArray = jsonObject.getJSONArray("pageRecords");
                    List<AllMatrixBean> list = FAST.parseArray(jsonArray.toString(), AllMatrixBean.class);
                    allMatrixBeans.addAll(list);
                    for (int i = 0; i < allMatrixBeans.size(); i++) {
                        allMatrixBeans.get(i).setResId(0);// int类型的图片占位符
                        allMatrixBeans.get(i).setName(allMatrixBeans.get(i).getUserNickName());
                        // The pinyin key drives both the sort order and, through the adapter, the
                        // sidebar sections.
                        allMatrixBeans.get(i).setPinyin(getPY(allMatrixBeans.get(i).getUserNickName()));
                    }
                    // Sorts by comparing the whole initials string. Collections.sort is stable, so
                    // names with equal initials keep the order the server sent them in.
                    Collections.sort(allMatrixBeans, new Comparator<AllMatrixBean>() {
                        @Override
                        public int compare(AllMatrixBean o1, AllMatrixBean o2) {
                            return o1.getPinyin().compareTo(o2.getPinyin());
                        }
                    });
                    if (MyUtils.getToken(this) != null) {
                        // Compares every subscribed id with every row, so the cost is ids × rows.
                        // Each match is set to subscribed, and rows with no match keep the
                        // attention value parsed from the reply.
                        for (int i = 0; i < idList.size(); i++) {
                            for (int k = 0; k < allMatrixBeans.size(); k++) {
                                if (idList.get(i).equals(allMatrixBeans.get(k).getUserId())) {
                                    allMatrixBeans.get(k).setAttention(true);
                                }
                            }
                        }
                    }
                    setData();
                    Log.e("x_log", "allMatrixBeans:" + allMatrixBeans.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2://取消订阅
                mToast("已取消订阅");
                // Uses the position saved in Subscribe, which is only correct while the list has
                // not been replaced since the tap.
                allMatrixBeans.get(position).setAttention(false);
                adapter.notifyDataSetChanged();// 更新list页的数据
                // What 10004 is posted with empty data; this screen's own Event handler ignores
                // that code.
                EventBus.getDefault().post(new EventBusUtils<>("", 10004));
                break;
            case 3://订阅
                mToast("订阅成功");
                allMatrixBeans.get(position).setAttention(true);
                adapter.notifyDataSetChanged();// 更新list页的数据
                EventBus.getDefault().post(new EventBusUtils<>("", 10004));
                break;
            case 5://我订阅的列表
                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    JSONArray jsonArray = jsonObject.getJSONArray("pageRecords");
                    List<MatrixBean> list_temp = FAST.parseArray(jsonArray.toString(), MatrixBean.class);
                    myAttentionList = new ArrayList<>();
                    myAttentionList.addAll(list_temp);
                    idList = new ArrayList<>();
                    for (int i = 0; i < myAttentionList.size(); i++) {
                        // Only the user ids are kept for the matching step in case 1.
                        idList.add(myAttentionList.get(i).getUserId());
                    }
                    getData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        super.dataBack(result, falg);
    }

    @Override
    public void onTouchLetterSection(int position, @NonNull EasySection section) {
        // Shows the touched letter in the floating view in place of the image.
        imageFloatingTv.setVisibility(View.VISIBLE);
        imageFloatingIv.setVisibility(View.INVISIBLE);
        imageFloatingTv.setText(section.letter);
        // Converts the sidebar section index into the row where that section starts.
        smoothMoveToPosition(imageSectionRv, adapter.getPositionForSection(position));
    }

    @Override
    public void onTouchImageSection(int position, @NonNull EasyImageSection section) {
    }

    private void scrollToPosition(int position) {
        imageSectionRv.getLinearLayoutManager().scrollToPositionWithOffset(position, 0);
    }

    public String getPY(String str) {
        // Builds the initials one character at a time from the first character of each character's
        // pinyin. For example, a three-character nickname gives three letters, which are
        // upper-cased at the end.
        String pinyin = "";
        for (int i = 0; i < str.length(); i++) {
            pinyin += Pinyin.toPinyin(str.substring(i, i + 1).toCharArray()[0]).substring(0, 1);
        }
        return pinyin.toUpperCase();
    }

    @Override
    public void Subscribe(int position) {
        // When not logged in, the login screen opens and no request is sent.
        if (MyUtils.getUserInfo(this).isLogin()) {
            this.position = position;
            if (allMatrixBeans.get(position).isAttention()) {
                httpCent.unAttention(allMatrixBeans.get(position).getUserId(), this, 2);
            } else {
                httpCent.attention(allMatrixBeans.get(position).getUserId(), this, 3);
            }
        } else {
            LoginUtils.invokeLogin(this);
        }

    }

    @Override
    public void onItemClick(int position) {
        openActivity(MatrixInfoActivity.class, allMatrixBeans.get(position).getUserId());

    }
    @Subscribe
    public void Event(EventBusUtils<String> eventBusUtils) {
        // Only 10003 is handled; other codes, including the 10004 this screen posts itself, fall
        // through.
        switch (eventBusUtils.getWhat()) {
            case 10003:
                for (int i = 0; i < allMatrixBeans.size(); i++) {
                    if (allMatrixBeans.get(i).getUserId().equals(eventBusUtils.getData())) {
                        // Flips the flag rather than setting it. This mirrors the search screen,
                        // which posts 10003 after its own subscribe change succeeds.
                        if (allMatrixBeans.get(i).isAttention()) {
                            allMatrixBeans.get(i).setAttention(false);
                        } else {
                            allMatrixBeans.get(i).setAttention(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    /**
     * The two lines below read the layout positions of the first and last attached children, and
     * these bound the three cases.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {// 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) { // 第二种可能:跳转位置在第一个可见位置之后
            // Worked example: with rows 10 to 20 visible and target 14, movePosition is 4. The
            // list then scrolls by the top offset of child 4, which brings row 14 to the top edge.
            // A plain smoothScrollToPosition would stop as soon as the row became visible.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else { // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no events are delivered to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 接收到分发到事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MatrixEventBus event) {
        // Reloads subscriptions with flag 5, and that reply then reloads and re-marks the full
        // list.
        httpCent.myAttention(1, this, 5);
    }
}
