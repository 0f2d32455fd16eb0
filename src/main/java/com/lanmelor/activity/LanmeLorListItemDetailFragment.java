/*
 * Shows a single list item above its comment list. The item is read from the fragment arguments
 * and drawn once through the list adapter's own view holder. That view is then attached as a
 * header of the inherited comment list, followed by a title header. Comment loading stays in the
 * parent comment fragment; this class only supplies a callback that keeps the empty-content view
 * hidden, then starts a refresh. Resume and pause post ZiMeitOwnerLifeCycle events with codes 2
 * and 1 on the default EventBus.
 */
package com.lanmelor.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.comment.NewsCommentFragment;
import com.fenralia.app.newsmodule.model.CommentListDataReciver;
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker;
import com.lanmelor.adapter.BaseLanmeLorDynamicViewHolder;
import com.lanmelor.adapter.LanmeLorAttentionAdapter;
import com.lanmelor.adapter.LanmeLorAttentionVideoDynamicHolder;
import com.lanmelor.controler.LanmeLorAttentionListController;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.event.LanmeLorAttentionVideoItemPlayEvent;
import com.lanmelor.event.ZiMeitOwnerLifeCycle;
import com.lanmelor.model.listitem.LanmeLorListItem;

import org.greenrobot.eventbus.EventBus;

public class LanmeLorListItemDetailFragment extends NewsCommentFragment {

    LanmeLorListItem lanmeLorListItem;


    @Override
    protected void initArgs() {
        super.initArgs();
        // initView adds this value to the adapter and binds it, so it needs to hold the parcel
        // stored under "content".
        lanmeLorListItem = getFragmentArguments().getParcelable("content");
    }

    @Override
    public void initView() {
        super.initView();
        // The item header is only built when the list is an XRefreashListView; with any other list
        // view only the comments appear.
        if (mCommentListView instanceof XRefreashListView) {
            XRefreashListView mCommentListView2 = (XRefreashListView) mCommentListView;

            LanmeLorAttentionAdapter lanmeLorAttentionAdapter = new LanmeLorAttentionAdapter(getActivity());
            lanmeLorAttentionAdapter.setOwner(this);
            lanmeLorAttentionAdapter.getData().add(lanmeLorListItem);
            lanmeLorAttentionAdapter.lanmeLorAttentionListController = new LanmeLorAttentionListController(new LanmeLorDetailController(null));

            // The holder is created directly, with a null parent, for the item's own view type, so
            // the header looks like the item does in the list. Position 0 matches the single item
            // added to the adapter data above.
            BaseLanmeLorDynamicViewHolder viewHolder = (BaseLanmeLorDynamicViewHolder) lanmeLorAttentionAdapter.onCreateViewHolder(null, lanmeLorAttentionAdapter.getItemViewType(lanmeLorListItem));
            viewHolder.setData(lanmeLorListItem, 0);
            if (viewHolder instanceof LanmeLorAttentionVideoDynamicHolder) {
                EventBus.getDefault().post(new LanmeLorAttentionVideoItemPlayEvent(true));
            }
            viewHolder.itemView.invalidate();
            viewHolder.itemView.requestLayout();
            // The item view is added first, so it sits above the comment title header.
            mCommentListView2.addHeaderView(viewHolder.itemView);
            mCommentListView2.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.lanmelor_comment_titleheader, null, false));
            // The header layout needs a view with id moreIcon; if it has none, findViewById
            // returns null and this call throws.
            viewHolder.itemView.findViewById(R.id.moreIcon).setVisibility(View.GONE);
            // setData has already filled the holder; the adapter bind is queued on the root view
            // so that it runs after the header is attached.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    lanmeLorAttentionAdapter.onBindViewHolder(viewHolder, 0);
                }
            });
        }
    }

    @Override
    protected void initOther() {
        commentListCallBack = new CommentListCallBack() {
            @Override
            public void success(CommentListDataReciver reciver) {
                super.success(reciver);
                mEmptyContent.setVisibility(View.GONE);
            }

            @Override
            public void fault(Object error) {
                super.fault(error);
                mEmptyContent.setVisibility(View.GONE);
            }
        };

        commentListInvoker = new CommentListDataInvoker(commentListCallBack);
        // The refresh is started only after the invoker holds the new callback, so the first load
        // already uses it.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new ZiMeitOwnerLifeCycle(2));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new ZiMeitOwnerLifeCycle(1));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_newscomment_lanmelor;
    }
}
