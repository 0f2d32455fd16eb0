/*
 * Inline comment bar that posts either a new comment on articleItem or a reply, depending on
 * isReply. The send button is enabled only while the field has text. onClick checks the text and
 * login, disables the button, and calls CommentPublishInvoker or ReplyCommentInvoker, whose
 * callbacks both end in onResult. onResult re-enables the button from the current text, clears the
 * field on success, shows a toast, and forwards the outcome to commentListener. setReplyData must
 * run before a reply is sent.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.ICommentObj;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;
import com.fenralia.app.newsmodule.model.ReplyListHelper;
import com.fenralia.app.newsmodule.utils.CommentPublishInvoker;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ReplyCommentInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.model.UserInfo;

/**
 * 页面内嵌的评论输入栏：发表对 articleItem 的评论，isReply 时回复 setReplyData 给出的评论
 */
public class CommentInputView extends LinearLayout implements View.OnClickListener {

    public View cancelComment;
    public ICommentObj articleItem;
    public boolean isReply = false;
    /**
     * Content type passed to both invokers; defaults to 1.
     */
    public int type = 1;
    public SubmitCommentListener commentListener;

    private EditText commentInputText;
    private TextView writeComment;
    private CommentPublishInvoker commentPublishInvoker;
    private ReplyCommentInvoker replyCommentInvoker;

    /**
     * Reply target fields, filled by setReplyData and kept until its next call; hide resets
     * isReply but not these.
     */
    private long comment_id;
    private String reply_avatar;
    private String reply_nickname = "";
    private String reply_uid = "";

    public interface SubmitCommentListener {
        void success();

        void failed();
    }

    public CommentInputView(Context context) {
        this(context, null);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.aappfactory_comment_input_view, this, true);
        commentInputText = findViewById(R.id.commentInputText);
        writeComment = findViewById(R.id.write_comment);
        cancelComment = findViewById(R.id.cancelComment);
        // Starts disabled because the field starts empty; the watcher below then updates it on
        // every edit.
        writeComment.setEnabled(false);
        writeComment.setOnClickListener(this);
        commentInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                writeComment.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        commentPublishInvoker = new CommentPublishInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver result) {
                // A response whose state is false is handled the same way as a fault.
                onResult(result.state);
            }

            @Override
            public void fault(Object result) {
                onResult(false);
            }
        });
        replyCommentInvoker = new ReplyCommentInvoker(new DataInvokeCallBack<ReplyListHelper>() {
            @Override
            public void success(ReplyListHelper result) {
                onResult(result.state);
            }

            @Override
            public void fault(Object result) {
                onResult(false);
            }
        });
    }

    public void setReplyData(NewsCommentItem item) {
        // Replying to a top-level comment uses that comment's own id as the parent.
        comment_id = item.getCommentid();
        reply_avatar = item.getAvatar();
        reply_nickname = item.getNickname();
        reply_uid = item.getUid();
    }

    /**
     * 回复一条回复时挂在它的父评论下，被回复人仍是这条回复的作者
     */
    public void setReplyData(ReplyCommentItem item) {
        comment_id = item.getParentCid();
        reply_avatar = item.getAvatar();
        reply_nickname = item.getNickName();
        reply_uid = item.getUid();
    }

    /**
     * 未登录时转到登录；否则输入框获得焦点并弹出键盘
     */
    public void show() {
        // Returns without focusing when not logged in, so the keyboard does not open for a guest.
        if (!UserInfo.isLogin(getContext())) {
            LoginUtils.invokeLogin(getContext());
            return;
        }
        // Focusability is set explicitly before requestFocus, which fails on a view that is not
        // focusable in touch mode.
        commentInputText.setFocusable(true);
        commentInputText.setFocusableInTouchMode(true);
        commentInputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentInputText, 0);
    }

    public void hide() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInputText.getWindowToken(), 0);
        // Clearing isReply makes the next send a plain comment unless the page sets it again.
        isReply = false;
    }

    @Override
    public void onClick(View v) {
        String content = commentInputText.getText().toString();
        // Only a zero-length text is rejected; text made only of spaces is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(getContext(), R.string.comment_cantnull);
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(getContext());
        if (!userInfo.isLogin()) {
            ToastUtil.show(getContext(), R.string.please_login);
            LoginUtils.invokeLogin(getContext());
            return;
        }
        // Stays disabled until onResult, so a second tap cannot send the same text again while the
        // request is pending.
        writeComment.setEnabled(false);
        if (isReply) {
            // articleItem must be set before a reply is sent, since its id is read here.
            replyCommentInvoker.submitReplayComment(getContext(), type, userInfo.getAvatar(), comment_id + "", content,
                    userInfo.getNickname(), articleItem.getId() + "", reply_avatar, reply_nickname, reply_uid, userInfo.getUserid(), "0");
        } else {
            commentPublishInvoker.publishComment(type, userInfo.getAvatar(), userInfo.getNickname(), articleItem,
                    userInfo.getUserid(), content, 0, getContext());
        }
    }

    private void onResult(boolean ok) {
        // On success, the clear below fires the text watcher, which disables the button again.
        writeComment.setEnabled(!TextUtils.isEmpty(commentInputText.getText()));
        if (ok) {
            commentInputText.getText().clear();
            ToastUtil.show(getContext(), R.string.comment_success);
            if (commentListener != null) {
                commentListener.success();
            }
        } else {
            ToastUtil.show(getContext(), R.string.comment_failed);
            if (commentListener != null) {
                commentListener.failed();
            }
        }
    }
}
