/*
 * Binds a list of reply comments to list rows and handles the actions on each row. By default only
 * the first two replies are shown; `setShowAllReply(true)` shows all of them. Each `ViewHolder`
 * builds the row from its current `ReplyCommentItem`: the nickname with an author badge and
 * "reply" suffix, the area text, and the like icon and count. Tapping the row opens the shared
 * `pressCommentShowDialog`, which reports the chosen action back through the holder's listener.
 * That listener handles reply, share, copy and delete. Liking or unliking calls the support
 * endpoint, then changes the item locally and calls `notifyDataSetChanged` so rows rebind from the
 * updated item.
 */
package com.fenralia.app.newsmodule.adaptor.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvarex.collect.AcquisitionManager;
import com.torvarex.project.shanshipin.bean.OnCommentUpdate;
import com.loopj.android.http.RequestParams;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplaysAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Backing list that `getView` indexes directly. `setData` replaces its contents and
     * `setDataAll` appends to them.
     */
    private List<ReplyCommentItem> replays = new ArrayList();
    /**
     * Set by `setData`/`setDataAll`. When true, rows show the avatar and like count and get a
     * light grey background.
     */
    boolean isDetails = false;
    /**
     * Area level codes ("1" to "4") parsed once in the constructor. Null when area display is off
     * in the server config or no `area_type` is set.
     */
    protected String[] areaTypes;
    /**
     * Replaced with a new invoker on every delete.
     */
    UpvoteCommentDataInvoker commentDataInvoker;

    public ShareViewHolder mShareViewHolder;
    public String mShareUrl = null;
    public String newsTitle;
    public boolean microLive = false;
    /**
     * Shared long-press dialog. If it is null, tapping a row's content or main info does nothing.
     */
    public PressCommentShowDialog pressCommentShowDialog;

    /**
     * `hideActionAbout` always hides the like controls. `misChild` set to false hides them only in
     * micro-live mode.
     */
    private boolean misChild, hideActionAbout;
    /**
     * Stamped onto every item as its parent cid when the item is bound.
     */
    public long commentid;

    private boolean showAllReply = false;//是否显示全部评论
    public boolean isSpider = false;

    public void setShowAllReply(boolean showAllReply) {
        this.showAllReply = showAllReply;
    }

    public ReplaysAdapter(Context context) {
        this.mContext = context;
        // `initArea` reads config through `mContext`, so the context must be assigned first.
        areaTypes = initArea();
    }
    CommentReplyListener commentReplyListener;

    public void setCommentReplyListener(CommentReplyListener commentReplyListener) {
        this.commentReplyListener = commentReplyListener;
    }

    public ReplaysAdapter(Context context, boolean microLive, boolean isSpider) {
        this(context);
        this.isSpider = isSpider;
        this.microLive = microLive;
    }

    /**
     * A null list is ignored: the current rows and the current `isDetails` value stay as they
     * were.
     */
    public void setData(List<ReplyCommentItem> list, boolean isDetails) {
        if (list != null) {
            replays.clear();
            replays.addAll(list);
            this.isDetails = isDetails;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current rows without clearing them, so calling it twice with the same list
     * shows each reply twice. Null is ignored.
     */
    public void setDataAll(List<ReplyCommentItem> list, boolean isDetails) {
        if (list != null) {
            replays.addAll(list);
            this.isDetails = isDetails;
            notifyDataSetChanged();
        }
    }

    /**
     * Caps the row count unless all replies are requested. For example, 5 replies with
     * `showAllReply` false gives 2 rows.
     */
    @Override
    public int getCount() {
        if (showAllReply) {
            return replays.size();
        }
        return Math.min(replays.size(),2);
    }

    /**
     * Items and ids are not exposed through the adapter; rows read `replays` directly.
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
        // Safe as long as `i` is below `getCount()`, which never exceeds `replays.size()`.
        ReplyCommentItem replyCommentItem = replays.get(i);
        // Falls back to the parent's context when the adapter was built with a null context.
        if (mContext == null && viewGroup != null) {
            this.mContext = viewGroup.getContext();
        }
        ViewHolder holder = null;
        // The layout is chosen only when a row is inflated. Recycled rows keep the layout that was
        // picked for `microLive` at that time.
        if (view == null) {
            holder = new ViewHolder();
            if (microLive) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_reply_itemcontent_micro, null);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_reply_itemcontent, null);
            }
            holder.commentContent = (TextView) view.findViewById(R.id.commentContent);
            holder.likeNum = (TextView) view.findViewById(R.id.likeNum);
            holder.commentArea = (TextView) view.findViewById(R.id.commentArea);
            holder.commentTime = (TextView) view.findViewById(R.id.commentTime);
            holder.commentUser = (TextView) view.findViewById(R.id.commentUser);
            holder.header_icon = (ImageView) view.findViewById(R.id.header_icon);
            holder.likeAction = (ImageView) view.findViewById(R.id.likeAction);
            holder.commentMainInfo = Utility.findViewById(view, R.id.commentMainInfo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Visibility is applied in layers, and later lines win. `isSpider` overrides the like
        // controls set here. The `microLive`/`misChild` and `hideActionAbout` checks can then only
        // hide them further. For example, with `isDetails` false and `isSpider` false, `likeNum`
        // ends up visible.
        holder.header_icon.setVisibility(isDetails ? View.VISIBLE : View.GONE);
        holder.likeNum.setVisibility(isDetails ? View.VISIBLE : View.GONE);
        holder.likeAction.setVisibility(isDetails ? View.VISIBLE : View.GONE);

        holder.likeNum.setVisibility(!isSpider ? View.VISIBLE : View.GONE);
        holder.likeAction.setVisibility(isSpider ? View.GONE : View.VISIBLE);

        // Temporary plain text; `setData` later replaces it with the styled nickname.
        holder.commentUser.setText(replyCommentItem.getNickName());

        holder.commentContent.setTag(i);
        holder.commentMainInfo.setTag(i);

        // If binding throws, the stack trace is printed and the partly bound row is still
        // returned.
        try {
            holder.setData(replyCommentItem);
            if (isDetails)
                view.setBackgroundColor(0xfff7f7f7);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!misChild && microLive) {
            holder.likeNum.setVisibility(View.GONE);
            holder.likeAction.setVisibility(View.GONE);
        }

        if (hideActionAbout) {
            holder.likeNum.setVisibility(View.GONE);
            holder.likeAction.setVisibility(View.GONE);
        }

        if (microLive) {
            holder.commentArea.setVisibility(View.GONE);
            holder.header_icon.setVisibility(View.GONE);
        }

        return view;
    }

    public void setIsChild(boolean misChild) {
        this.misChild = misChild;
    }


    public void setHideActionAbout(boolean hideActionAbout) {
        this.hideActionAbout = hideActionAbout;
    }

    /**
     * One holder exists per inflated row. `mItem` is reassigned on every bind, so the listeners
     * always act on the row's current item.
     */
    class ViewHolder {
        ImageView header_icon;
        TextView commentArea, commentUser, commentTime;
        TextView commentContent, likeNum;
        ImageView likeAction;
        ReplyCommentItem mItem;
        int isSupports;
        View commentMainInfo;

        /**
         * Deletes the current reply as the logged-in user. On success it shows a toast and posts
         * `OnCommentUpdate` on the default `EventBus`. A failed state shows the server message, or
         * a fallback text when that message is empty.
         */
        private void deleteComment() {
            commentDataInvoker = new UpvoteCommentDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
                @Override
                public void success(BaseMessageReciver baseMessageReciver) {
                    if (baseMessageReciver.state) {
                        ToastUtil.show(mContext, "删除成功");
                        EventBus.getDefault().post(new OnCommentUpdate());
                    } else {
                        ToastUtil.show(mContext, TextUtils.isEmpty(baseMessageReciver.message) ? "未知错误" : baseMessageReciver.message);
                    }
                }

                @Override
                public void fault(Object o) {
                    ToastUtil.show(mContext, "删除失败");
                }
            });
            commentDataInvoker.deleteComment(
                    mItem.getReply_id(),
                    UserInfo.getUserInfo(mContext).getUserid());
        }

        /**
         * Passed to the shared dialog on each tap, so whatever the user picks applies to the reply
         * that was tapped.
         */
        CommentPopFactroy.OnSelectListener mOnSelectListener = new CommentPopFactroy.OnSelectListener() {
            @Override
            public void onReply() {
                if (commentReplyListener != null) {
                    commentReplyListener.onCommentReply(mItem);
                }
            }

            @Override
            public void onShare() {
                ShareCommentItem shareCommentItem = ShareCommentItem.create(mItem, newsTitle, mShareUrl);
                PosterShareBean poster = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getShare_poster();
                // Poster sharing is on only when the config has a share poster whose `is_poster`
                // equals 1.
                boolean is_poster = poster != null && poster.is_poster == 1;
                new CommentShareTask(mContext, mShareViewHolder, shareCommentItem, is_poster);
            }

            @Override
            public void onSharePoster() {
                ShareCommentItem shareCommentItem = ShareCommentItem.create(mItem, newsTitle, mShareUrl);
                // Always shares as a poster, whatever the server config says.
                new CommentShareTask(mContext, mShareViewHolder, shareCommentItem, true);
            }

            @Override
            public void onPraise() {
            }

            @Override
            public void onCopy() {
                try {
                    // Copies the text shown in the row. Any exception is swallowed, and no toast
                    // is shown in that case.
                    ClipData clipData = ClipData.newPlainText("text", commentContent.getText().toString());
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(clipData);
                    ToastUtil.show(mContext, R.string.copycommenttips);
                } catch (Exception e) {
                }
            }

            @Override
            public void onDelete() {
                // Deleting needs a logged-in user; otherwise the user is sent to login.
                if (UserInfo.getUserInfo(mContext).isLogin()) {
                    deleteComment();
                } else {
                    intoLogin(getOuter().mContext);
                }
            }
        };

        protected void intoLogin(Context context) {
            ToastUtil.show(context, R.string.please_login);
            LoginUtils.invokeLogin(context);
        }

        /**
         * Removes the like. It sends a DELETE with the reply id, type "4" and the user id, and its
         * callbacks do nothing. The local changes below run straight after the request starts,
         * without waiting for a response.
         */
        private void getDelete() {
            UserInfo ui = UserInfo.getUserInfo(mContext);
            if (ui.isLogin()) {
                RequestParams p = new RequestParamsX();
                p.put("id", mItem.getReply_id());
                p.put("type", "4");
                p.put("uid", ui.getUserid());
                new HTTPClient().deleteData(DataInvokeUtil.ServerURL + "api/comment/support?", p, new LoadNetworkBack<ReplyListHelper>() {

                    @Override
                    public void otherData(String string) {

                    }

                    @Override
                    public void Success(ReplyListHelper result) {

                    }

                    @Override
                    public void Failure(Object errInfo) {

                    }

                }, new ReplyListHelper());
            } else {
                intoLogin(mContext);
            }


            likeNum.setTextColor(0xff666666);
            Resources resources = header_icon.getContext().getResources();
            Drawable drawable = resources.getDrawable(R.drawable.common_like_no);
            likeAction.setImageDrawable(drawable);

            // For example, a count of 3 becomes 2 and `issupport` becomes 0. The rebind then
            // redraws the row and resets the click tag from the item.
            mItem.setSupports(mItem.getSupports() - 1);
            mItem.setIssupport(0);
            notifyDataSetChanged();

        }

        /**
         * Adds a like with the same parameters as `getDelete`. On a successful response it records
         * a favor event with the reply id and content, unless `item` is null.
         */
        private void getPost(ReplyCommentItem item) {
            UserInfo ui = UserInfo.getUserInfo(mContext);
            if (ui.isLogin()) {
                RequestParams p = new RequestParamsX();
                p.put("id", mItem.getReply_id());
                p.put("type", "4");
                p.put("uid", ui.getUserid());
                new HTTPClient().postData(DataInvokeUtil.ServerURL + "api/comment/support?", p, new LoadNetworkBack<ReplyListHelper>() {

                    @Override
                    public void otherData(String string) {

                    }

                    @Override
                    public void Success(ReplyListHelper result) {
                        if (item == null) return;
                        AcquisitionManager.getInstance().favor(ui, "" + item.getReply_id(), "", "", "", item.getContent());

                    }

                    @Override
                    public void Failure(Object errInfo) {

                    }

                }, new ReplyListHelper());
            } else {
                intoLogin(mContext);
            }

            // The local like state is changed only for a logged-in user.
            if (!UserInfo.getUserInfo(mContext).isLogin()) {
                intoLogin(mContext);
                return;
            }
            likeNum.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());

            int mCurTextColor = DefaultBgUtil.getTintColor(likeAction.getContext());
            Drawable icon = ContextCompat.getDrawable(likeAction.getContext(), R.drawable.common_like_yes);
            Drawable color = Utility.tintDrawable(mCurTextColor, icon);
            likeAction.setImageDrawable(color);

            // For example, a count of 2 becomes 3 and `issupport` becomes 1, so the next tap takes
            // the unlike path.
            mItem.setSupports(mItem.getSupports() + 1);
            mItem.setIssupport(1);
            notifyDataSetChanged();

        }

        final ReplaysAdapter getOuter() {
            return ReplaysAdapter.this;
        }

        /**
         * Binds one reply: its content, time and area text, the styled nickname and the like
         * state. It also attaches the click handlers that open the dialog.
         */
        void setData(ReplyCommentItem item) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            mItem = item;
            mItem.setParentCid(commentid);
            commentContent.setText(mItem.getContent());
            View.OnClickListener onClickListener = view -> {
                if (pressCommentShowDialog != null) {
                    pressCommentShowDialog.setSelectListen(mOnSelectListener);
                    if (UserInfo.getUserInfo(mContext).isLogin()) {
                        // Delete is offered only when the logged-in user's id equals the reply's
                        // `uid`. Share is offered only when a share URL is set.
                        pressCommentShowDialog.setDeleteVisible(UserInfo.getUserInfo(mContext).getUserid().equals(mItem.getUid()));
                    }
                    pressCommentShowDialog.setShareVisible(!TextUtils.isEmpty(mShareUrl));
                    pressCommentShowDialog.show();
                }
            };
            commentContent.setOnClickListener(onClickListener);
            commentMainInfo.setOnClickListener(onClickListener);

            commentTime.setText(mItem.getCreate_format());
            // The area text is built in the order of `areaTypes`, with no separator. For example,
            // types ["1","2","3"] and grades "A,B,C" give "ABC". Types ["1","2"] and grades "A,A"
            // give "A", because the repeated city is skipped.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getIs_area() == 1) {
                String area_grade = mItem.getArea_grade();
                if (area_grade != null && !TextUtils.isEmpty(area_grade)) {
                    String[] areaGrades = area_grade.split(",");
                    StringBuilder areaGradeBuilder = new StringBuilder();
                    if (areaTypes != null && areaGrades != null) {
                        for (int j = 0; j < areaTypes.length; j++) {
                            if (areaTypes[j].equals("1") && areaGrades.length > 0) {
                                areaGradeBuilder.append(areaGrades[0]);
                            } else if (areaTypes[j].equals("2") && areaGrades.length > 1) {
                                // skip the city when it repeats the province already shown
                                if (areaGrades[0].equals(areaGrades[1]) && areaTypes[0].equals("1") && areaTypes[1].equals("2")) {
                                } else {
                                    areaGradeBuilder.append(areaGrades[1]);
                                }
                            } else if (areaTypes[j].equals("3") && areaGrades.length > 2) {
                                areaGradeBuilder.append(areaGrades[2]);
                            } else if (areaTypes[j].equals("4") && areaGrades.length > 3) {
                                areaGradeBuilder.append(areaGrades[3]);
                            }
                        }
                    }
                    commentArea.setText(areaGradeBuilder.toString());
                    commentArea.setVisibility(View.VISIBLE);
                } else {
                    commentArea.setVisibility(View.GONE);
                }
            } else {
                commentArea.setVisibility(View.GONE);
            }
            builder.append(mItem.getNickName());
            // Appends three spaces and puts the badge image over the last two of them. One more
            // space follows. The result is: nickname, space, badge, space.
            if ("1".equals(mItem.getAddUserLeaveFlag())) {
                builder.append("   ");
                Drawable authorDrawable = ContextCompat.getDrawable(mContext, R.drawable.author_logo);
                authorDrawable.setBounds(0, 0, authorDrawable.getIntrinsicWidth(), authorDrawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(authorDrawable);
                builder.setSpan(imageSpan, builder.length() - 2, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
            }

            // The like icon and colour follow `issupport`: 0 draws the grey "no" icon, any other
            // value draws the tinted "yes" icon.
            isSupports = mItem.getIssupport();
            if (isSupports == 0) {
                Resources resources = header_icon.getContext().getResources();
                Drawable drawable = resources.getDrawable(R.drawable.common_like_no);
                likeAction.setImageDrawable(drawable);
                likeNum.setTextColor(0xff666666);
            } else {
                int mCurTextColor = DefaultBgUtil.getTintColor(likeAction.getContext());
                Drawable icon = ContextCompat.getDrawable(likeAction.getContext(), R.drawable.common_like_yes);
                Drawable color = Utility.tintDrawable(mCurTextColor, icon);
                likeAction.setImageDrawable(color);
                likeNum.setTextColor(DefaultBgUtil.getTintColor(likeNum.getContext()));
            }
            // The click handler reads the state from this tag. 0 triggers a like (`getPost`) and
            // any other value an unlike (`getDelete`).
            likeAction.setTag(isSupports);
            likeAction.setOnClickListener(view -> {
                int p = (int) view.getTag();
                if (p == 0) {
                    getPost(mItem);
                } else {
                    getDelete();
                }
            });

            String mReplyNickname = mItem.getReply_nickname();

            // The reply target goes on the line after the nickname. The "reply" label is grey and
            // is followed by a space and the target's nickname.
            if (!TextUtils.isEmpty(mReplyNickname)) {
                builder.append("\n");
                builder.append(" ");

                String reply = "\n" + mContext.getResources().getString(R.string.reply);
                builder.append(reply);
                builder.setSpan(new ForegroundColorSpan(0xff999999), builder.length() - reply.length(), builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(mReplyNickname);
            }

            // The like count and the round avatar are loaded only in details mode.
            if (ReplaysAdapter.this.isDetails) {
                likeNum.setText("" + mItem.getSupports());
                Drawable placeDrawable = ContextCompat.getDrawable(mContext, R.drawable.new_user_logo_login);
                FunKt.loadRound(header_icon, mItem.getAvatar(), placeDrawable, null);
            }

            commentUser.setText(builder);
        }
    }

    /**
     * Splits the configured `area_type` on commas. For example, "1,2" gives ["1","2"]. Returns
     * null when area display is off or the value is empty.
     */
    protected String[] initArea() {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getIs_area() == 1) {
            String area_type = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getArea_type();
            if (!TextUtils.isEmpty(area_type)) {
                return area_type.split(",");
            }
        }
        return null;
    }
}
