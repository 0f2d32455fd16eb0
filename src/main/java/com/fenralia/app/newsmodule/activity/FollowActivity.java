/*
 * Lets the user pick interest tags from a paged, pull-to-refresh grid and sends the picks when the
 * screen closes. GetInterestInvoker loads pages of 8 tags into FollowAdapter. Pulling from the
 * start reloads page 1, and reaching the last cell asks for the next page unless a load is running
 * or the last response said there is no more. Tapping a cell toggles it in the adapter's selected
 * list and updates the confirm button's colour and count. finish, which the confirm button calls,
 * marks the user as done and, if any tags are picked, sends them joined by commas through
 * InterestInvoker.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.GlideRoundTransform;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.FollowDataReceiver;
import com.fenralia.app.model.news.FollowItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.GetInterestInvoker;
import com.fenralia.app.newsmodule.utils.InterestInvoker;
import com.fenralia.app.user.model.UserInfo;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseBackActivity4NoDetail {

    private PullToRefreshGridView mGridView;
    private FollowAdapter mAdapter;
    /**
     * Page size for every tag request; page counts from 1.
     */
    private int perPage = 8;
    private int page = 1;
    private TextView mButton;
    private GetInterestInvoker getInterestInvoker;
    private GetInterestCallBack getCallBack;
    /**
     * Updated only from a successful response; a failed load leaves the previous value.
     */
    private boolean haveMore = true;
    /**
     * True from the moment a request is sent until either callback runs, which blocks extra
     * next-page requests; pull-to-refresh does not check it.
     */
    private boolean loading = false;

    private InterestInvoker pullInterestInvoker;
    private PullInterestCallBack pullCallBack;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_follow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
        this.setInvoker();
        // Must follow setInvoker, because the invoker it calls is created there.
        this.getInterestTagList();
        this.setListener();
    }

    private void setInvoker() {
        getCallBack = new GetInterestCallBack();
        getInterestInvoker = new GetInterestInvoker(getCallBack);
        pullCallBack = new PullInterestCallBack();
        pullInterestInvoker = new InterestInvoker(pullCallBack);
    }

    private void getInterestTagList() {
        loading = true;
        getInterestInvoker.getInterestTagList(page, perPage);
    }

    private void initView() {
        setTitle(R.string.interest);
        mGridView = (PullToRefreshGridView) Utility.findViewById(mRootView, R.id.follow_gridView);
        mButton = (TextView) Utility.findViewById(mRootView, R.id.follow_sure);
        mAdapter = new FollowAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView.getRefreshableView();
        mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void setListener() {
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Resetting to page 1 makes the success callback replace the items, and setItems
                // also clears the current selection.
                page = 1;
                getInterestTagList();
            }
        });
        mGridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skips the request when the server reported no further pages or a request is
                // still running, so a fast scroll does not skip pages.
                if (!haveMore || loading) {
                    return;
                }
                // page is raised before the request and rolled back on failure, so that page is
                // requested again on the next scroll.
                page++;
                getInterestTagList();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Toggles the tapped tag; for example, with 3 picked the button reads the "sure"
                // text followed by "（3）" on the tint colour, and with none it turns grey with the
                // plain label.
                mAdapter.setSelected((FollowItem)mAdapter.getItem(position));
                if(mAdapter.getSelected().size()>0){
                    mButton.setBackgroundColor(DefaultBgUtil.getTintColor(FollowActivity.this));
                    mButton.setText(getResources().getString(R.string.sure)+"（"+mAdapter.getSelected().size()+"）");
                }else{
                    mButton.setBackgroundColor(0xffe4e4e4);
                    mButton.setText(R.string.sure);
                }
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void finish() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        ConfiguRation autoSave = new ConfiguRation(this);
        // The flag is keyed by user id, for example "FOLLOW_42", and is set to true whether or not
        // any tag was picked.
        autoSave.shardBoolean("FOLLOW_" + userInfo.getUserid(), true);
        if (mAdapter.getSelected().size() > 0) {
            // For picks "a" and "b", the loop builds "a,b," and the substring removes the trailing
            // comma to give "a,b"; at least one pick is guaranteed here, so the string is never
            // empty.
            String tags = "";
            for (FollowItem item : mAdapter.getSelected()) {
                tags += item.getTagName() + ",";
            }
            tags = tags.substring(0, tags.length() - 1);
            pullInterestInvoker.addInsterestTag(userInfo.getUserid(), tags);
        }
        // The tag upload is only started here, and the screen closes without waiting for its
        // result.
        super.finish();
    }

    /**
     * Holds the loaded tags and the picked subset. Selection uses contains and remove, so it
     * depends on how FollowItem defines equality.
     */
    class FollowAdapter extends BaseAdapter {

        private List<FollowItem> items;
        private Context mContext;
        private List<FollowItem> selected;

        public FollowAdapter(Context context) {

            this.mContext = context;
            items = new ArrayList<>();
            selected = new ArrayList<FollowItem>();
        }

        /**
         * Replacing the items also clears the selection, so a refresh drops any earlier picks.
         */
        public void setItems(List<FollowItem> items) {
            this.items.clear();
            selected.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Appending a page keeps the current selection.
         */
        public void addItems(List<FollowItem> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Acts as a toggle: a second tap on the same item removes it.
         */
        public void setSelected(FollowItem item) {
            if (selected.contains(item))
                selected.remove(item);
            else
                selected.add(item);
            notifyDataSetChanged();
        }

        public List<FollowItem> getSelected() {
            return selected;
        }

        @Override
        public int getCount() {
            return items.size() > 0 ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.follow_item, null);
                holder.mSelectedView = convertView.findViewById(R.id.follow_item_selected);
                holder.tagImage = (ImageView) convertView.findViewById(R.id.follow_item_img);
                holder.tagName = (TextView) convertView.findViewById(R.id.follow_item_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each image is square with side (screen width − 30 dp) / 2, two per row; if 30 dp is
            // 90 px on a 1080 px screen, the side is 495 px.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tagImage.getLayoutParams();
            int mImgWidth = getWindowManager().getDefaultDisplay().getWidth();
            params.width = (mImgWidth - Utility.dpToPx(mContext, 30))/2;
            params.height = params.width;
            holder.tagImage.setLayoutParams(params);
            // The selection overlay gets the same params object, so it has exactly the image's
            // size.
            holder.mSelectedView.setLayoutParams(params);
            FollowItem item = items.get(position);
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(mContext, Utility.dpToPx(mContext, 2*0.84375f)));
            Glide.with(mContext).load(item.getTagImage()).into(holder.tagImage);
            holder.tagName.setText(item.getTagName());
            // Cell views are reused, so both branches must set the overlay's visibility; otherwise
            // a recycled cell could keep another item's mark.
            if (selected.contains(item)) {
                holder.mSelectedView.setVisibility(View.VISIBLE);
            } else {
                holder.mSelectedView.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView tagImage;
            TextView tagName;
            View mSelectedView;
        }
    }

    /**
     * Receives the result of each tag page request and sets loading back to false on both paths.
     */
    class GetInterestCallBack implements DataInvokeCallBack<FollowDataReceiver> {

        @Override
        public void success(FollowDataReceiver reciver) {
            mGridView.onRefreshComplete();
            loading = false;
            // A failed later page rolls page back, for example from 3 to 2, so the next scroll
            // requests page 3 again; a failure on page 1 leaves page unchanged.
            if (!reciver.state && page > 1) {
                page--;
            }
            if (reciver.state) {
                // Page 1 replaces the list and clears the picks; higher pages are appended.
                if (page == 1) {
                    mAdapter.setItems(reciver.items);
                } else {
                    mAdapter.addItems(reciver.items);
                }
                haveMore = reciver.haveMore;
            }
        }

        @Override
        public void fault(Object parameter) {
            mGridView.onRefreshComplete();
            loading = false;
            // Same rollback as a failed response, so an error does not advance paging.
            if (page > 1) {
                page--;
            }
        }
    }

    class PullInterestCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver reciver) {

        }

        @Override
        public void fault(Object parameter) {

        }
    }

}
