/*
 * Shows a full-screen popup where the user writes a comment or a reply, by keyboard or by speech
 * recognition, and sends it. The constructor inflates the layout and wires up the voice/keyboard
 * toggle, the anonymous checkbox and the paste button; show() opens the popup only for a logged-in
 * user. The send button calls publishContent, which uses isIm, isReply and isSpider to pick a
 * route: hand the text to onCommentListener, send a reply through ReplyCommentInvoker, publish to
 * the community with access_token, or do a regular publish. Both inner callbacks close the
 * progress dialog, clear the input, add points and notify commentListener. Callers set articleItem
 * and reply data before sending, and call destory when finished.
 */
package com.fenralia.app.newsmodule.view;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.asr.AsrEventListener;
import com.torvarex.asr.IAsrCommentProvider;
import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.asr.BsgDownload;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.ICommentObj;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;
import com.fenralia.app.newsmodule.model.ReplyListHelper;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.AppPermissionUtils;
import com.fenralia.app.newsmodule.utils.CommentPublishInvoker;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ReplyCommentInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.spider.IAccessToken;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPopupWindow extends PopupWindow implements AsrEventListener , View.OnClickListener, View.OnLongClickListener {

    /**
     * Log tag that SubmitCommentCallBack uses to record both success and fault results.
     */
    private String VIEW_LOG_TAG = "test";
    /**
     * Created in initChild and passed to commentPublishInvoker, so it receives both regular and
     * community publish results.
     */
    SubmitCommentCallBack callBack;
    public TextView writeComment;
    public EditText commentInputText;
    private CheckBox anonymousCheckBox;
    private CommentPublishInvoker commentPublishInvoker;
    private SimpleDialog simpleDialog;
    //粘贴相关的
    private View copyandpaste;
    //剪贴板的相关操作
    private ClipboardManager mClipboard = null;

    protected Context mContext;
    private View mView;

    /**
     * Together with isSpider, picks the submit branch in publishContent; both must be set before
     * the send button is pressed.
     */
    public boolean isReply = false;
    /**
     * setAnonymousView also reads this flag, but the constructor calls it while the flag is still
     * false, so setting the flag later does not hide the checkbox unless setAnonymousView runs
     * again.
     */
    public boolean isSpider = false;
    private String reply_nickname = "";
    private String reply_uid = "";
    //发布评论是否匿名
    private int anonymous = 0;
    /**
     * Passed unchanged to both publishComment and submitReplayComment.
     */
    public int type = 1;
    /**
     * When true, publishContent makes no server call and only passes the text to
     * onCommentListener.
     */
    public boolean isIm = false;

    //回复评论
    private long comment_id;
    private String reply_avatar;

    /**
     * getId() is called on it when publishing, so it must be set before sending; the publish
     * success path checks it for null only before tracking.
     */
    public ICommentObj articleItem;
    public SubmitCommentListener commentListener;
    private OnCommentListener onCommentListener;
    /**
     * Cached community token. When it is empty, a token is fetched through SpiderKit and
     * publishContent runs again.
     */
    public String access_token;
    public OnCommentPublishListener onCommentPublishListener;

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    /**
     * Notified by both result callbacks; destory clears it.
     */
    public interface SubmitCommentListener {
        void success();

        void failed();
    }

    public interface OnCommentListener {
        /**
         * Receives the text and the reply target. It is called in IM mode, and in the other modes
         * right after the request is started, before any result arrives.
         */
        void onComment(String s,String name,String uid);
    }

    /**
     * Called only after a successful publish through commentPublishInvoker, with the text read
     * before the input is cleared.
     */
    public interface OnCommentPublishListener {
        void onComment(String comment);
    }

    private ReplyCommentInvoker mReplyCommentInvoker;

    /**
     * The asrCommentProvider field initializer runs after super() and before this body, so the
     * provider is already looked up when it is checked below.
     */
    public CommentPopupWindow(final Activity mContext) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Registers this popup as the listener, so recognition events come back to onAsrPartial
        // and onAsrExit.
        if (asrCommentProvider != null) {
            asrCommentProvider.init(mContext, this);
        }
        //点击外部消失
        setBackgroundDrawable(mContext.getResources().getDrawable(R.color.trans_black));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.mContext = mContext;

        setOutsideTouchable(true);
        //设置可以获取焦点
        setFocusable(true);
        // Inflated with no parent; the popup itself fills the screen through the MATCH_PARENT
        // sizes given to super.
        mView = LayoutInflater.from(this.mContext).inflate(R.layout.aappfactory_layout_comment_input_x, null);

        voiceInputBtn = mView.findViewById(R.id.voiceInputBtn);
        inputModeImg = mView.findViewById(R.id.inputModeImg);
        View viewById = mView.findViewById(R.id.view_bg);
        // A tap on the dimmed background goes through the overridden dismiss, which also hides the
        // keyboard and cancels recognition.
        viewById.setOnClickListener(view -> dismiss());
        // The voice toggle is visible only when the server config sets voice_comment to 1 and a
        // recognition provider was found.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction() != null &&
                AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction().voice_comment == 1
        ) {
            inputModeImg.setVisibility(View.VISIBLE);
            if (asrCommentProvider == null) {
                inputModeImg.setVisibility(View.GONE);
            }
        } else {
            inputModeImg.setVisibility(View.GONE);
        }

        voiceInputLayout = mView.findViewById(R.id.voiceInputLayout);
        statusText = mView.findViewById(R.id.statusText);

        setContentView(mView);
        // Both calls look up views in mView. initChild must run before the long-click listener
        // below, because it is what assigns commentInputText.
        setAnonymousView();
        initChild(mContext);

        initDataInvoker();

        commentInputText.setOnLongClickListener(this);

        mClipboard = (ClipboardManager) this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        // A null tag means keyboard mode; voiceInputMode sets the tag to 1 and keyInputMode clears
        // it.
        inputModeImg.setOnClickListener(view -> {
            if (inputModeImg.getTag() == null) {
                voiceInputMode();
            } else {
                keyInputMode();
            }
        });
        // While PROCESSING, a tap asks the provider to stop; status stays PROCESSING until
        // onAsrExit resets it. Otherwise recording starts only after RECORD_AUDIO is granted.
        voiceInputBtn.setOnClickListener(view -> {
            if (status == Status.PROCESSING) {
                stop();
                voiceInputBtn.setImageResource(R.drawable.voice_helper_microphone);
            } else {
                String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
                AppPermissionUtils.doAuthPermissionCall(ViewUtils.searchTintContextHostActivity(CommentPopupWindow.this.mContext), result -> {
                    if (result) {
                        start();
                        voiceInputBtn.setImageResource(R.drawable.vocie_input_complete);
                        status = Status.PROCESSING;
                    }
                }, permission, true);
            }
        });
    }

    ImageView voiceInputBtn;
    ImageView inputModeImg;
    View voiceInputLayout;
    TextView statusText;

    /**
     * Hides the keyboard right away and shows the voice panel 300 ms later, so the panel appears
     * after the hide request.
     */
    public void voiceInputMode() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInputText.getWindowToken(), 0);

        inputModeImg.setImageResource(R.drawable.input_mode_keyborad);
        inputModeImg.setTag(1);
        voiceInputLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                voiceInputLayout.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    /**
     * The reverse of voiceInputMode: the panel is hidden at once and the keyboard is asked for 300
     * ms later. Each tap on the input field also runs this.
     */
    public void keyInputMode() {
        inputModeImg.setTag(null);
        inputModeImg.setImageResource(R.drawable.icon_voice_input);
        voiceInputLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInputText, 0);
            }
        }, 300);

        voiceInputLayout.setVisibility(View.GONE);
    }

    private void initDataInvoker() {
        ReplyCommentCallBack callId = new ReplyCommentCallBack();
        mReplyCommentInvoker = new ReplyCommentInvoker(callId);
    }

    //只复制纯文本信息
    private void pasteToResult() {

        String result = "";
        if (mClipboard.hasPrimaryClip()){

            ClipData clip = mClipboard.getPrimaryClip();

            int count = clip.getItemCount();

            for (int i = 0; i < count; i++) {

                ClipData.Item item = clip.getItemAt(i);
                CharSequence str = item.coerceToText(mContext);
                Log.i("clipitem", "item : " + i +  ": " + str);

                result += str;
            }
        }

        commentInputText.append(result);
        commentInputText.setSelection(commentInputText.getText().length());

    }

    protected void initChild(final Context mContext) {
        simpleDialog = new SimpleDialog(mContext);
        callBack = new SubmitCommentCallBack();
        commentPublishInvoker = new CommentPublishInvoker(callBack);

        copyandpaste = mView.findViewById(R.id.copyandpaste);
        copyandpaste.setOnClickListener(this);

        writeComment = mView.findViewById(R.id.write_comment);
        // Expects the send button background to be a StateListDrawable whose state drawable at
        // index 1 is a GradientDrawable; otherwise these casts throw. Only that state is recolored
        // with the tint color.
        StateListDrawable stateListDrawable = (StateListDrawable) writeComment.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) stateListDrawable.getStateDrawable(1);
        gradientDrawable.setColor(DefaultBgUtil.getTintColor(mContext));

        commentInputText = mView.findViewById(R.id.commentInputText);
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
        // being scaled a second time.
        float resDimension = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_16sp);
        commentInputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resDimension);
        // Any edit hides the paste button. After each edit the send button is enabled only if text
        // remains, e.g. deleting the last character disables it.
        commentInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                copyandpaste.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                copyandpaste.setVisibility(View.GONE);
                if (TextUtils.isEmpty(s.toString())) {
                    writeComment.setEnabled(false);
                } else {
                    writeComment.setEnabled(true);
                }
            }
        });
        commentInputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        commentInputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyInputMode();
            }
        });
        writeComment.setOnClickListener(this);
    }

    /**
     * Hides the checkbox when the server config's anonymous_comment is 0 or less, or when isSpider
     * is set. The listener keeps anonymous at 1 or 0 and colors the label to match.
     */
    public void setAnonymousView() {
        anonymousCheckBox = mView.findViewById(R.id.anonymousCheckBox);
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction() != null &&
                AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction().getAnonymous_comment() <= 0) {
            anonymousCheckBox.setVisibility(View.GONE);
        }
        if (isSpider) {
            anonymousCheckBox.setVisibility(View.GONE);
        }
        anonymousCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                anonymousCheckBox.setTextColor(mContext.getResources().getColor(R.color.style_blue));
                anonymous = 1;
            } else {
                anonymous = 0;
                anonymousCheckBox.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }
        });
    }

    /**
     * For a top-level comment, its own id becomes comment_id, and its author becomes the reply
     * target.
     */
    public void setReplyData(NewsCommentItem item) {
        comment_id = item.getCommentid();
        reply_avatar = item.getAvatar();
        reply_nickname = item.getNickname();
        reply_uid = item.getUid();
    }

    /**
     * For a reply item, the parent comment id is used, so the new reply goes under the same parent
     * while naming the reply's author as target.
     */
    public void setReplyData(ReplyCommentItem item) {
        comment_id = item.getParentCid();
        reply_avatar = item.getAvatar();
        reply_nickname = item.getNickName();
        reply_uid = item.getUid();
    }

    /**
     * Shows the progress dialog only if it is not already open, because the token path comes back
     * here through publishContent. With a token it sends text, comment_id and reply_uid; without
     * one it fetches a token first.
     */
    private void submitCommunityReplay() {
        if (UserInfo.isLogin(mContext)) {
            if (!simpleDialog.isShowing()) {
                simpleDialog.show();
                simpleDialog.updateText(R.string.comment_submit);
            }
            if (!TextUtils.isEmpty(access_token)) {
                commentPublishInvoker.publishCommunityComment(articleItem.getId() + "", access_token, commentInputText.getText().toString(), comment_id + "", reply_uid);
            } else {
                UserInfo userInfo = UserInfo.getUserInfo(mContext);
                SpiderKit.INSTANCE.getAccessToken(mContext, userInfo, new IAccessToken() {
                    @Override
                    public void success(UserInfo result) {
                        access_token = result.getAccess_token();
                        publishContent();
                    }

                    @Override
                    public void fail() {

                    }
                });
            }

        } else {
            intoLogin(mContext);
        }
    }

    /**
     * Sends the reply with the current user's avatar, nickname and id plus the target's fields.
     * The anonymous flag is reset afterwards in every branch, including the login redirect.
     */
    private void submitCommentReplay() {
        if (commentInputText.getText().length() == 0) {
            ToastUtil.show(mContext, R.string.comment_cantnull);
            return;
        }
        if (UserInfo.isLogin(mContext)) {
            simpleDialog.show();
            simpleDialog.updateText(R.string.comment_submit);
            UserInfo userInfo = UserInfo.getUserInfo(mContext);

            mReplyCommentInvoker.submitReplayComment(mContext, type, userInfo.getAvatar(), comment_id + "", commentInputText
                    .getText().toString(), userInfo.getNickname(), articleItem.getId() + "", reply_avatar, reply_nickname, reply_uid, userInfo.getUserid(), anonymous + "");

        } else {
            intoLogin(mContext);
        }
        iniAnonymousStatus();
    }

    /**
     * 初始化匿名框状态
     */
    protected void iniAnonymousStatus() {
        anonymous = 0;
        anonymousCheckBox.setChecked(false);
    }

    @Override
    public void onClick(View view) {
        // The paste button hides itself before pasting; the send button publishes only when
        // FunKt.isFastClick() returns true.
        if (view == copyandpaste) {
            copyandpaste.setVisibility(View.GONE);
            pasteToResult();
        } else if (view == writeComment) {
            if (FunKt.isFastClick()) {
                publishContent();
            }
        }
    }

    /**
     * Returns false so the EditText's own long-press handling still runs while the paste button is
     * shown.
     */
    @Override
    public boolean onLongClick(View view) {
        copyandpaste.setVisibility(View.VISIBLE);
        return false;
    }

    protected void intoLogin(Context mContext2) {
        ToastUtil.show(mContext2, R.string.please_login);
        LoginUtils.invokeLogin(mContext2);
    }

    /**
     * A user who is not logged in is sent to login and the popup is not shown. Otherwise keyboard
     * mode is restored, the paste button is hidden, and the popup opens at the bottom with focus
     * on the input.
     */
    public void show(View parent) {

        boolean isLogin = UserInfo.isLogin(mContext);
        if (!isLogin) {
            LoginUtils.invokeLogin(mContext);
            return;
        }
        inputModeImg.setImageResource(R.drawable.icon_voice_input);
        inputModeImg.setTag(null);
        voiceInputLayout.setVisibility(View.GONE);

        copyandpaste.setVisibility(View.GONE);
        InputMethodManager imm2 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm2.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        commentInputText.setFocusable(true);
        commentInputText.setFocusableInTouchMode(true);
        commentInputText.requestFocus();
    }

    /**
     * Hides the keyboard and cancels any recognition in progress before the normal dismiss, so no
     * speech result arrives after the popup closes.
     */
    @Override
    public void dismiss() {
        InputMethodManager imm2 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(commentInputText.getWindowToken(), 0);
        if (asrCommentProvider != null) {
            asrCommentProvider.sendCancel();
        }
        super.dismiss();
    }

    /**
     * After this, simpleDialog and commentPublishInvoker are null, so this instance should not
     * publish again.
     */
    public void destory() {
        if (simpleDialog != null) {
            simpleDialog.dismiss();
        }
        simpleDialog = null;
        commentListener = null;
        if (commentPublishInvoker != null) {
            commentPublishInvoker.destory();
        }
        commentPublishInvoker = null;
        if (asrCommentProvider != null) {
            asrCommentProvider.release();
        }
    }

    /**
     * Empty text and logged-out users stop here. Example: isIm false, isReply true, isSpider false
     * leads to submitCommentReplay, then onCommentListener is notified.
     */
    private void publishContent() {
        String content = commentInputText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(mContext, R.string.comment_cantnull);
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(mContext);
        boolean isLogin = userInfo.isLogin();
        if (!isLogin) {
            intoLogin(mContext);
            return;
        }
        // IM mode returns early: no dialog, no request, and the listener is called only this once.
        if (isIm) {
            if (onCommentListener != null) {
                onCommentListener.onComment(content,reply_nickname,reply_uid);
            }
            return;
        }

        if (isReply) {
            if (isSpider) {
                submitCommunityReplay();
            } else {
                //评论当前的评论
                submitCommentReplay();
            }
        } else {
            // Checked first because a token fetch reruns this method while the dialog from the
            // first pass is still open.
            if (!simpleDialog.isShowing()) {
                simpleDialog.show();
                simpleDialog.updateText(R.string.comment_submit);
            }
            if (isSpider) {
                // The community publish sends no anonymous flag, which matches the checkbox being
                // hidden in this mode.
                if (!TextUtils.isEmpty(access_token)) {
                    commentPublishInvoker.publishCommunityComment(articleItem.getId() + "", access_token, content);
                } else {
                    SpiderKit.INSTANCE.getAccessToken(mContext, userInfo, new IAccessToken() {
                        @Override
                        public void success(UserInfo result) {
                            access_token = result.getAccess_token();
                            publishContent();
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            } else {
                String userid = userInfo.getUserid();
                commentPublishInvoker.publishComment(type, userInfo.getAvatar(), userInfo.getNickname(), articleItem, userid, content, anonymous, mContext);
                // Reset right after the request starts, so the next comment is not anonymous
                // unless the box is checked again.
                iniAnonymousStatus();
            }

        }
        if (onCommentListener!=null){
            onCommentListener.onComment(content,reply_nickname,reply_uid);
        }
    }

    /**
     * Handles reply results. A success whose state is false is routed to fault, so only a true
     * state clears the input and adds points.
     */
    class ReplyCommentCallBack implements DataInvokeCallBack<ReplyListHelper> {

        @Override
        public void success(ReplyListHelper result) {
            if (simpleDialog != null) {
                simpleDialog.dismiss();
            }
            if (result.state) {
                commentInputText.getText().clear();
                ToastUtil.show(mContext, R.string.comment_success);
                String isStudyContent = "0";
                // isStudyContent becomes "1" only for an ArticleItem whose movie exists and has
                // its study flag set to "1"; every other case sends "0".
                if (articleItem instanceof ArticleItem) {
                    if (((ArticleItem) articleItem).getMovie() != null) {
                        if ("1".equals(((ArticleItem) articleItem).getMovie().getIsStudyContent())) {
                            isStudyContent = "1";
                        }
                    }
                }


                Addintegral.addintegral(mContext, 3, isStudyContent);
                if (commentListener != null) {
                    commentListener.success();
                }
            } else {
                fault(null);
            }
        }

        @Override
        public void fault(Object result) {
            ToastUtil.show(mContext, R.string.comment_failed);
            if (commentListener != null) {
                commentListener.failed();
            }
            if (simpleDialog != null) {
                simpleDialog.dismiss();
            }
        }
    }

    /**
     * Handles both regular and community publish results. It waits 500 ms on the calling thread
     * before closing the progress dialog, and then closes the popup after either outcome.
     */
    class SubmitCommentCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver result) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            simpleDialog.dismiss();
            if (result.state) {
                UserInfo userInfo = UserInfo.getUserInfo(mContext);
                // Read before the input is cleared below, so tracking and onCommentPublishListener
                // get the text that was sent.
                String content = commentInputText.getText().toString();
                AcquisitionManager instance = AcquisitionManager.getInstance();
                if (articleItem != null) {
                    instance.comment(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent(), content);

                }
                if (onCommentPublishListener != null) {
                    onCommentPublishListener.onComment(content);

                }
                commentInputText.getText().clear();
                ToastUtil.show(mContext, R.string.comment_success);
                String isStudyContent = "0";
                if (articleItem instanceof ArticleItem) {

                    if (((ArticleItem) articleItem).getMovie() != null) {
                        if (((ArticleItem) articleItem).getMovie().getIsStudyContent() != null) {
                            if ("1".equals(((ArticleItem) articleItem).getMovie().getIsStudyContent())) {
                                isStudyContent = "1";
                            }
                        }
                    }
                }

                Addintegral.addintegral(mContext, 3, isStudyContent);
                if (commentListener != null) {
                    commentListener.success();
                }
            } else {
                fault(null);
            }
            Log.d(VIEW_LOG_TAG, "success" + result);

            // Also runs when state is false, after fault has shown the failure toast, so a
            // rejected comment closes the popup.
            dismiss();
        }

        /**
         * When called directly by the invoker, it closes only the progress dialog; the popup stays
         * open with the text still in it.
         */
        @Override
        public void fault(Object result) {
            Log.d(VIEW_LOG_TAG, "fault" + result);
            ToastUtil.show(mContext, R.string.comment_failed);
            if (commentListener != null) {
                commentListener.failed();
            }
            simpleDialog.dismiss();
        }
    }

    /**
     * 语音相关
     */
    int lastPosition = 0;

    /**
     * Decides what the microphone button does: IDLE starts recording, PROCESSING stops it.
     */
    enum Status {
        IDLE, PROCESSING,
    }

    Status status = Status.IDLE;
    /**
     * Holds the latest best_result from a partial event. start clears it, and onAsrExit appends it
     * once.
     */
    String recognResult = "";


    /**
     * Looked up through the router and may be null; every use below checks for null, and the voice
     * toggle is hidden in that case.
     */
    private IAsrCommentProvider asrCommentProvider = ARouter.getInstance().navigation(IAsrCommentProvider.class);

    /**
     * Each event's best_result replaces the previous one; if the JSON does not parse, the old
     * value is kept.
     */
    @Override
    public void onAsrPartial(String s, byte[] bytes, int i, int i1) {

        try {
            JSONObject jsonObject = new JSONObject(s);

            recognResult = jsonObject.optString("best_result", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only events that contain an nlu_result key append the byte slice at once, decoded with
        // the default charset. Example: offset 0 and length 12 decode bytes 0 to 11.
        if (s != null && s.contains("\"nlu_result\"")) {
            if (i1 > 0 && bytes.length > 0) {
                String str = new String(bytes, i, i1);
                Log.w("APPTAG", "" + str);
                commentInputText.append(str);
            }
        }

    }

    /**
     * Ends a recognition session: the button and status return to idle, and the last best_result,
     * if any, is appended to the input once.
     */
    @Override
    public void onAsrExit(String s, byte[] bytes, int i, int i1) {

        voiceInputBtn.setImageResource(R.drawable.voice_input_center);
        status = Status.IDLE;
        Log.w("APPTAG", "recognResult:" + recognResult);
        status = Status.IDLE;
        lastPosition = 0;
        if (!TextUtils.isEmpty(recognResult)) {
            commentInputText.append(recognResult);
        }
        statusText.setText(R.string.comment_voiceparse);

    }


    /**
     * Clears the previous result first, so an old best_result cannot be appended when this session
     * ends. The provider gets BsgDownload's save path.
     */
    private synchronized void start() {
        recognResult = "";
        statusText.setText(R.string.is_listen_pleasesay);
        if (asrCommentProvider != null) {
            asrCommentProvider.start(BsgDownload.getSavePath());
        }
    }

    /**
     * 开始录音后，手动点击“停止”按钮。
     */
    private void stop() {
        statusText.setText(R.string.comment_voiceparse);
        if (asrCommentProvider != null) {
            asrCommentProvider.sendStop();
        }
    }

}
