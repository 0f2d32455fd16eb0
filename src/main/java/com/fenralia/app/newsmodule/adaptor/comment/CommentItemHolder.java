/*
 * Binds one comment row's views to a NewsCommentItem and handles that row's like, reply, share,
 * copy and delete actions. The constructor looks up the child views, adjusts the layout for
 * show_type 0 or 1, and wires the click listeners that open the press dialog or the reply-list
 * screen. setItemHolderData then fills the views and stores the item in mCommentItem, which the
 * dialog listener, the like handlers and the reply-list intent all read. Like and cancel-like send
 * requests to the comment support endpoint, update the item's count and flag and the icon, then
 * call setPraise again to rebind the like button. Callers must set pressCommentShowDialog and call
 * setItemHolderData before the user can click, because the listeners use both.
 */
package com.fenralia.app.newsmodule.adaptor.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.torvarex.collect.AcquisitionManager;
import com.torvarex.project.shanshipin.bean.OnCommentRemove;
import com.torvarex.project.shanshipin.bean.OnCommentUpdate;
import com.quaroTo.ReportManager;
import com.loopj.android.http.RequestParams;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.assembly.widget.EmbedListView;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XReplyListActivity;
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;
import com.fenralia.app.newsmodule.model.ReplyListHelper;
import com.fenralia.app.newsmodule.utils.CommentPopFactroy;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.UpvoteCommentDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.PosterShareBean;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.HTTPClient;
import com.fenralia.app.reslib.util.RequestParamsX;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves one row view and is rebound to a new item on each setItemHolderData call, so
 * every per-item field is overwritten there.
 */
public class CommentItemHolder {
    Context mContext;
    View mParentView;
    public TextView likeNum;
    public ImageView likeAction;
    public TextView commentUser;
    public ImageView mAuthorLogo, mTopLogo;
    public TextView commentTime;
    public TextView commentContent, commentArea;
    View commentMainInfo;
    public Button openReplyList;
    public CircularImageViewX header_icon;
    public EmbedListView list_recoment;
    public LinearLayout container_recoment;
    View drivers, driverchild;
    BaseAdapter adapter;
    /**
     * When true, a successful delete also posts OnCommentRemove in addition to OnCommentUpdate.
     */
    public boolean isHeader = false;
    public PressCommentShowDialog pressCommentShowDialog;
    /**
     * A child row hides the embedded reply list and shows driverchild instead of drivers.
     */
    public boolean isChild = false;
    ReplaysAdapter mReplaysAdapter;
    NewsCommentItem mCommentItem;
    public int detailComponentType = -1;

    public void setCommentReplyListener(CommentReplyListener commentReplyListener) {
        this.commentReplyListener = commentReplyListener;
    }

    CommentReplyListener commentReplyListener;
    /**
     * Passed unchanged as the "type" extra when the reply-list screen opens.
     */
    public int type = 1;
    
    ShareViewHolder mShareViewHolder;
    /**
     * An empty value hides the share option in the press dialog, and a null value makes onShare
     * show a toast instead of sharing.
     */
    public String mShareUrl = null;
    public String newsTitle;
    public boolean microLive = false;
    public boolean isSpider = false;

    /**
     * Every callback acts on mCommentItem, so it uses whichever item was bound last.
     */
    CommentPopFactroy.OnSelectListener mOnSelectListener = new CommentPopFactroy.OnSelectListener() {
        @Override
        public void onPraise() {
            // Flag 0 likes and flag 1 cancels; any other value does nothing. This path cancels
            // whatever cancelSupport is set to, while setPraise checks it for the icon click.
            if (mCommentItem.getIssupport() == 0) {
                CommentItemHolder.this.onPraise(likeAction, mCommentItem);
            } else if (mCommentItem.getIssupport() == 1) {
                onCancelPraise(likeAction, mCommentItem);
            }
        }

        @Override
        public void onReply() {
            // The reply is handed to the owner; without a listener the option does nothing.
            if (commentReplyListener != null) {
                commentReplyListener.onCommentReply(mCommentItem);
            }
        }

        @Override
        public void onShare() {
            if (mShareViewHolder != null && mShareUrl != null) {
                ShareCommentItem item = ShareCommentItem.create(mCommentItem, newsTitle, mShareUrl);
                // Poster mode is on only when the server config's share_poster exists and its
                // is_poster equals 1.
                PosterShareBean share_poster = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getShare_poster();
                boolean isShend = (share_poster != null && share_poster.is_poster == 1);
                CommentShareTask commentShareTask = new CommentShareTask(mContext, mShareViewHolder, item, isShend);
            } else {
                // Also reached when no share view holder was set, not only when the URL is null.
                ToastUtil.show(mContext, "问答评论无法分享");
            }
        }

        @Override
        public void onSharePoster() {
            // Same as onShare but always requests poster mode, and does nothing silently when
            // sharing is unavailable.
            if (mShareViewHolder != null && mShareUrl != null) {
                ShareCommentItem item = ShareCommentItem.create(mCommentItem, newsTitle, mShareUrl);
                CommentShareTask commentShareTask = new CommentShareTask(mContext, mShareViewHolder, item, true);
            }
        }

        @Override
        public void onCopy() {
            // Copies the text currently shown in the row, not the item field. Any exception, such
            // as a missing clipboard service, is swallowed and no toast appears.
            try {
                ClipData clip = ClipData.newPlainText("text", commentContent.getText().toString());
                ClipboardManager sd = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                sd.setPrimaryClip(clip);
                ToastUtil.show(mContext, R.string.copycommenttips);
            } catch (Exception e) {
            }
        }

        @Override
        public void onDelete() {
            // Logged-out users are sent to login instead of having the delete request sent.
            if (UserInfo.getUserInfo(mContext).isLogin()) {
                deleteComment();
            } else {
                intoLogin(mContext);
            }
        }
    };

    UpvoteCommentDataInvoker commentDataInvoker;

    /**
     * Stores the invoker in a field, so a second delete replaces the reference held by the first.
     */
    private void deleteComment() {
        commentDataInvoker = new UpvoteCommentDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver baseMessageReciver) {
                // The request can succeed at the network level and still be refused. In that case
                // the server message is shown, or a fallback text when it is empty.
                if (baseMessageReciver.state) {
                    ToastUtil.show(mContext, "删除成功");
                    // Listeners refresh the comment list; the row itself is not changed here.
                    EventBus.getDefault().post(new OnCommentUpdate());
                    if (isHeader)
                        EventBus.getDefault().post(new OnCommentRemove());
                } else {
                    ToastUtil.show(mContext, TextUtils.isEmpty(baseMessageReciver.message) ? "未知错误" : baseMessageReciver.message);
                }
            }

            @Override
            public void fault(Object key) {
                ToastUtil.show(mContext, "删除失败");
            }
        });

        // The numeric comment id is sent as a string, together with the logged-in user id.
        commentDataInvoker.deleteComment(mCommentItem.getCommentid() + "", UserInfo.getUserInfo(mContext).getUserid());
    }

    /**
     * Sets the view state for every field on each call, because the holder is reused and leftover
     * visibility from an earlier item would otherwise remain.
     */
    public void setItemHolderData(NewsCommentItem itemData) {
        mCommentItem = itemData;
        // The embedded reply list is enabled by an app resource string; any value other than "1"
        // keeps it hidden.
        String openReplyStatus= mContext.getResources().getString(R.string.openNewsCommentStyle);
        List<ReplyCommentItem> temp = itemData.getReplays();
        // Hidden first, so it stays hidden unless every condition below holds or an exception
        // occurs.
        container_recoment.setVisibility(View.GONE);
        try {
            if ("1".equals(openReplyStatus)&& temp != null && temp.size() > 0 && !isChild) {
                container_recoment.setVisibility(View.VISIBLE);
                // The adapter is created once per holder and reused. Its fields are refreshed on
                // every bind so it does not keep the previous item's state.
                if (mReplaysAdapter == null) {
                    mReplaysAdapter = new ReplaysAdapter(mParentView.getContext(),microLive,isSpider);
                }
                mReplaysAdapter.pressCommentShowDialog=pressCommentShowDialog;
                mReplaysAdapter.mShareUrl = mShareUrl;
                mReplaysAdapter.newsTitle = newsTitle;
                mReplaysAdapter.mShareViewHolder=mShareViewHolder;
                mReplaysAdapter.commentid = itemData.getCommentid();
                // Built from two resource strings around the item's reply count, so a count of 5
                // reads as view_all + "5" + reply_count.
                openReplyList.setText(mContext.getResources().getString(R.string.view_all) + mCommentItem.getReply() + mContext.getResources().getString(R.string.reply_count));
                mReplaysAdapter.setCommentReplyListener(commentReplyListener);
                mReplaysAdapter.setData(temp, false);
                mReplaysAdapter.setIsChild(isChild);
                mReplaysAdapter.setHideActionAbout(isFromAdaptor);
                list_recoment.setAdapter(mReplaysAdapter);
            }
        } catch (Exception e) {
            // Any failure while building the reply list hides the whole container rather than
            // showing it half filled.
            container_recoment.setVisibility(View.GONE);
            e.printStackTrace();
        }
        if (isChild) {
            driverchild.setVisibility(View.VISIBLE);
            drivers.setVisibility(View.GONE);
        } else {
            driverchild.setVisibility(View.GONE);
            drivers.setVisibility(View.VISIBLE);
        }


        // The owner stores the row position in commentContent's tag. When it equals the adapter's
        // last index, for example 9 when there are 10 rows, the bottom divider is hidden.
        if (commentContent.getTag() instanceof Integer && adapter != null) {
            if ((Integer) commentContent.getTag() == (adapter.getCount() - 1)) {
                drivers.setVisibility(View.GONE);
            }
        }
        // The default image is set before loading, so a missing or slow avatar shows the
        // placeholder and not the previous row's picture.
        header_icon.defaultBackGroundColor = 0;
        header_icon.defaultRes = R.drawable.new_user_logo_login;
        header_icon.setDefaultRes();
        header_icon.load(itemData.getAvatar());
        commentContent.setText(itemData.getContent());
        commentTime.setText(itemData.getCreated_format());

        String nickname = itemData.getNickname();

        commentUser.setText(nickname);

        // The author badge appears only when the flag is exactly the string "1".
        if ("1".equals(itemData.getAddUserLeaveFlag())) {
            mAuthorLogo.setVisibility(View.VISIBLE);
        } else {
            mAuthorLogo.setVisibility(View.GONE);
        }

        if (itemData.isTopFlag()) {
            mTopLogo.setVisibility(View.VISIBLE);
        } else {
            mTopLogo.setVisibility(View.GONE);
        }
        // Shows the raw stored count, even a negative one; the like handlers are the only places
        // that clamp it.
        likeNum.setText(itemData.getSupports() + "");

        // 是否显示地区 可设置显示 国家、省、市或是省、市
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mParentView.getContext()).getIs_area() == 1) {
            // Areas show only when the server has is_area set to 1 and the item has area text.
            // Otherwise the area view is hidden.
            if (itemData.getArea_grade() != null && !TextUtils.isEmpty(itemData.getArea_grade())) {
                // area_grade is a comma list of levels by index, and areaTypes chooses which
                // indices to join, in config order, with no separator.
                String[] areaGrades = itemData.getArea_grade().split(",");
                String areaShow = "";
                if (areaTypes != null && areaGrades != null) {
                    for (int i = 0; i < areaTypes.length; i++) {
                        if (areaTypes[i].equals("1") && areaGrades.length > 0) {
                            areaShow += areaGrades[0];
                        } else if (areaTypes[i].equals("2") && areaGrades.length > 1) {
                            // Skips a repeated level. With types "1,2,3" and grades "A,A,B", index
                            // 1 is skipped, so the result is "AB" instead of "AAB".
                            if (areaGrades[0].equals(areaGrades[1]) && areaTypes[0].equals("1") && areaTypes[1].equals("2")) {
                                continue;
                            }
                            areaShow += areaGrades[1];
                        } else if (areaTypes[i].equals("3") && areaGrades.length > 2) {
                            areaShow += areaGrades[2];
                        } else if (areaTypes[i].equals("4") && areaGrades.length > 3) {
                            areaShow += areaGrades[3];
                        }
                    }
                }
                // Can be an empty string when no configured type matches an available grade; the
                // view is still made visible.
                commentArea.setText(areaShow);
                commentArea.setVisibility(View.VISIBLE);
            } else {
                commentArea.setVisibility(View.GONE);
            }
        } else {
            commentArea.setVisibility(View.GONE);
        }
        // Micro-live rows hide the area and both dividers, overriding the settings above.
        if (microLive) {
            commentArea.setVisibility(View.GONE);
            drivers.setVisibility(View.GONE);
            driverchild.setVisibility(View.GONE);
        }
        // The compact layout never shows the area, whatever the server config says.
        if (show_type == 1) {
            commentArea.setVisibility(View.GONE);
        }
        this.mCommentItem = itemData;

        Log.i("", "onReply:getIssupport()?===>" + itemData.getIssupport());
        // Flag 0 shows the grey unliked icon; any other value shows the liked icon tinted with the
        // theme color.
        if (itemData.getIssupport() == 0) {
            Drawable drawable1 = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_no);
            likeAction.setImageDrawable(drawable1);
            likeNum.setTextColor(0xFF666666);
        } else {
            Drawable drawable = ContextCompat.getDrawable(likeAction.getContext(), R.drawable.common_like_yes);
            drawable = Utility.tintDrawable(DefaultBgUtil.getTintColor(likeAction.getContext()), drawable);
            likeAction.setImageDrawable(drawable);
            likeNum.setTextColor(DefaultBgUtil.getTintColor(likeNum.getContext()));
        }
        // Rebinds the like click to match the flag just drawn.
        setPraise();
    }

    /**
     * show_type 0 and 1 choose different layouts for the time, like count and icon. The listeners
     * set up here read fields that are assigned later, such as mCommentItem and
     * pressCommentShowDialog, when they run.
     */
    public CommentItemHolder(View holder, int type, int detailComponent) {
        detailComponentType = detailComponent;
        show_type = type;
        mParentView = holder;
        mContext = holder.getContext();
        openReplyList = Utility.findViewById(holder, R.id.tx_showAll_recoment); //看全部
        container_recoment = Utility.findViewById(holder, R.id.container_recoment);//外层布局
        list_recoment = Utility.findViewById(holder, R.id.list_recoment);//子列表
        drivers = Utility.findViewById(holder, R.id.drivers);//虚线
        driverchild = Utility.findViewById(holder, R.id.driverchild);//虚线
        header_icon = Utility.findViewById(holder, R.id.header_icon);
        commentUser = Utility.findViewById(holder, R.id.commentUser);
        likeNum = holder.findViewById(R.id.likeNum);
        likeAction = Utility.findViewById(holder, R.id.likeAction);
        commentTime = Utility.findViewById(holder, R.id.commentTime);
        commentContent = Utility.findViewById(holder, R.id.commentContent);
        commentArea = Utility.findViewById(holder, R.id.commentArea);
        mAuthorLogo = Utility.findViewById(holder, R.id.authorLogo);
        mTopLogo = Utility.findViewById(holder, R.id.top_logo);
        commentMainInfo = Utility.findViewById(holder, R.id.commentMainInfo);

        // Fresh params replace the ones from the XML, so only the rules added below apply to
        // commentTime.
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // microLive is still false here for every constructor, because the six-argument
        // constructor assigns it only after this(...) returns, so this branch always runs.
        if (!microLive) {
            // Places the time to the end of the area and below the user block, with a top margin.
            if (show_type == 0) {
                lay.removeRule(RelativeLayout.RIGHT_OF);
                lay.addRule(RelativeLayout.END_OF, R.id.commentArea);
                lay.addRule(RelativeLayout.BELOW, R.id.ll_user_container);
                lay.topMargin = holder.getContext().getResources().getDimensionPixelOffset(R.dimen.dime_four); // 到上方的距离控制
                if (commentTime.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    commentTime.setLayoutParams(lay);
                }
            } else if (show_type == 1) {
                // Compact layout: the time sits beside the user block, and the like count is
                // pinned to the parent's right edge.
                lay.addRule(RelativeLayout.RIGHT_OF, R.id.ll_user_container);
                commentTime.setLayoutParams(lay);
                RelativeLayout.LayoutParams lays = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // RelativeLayout uses -1 as its TRUE value for boolean rules.
                lays.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                likeNum.setLayoutParams(lays);

                RelativeLayout.LayoutParams layss = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The like icon sits left of the count with a small margin and a fixed square
                // size.
                layss.addRule(RelativeLayout.LEFT_OF, R.id.likeNum);
                layss.rightMargin = holder.getResources().getDimensionPixelSize(R.dimen.dimen3);
                layss.width = layss.height = holder.getResources().getDimensionPixelSize(R.dimen.dime_fourteen);
                likeAction.setLayoutParams(layss);
                float density = holder.getResources().getDisplayMetrics().density;

                // Converts the pixel dimension back to a density-independent value for
                // setTextSize, which reads sp. For example, 36px at density 3 gives 12.
                commentUser.setTextSize(holder.getResources().getDimension(R.dimen.textsize_twelve) / density);
                commentUser.setTextColor(holder.getResources().getColor(R.color._333));
                commentContent.setTextSize(holder.getResources().getDimension(R.dimen.textsize_twelve) / density);
                commentContent.setTextColor(holder.getResources().getColor(R.color._666));
                commentTime.setTextSize(holder.getResources().getDimension(R.dimen.textsize_twelve) / density);
                commentTime.setTextColor(holder.getResources().getColor(R.color._666));
                likeNum.setTextColor(holder.getResources().getColor(R.color._666));
                if (commentTime.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    commentTime.setLayoutParams(lay);
                }
            }
        }

        // One listener is shared by the header block and the content text, so tapping either opens
        // the same action dialog.
        View.OnClickListener listener = v -> {
            // Tells the popup factory whether the item is already liked before the dialog is
            // shown.
            CommentPopFactroy.getInstance().pKey = mCommentItem.getIssupport();
            pressCommentShowDialog.setSelectListen(mOnSelectListener);
            if (UserInfo.getUserInfo(mContext).isLogin()) {
                // Delete is offered only when the logged-in user id matches the comment's uid
                // written as a string.
                pressCommentShowDialog.setDeleteVisible(UserInfo.getUserInfo(mContext).getUserid().equals(mCommentItem.getUid() + ""));
            }
            if (TextUtils.isEmpty(mShareUrl)) {
                pressCommentShowDialog.setShareVisible(false);
            } else {
                pressCommentShowDialog.setShareVisible(true);
            }
            pressCommentShowDialog.show();
        };
        commentMainInfo.setOnClickListener(listener);
        commentContent.setOnClickListener(listener);
        //查看回复列表
        openReplyList.setOnClickListener(v -> {
            // The full comment item and the display flags are passed along, so the reply screen
            // can render them the same way.
            Intent intent = new Intent(mContext, XReplyListActivity.class);
            intent.putExtra("shareUrl", mShareUrl);
            intent.putExtra("newsTitle", newsTitle);
            intent.putExtra("isSpider", isSpider);
            intent.putExtra("show_type", show_type);
            intent.putExtra("microLive", microLive);
            intent.putExtra("type", this.type);
            intent.putExtra("NEWS_COMMENT_ITEM", mCommentItem);
            mContext.startActivity(intent);
        });
        // Reads the area order from the server config once per holder; setItemHolderData depends
        // on this array.
        areaTypes = initArea(); // 初始化 地区设置的数据
    }

    /**
     * 0 is the normal layout and 1 is the compact one. It also reaches the reply screen as
     * "show_type".
     */
    private int show_type = 0;

    /**
     * Null when areas are disabled or area_type is empty, which leaves the area text empty.
     */
    protected String[] areaTypes;
    private boolean isFromAdaptor;

    /**
     * Calls the base constructor first and then stores the flags, so the base constructor always
     * sees their default values.
     */
    public CommentItemHolder(View root, boolean microLive, boolean isSpider, int show_type, boolean isFromAdaptor,int detailComponentType) {
        this(root,show_type,detailComponentType);
        this.isSpider = isSpider;
        this.microLive = microLive;
        this.isFromAdaptor = isFromAdaptor;
        // Uses the non-short-circuit OR; either flag hides the like count and icon.
        if (isSpider | microLive) {
            likeNum.setVisibility(View.GONE);
            likeAction.setVisibility(View.GONE);
        }

    }

    public void setShareViewHolder(ShareViewHolder mShareViewHolder) {
        this.mShareViewHolder = mShareViewHolder;
    }

    /**
     * Runs after every bind and every like change, so the click target always matches the current
     * flag.
     */
    private void setPraise() {
        final int PKEY = mCommentItem.getIssupport();
        int cancelSupport = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).cancelSupport;
        // Any flag other than 0 or 1 leaves the previously set listener in place.
        switch (PKEY) {
            case 0:
                likeAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPraise(v, mCommentItem);
                    }
                });
                break;
            case 1:
                // When cancelSupport is 0, an already-liked item still calls onPraise, so the
                // click repeats a like request instead of undoing it.
                if (cancelSupport == 0) {
                    likeAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onPraise(v, mCommentItem);
                        }
                    });
                } else {
                    likeAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCancelPraise(v, mCommentItem);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Sends a DELETE to the support endpoint but updates the row at once, without waiting for the
     * response. Its callbacks are empty, so the local state changes whatever the server answers.
     */
    private void onCancelPraise(View v, final NewsCommentItem commentItem) {
        final UserInfo userInfo = UserInfo.getUserInfo(v.getContext());

        RequestParams params = new RequestParamsX();
        params.put("id", commentItem.getCommentid());
        params.put("type", "3");
        params.put("uid", userInfo.getUserid());

        HTTPClient httpClient = new HTTPClient();
        httpClient.deleteData(DataInvokeUtil.ServerURL + "api/comment/support?", params, new LoadNetworkBack<ReplyListHelper>() {

            @Override
            public void Success(ReplyListHelper obj) {

            }

            @Override
            public void Failure(Object key) {

            }

            @Override
            public void otherData(String other) {

            }
        }, new ReplyListHelper());

        // The toast, grey color and unliked icon are applied immediately, matching the optimistic
        // update below.
        Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.dianzan_fase), Toast.LENGTH_SHORT).show();
        likeNum.setTextColor(0xFF666666);
        Drawable drawable = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_no);
        likeAction.setImageDrawable(drawable);
        // The stored count can go below zero, for example from 0 to -1.
        commentItem.setSupports(commentItem.getSupports() - 1);
        commentItem.setIssupport(0);
        // The display clamps negative counts, so a stored -1 shows as "0".
        likeNum.setText(commentItem.getSupports() >= 0 ? commentItem.getSupports() + "" : 0 + "");
        // Lets a containing list rebuild its rows with the changed item.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setPraise();
    }

    /**
     * Unlike cancel, the row changes only after the server confirms, through the Success callback.
     */
    private void onPraise(final View v, final NewsCommentItem commentItem) {
        final UserInfo userInfo = UserInfo.getUserInfo(v.getContext());
        // Logged-out users get a toast and the login flow, and no request is sent.
        if (userInfo.isLogin()) {
            RequestParams params = new RequestParamsX();
            params.put("id", commentItem.getCommentid());
            params.put("type", "3");
            params.put("uid", userInfo.getUserid());

            HTTPClient httpClient = new HTTPClient();

            LoadNetworkBack<ReplyListHelper> loadNetworkBack = new LoadNetworkBack<ReplyListHelper>() {
                @Override
                public void Success(ReplyListHelper replyList) {
                    // A response with state false shows the server's error text and leaves the
                    // count and icon unchanged.
                    if (replyList.state) {
                        Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.dianzan_true), Toast.LENGTH_SHORT).show();
                        likeNum.setTextColor(DefaultBgUtil.getTintColor(likeNum.getContext()));
                        Drawable drawable = ContextCompat.getDrawable(likeAction.getContext(), R.drawable.common_like_yes);
                        drawable = Utility.tintDrawable(DefaultBgUtil.getTintColor(likeAction.getContext()), drawable);
                        likeAction.setImageDrawable(drawable);
                        // The count and flag change on the same item object the adapter holds, so
                        // a rebind keeps the liked state.
                        commentItem.setSupports(commentItem.getSupports() + 1);
                        commentItem.setIssupport(1);
                        Log.i("", "onReply:getIssupport()netpra?===>" + commentItem.getIssupport());
                        likeNum.setText(commentItem.getSupports() >= 0 ? commentItem.getSupports() + "" : 0 + "");
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        setPraise();

                        if (commentItem == null) {
                            return;
                        }

                        // After a confirmed like, the event is reported to the acquisition and
                        // report managers using the item's id, title and content.
                        AcquisitionManager.getInstance().favor(userInfo, commentItem.getId() + "", "",
                                "", "", commentItem.getContent());//评论采集
                        ReportManager.getInstance().likeComment(commentItem.getId() + "", commentItem.getTitle(), commentItem.getCommentid() + "");
                    } else {
                        Toast.makeText(v.getContext(), replyList.errorMsg, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void Failure(Object key) {

                }

                @Override
                public void otherData(String other) {

                }
            };

            // POST registers the like; the same URL with DELETE is used by onCancelPraise.
            httpClient.postData(DataInvokeUtil.ServerURL + "api/comment/support?", params, loadNetworkBack, new ReplyListHelper());
        } else {
            intoLogin(v.getContext());
        }
    }

    /**
     * Shows a please-login toast and then starts the login flow, which both the delete and like
     * paths use.
     */
    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    /**
     * 初始化地区类型
     */
    protected String[] initArea() {
        // Reads the server config twice; both area settings come from the same cached config call.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mParentView.getContext()).getIs_area() == 1) {
            String area_type = AppFactoryGlobalConfig.getAppServerConfigInfo(mParentView.getContext()).getArea_type();
            if (!TextUtils.isEmpty(area_type)) {
                return area_type.split(",");
            }
        }
        return null;
    }
}
