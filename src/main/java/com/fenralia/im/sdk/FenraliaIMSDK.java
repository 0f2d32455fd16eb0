/*
 * Wraps the Tencent IM SDK for the app's chat features. init first asks the user API for the
 * user's messageUserId and saves it as the chat id. It then requests an IM signature, stores it in
 * Constant.ImSign and configures TIMManager with the returned app id, doing that configuration
 * once per process. login then signs in to TIMManager with the user id and that signature, using a
 * persisted random UUID when no app user is logged in, and on success sets isLogin and uploads a
 * login log. The static context, isInit, isLogin and Constant.ImSign tie these steps together, so
 * login does nothing until init has configured the SDK. The remaining methods forward group and
 * listener calls to the Tencent managers, and turn received group messages into
 * FenraliaIMMsgEntity objects by joining their text and face elements and parsing the result as
 * JSON.
 */
package com.fenralia.im.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.fenralia.app.user.controller.SignInController;
import com.fenralia.app.user.interfaces.IImLoginLogResultHandler;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.utils.LogUtil;
import com.fenralia.im.sdk.model.FenraliaIMMsgEntity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupPendencyGetParam;
import com.tencent.imsdk.ext.group.TIMGroupPendencyListGetSucc;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class FenraliaIMSDK {
    /**
     * Receives the outcome of init, including the case where the app user is not logged in.
     */
    public static interface ImInitListener {
        void onInitImSuccess();

        void onInitFailed();
    }

    /**
     * Carries the messageUserId found by getUserChatId, or reports that it could not be read.
     */
    static interface UserChatPrepareListener {
        void onUserChatPrepare(String user_chat_id);

        void onUserChatIdPrepareFailed();
    }

    /**
     * Receives the raw imSign response, leaving all parsing to the implementation.
     */
    static interface ImSignListener {
        void onImSignPrepare(JSONObject jsonObject);

        void onImSignPrepareFailed();
    }

    /**
     * Also used as both the SharedPreferences file name and the key under which the anonymous UUID
     * is stored.
     */
    public final static String TAG = FenraliaIMSDK.class.getSimpleName();
    /**
     * First non-null context passed to init. login's anonymous path and realLogin's error logging
     * read it, so init must have run with a context before they do.
     */
    static Context application;
    /**
     * True only after a TIMManager login succeeds, and reset to false at the start of login and
     * loginOutReLogin.
     */
    static boolean isLogin = false;
    /**
     * Set by initIm and never cleared here, so the TIMManager configuration runs at most once per
     * process.
     */
    static boolean isInit = false;
    /**
     * Shared controller that uploads a login log after each successful IM login.
     */
    static SignInController signInController = new SignInController();

    /**
     * The isLogin parameter shadows the static field and only decides whether to log into IM once
     * init succeeds.
     */
    public static void init(Context context, final boolean isLogin, final ImInitListener imInitListener) {
        if (application == null && context != null) {
            application = context;
        }
        // A user who is not logged in fails immediately with onInitFailed, and no network request
        // is made.
        UserInfo userIno = UserInfo.getUserInfo(context);
        if (userIno.isLogin()) {
            initWithLogin(context, userIno, isLogin, imInitListener);
        } else {
            Log.e(TAG, "live init failed because you are not login");
            if (imInitListener != null)
                imInitListener.onInitFailed();
        }
    }

    private static void initWithLogin(final Context context, final UserInfo userInfo, final boolean isLogin, final ImInitListener imInitListener) {
        // Refetches the chat id and signature when the SDK is not yet configured or no chat id is
        // stored. For example, a second call after a successful init finds isInit true and a saved
        // chat id, so it takes the else branch and reports success at once, reusing the earlier
        // signature.
        if (!isInit || TextUtils.isEmpty(userInfo.getUser_chat_id())) {
            ImSignListener listener = new ImSignListener() {
                @Override
                public void onImSignPrepare(JSONObject jsonObject) {
                    try {
                        // A response whose "state" is false reports onInitFailed. A missing "data"
                        // object throws inside the try and reports onInitFailed.
                        if (jsonObject.optBoolean("state")) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String expire = data.optString("expire");
                            // realLogin passes this global signature to TIMManager.login, so it
                            // must be set before any login attempt.
                            Constant.ImSign = data.optString("sign");
                            String appId = data.optString("appid");
                            // initIm returns early if the SDK is already configured, but the
                            // signature above is still refreshed. A non-numeric appid throws
                            // inside initIm, and the catch below turns that into onInitFailed.
                            initIm(context, appId);
                            if (imInitListener != null)
                                imInitListener.onInitImSuccess();
                            // login rereads UserInfo from storage, which already holds the chat id
                            // saved by onUserChatPrepare. Because the callback is null, the login
                            // result is only logged.
                            if (isLogin) {
                                login(UserInfo.getUserInfo(context), null, true);
                            }
                        } else if (imInitListener != null) {
                            imInitListener.onInitFailed();
                        }
                    } catch (Exception e) {
                        if (imInitListener != null)
                            imInitListener.onInitFailed();
                    }
                }

                @Override
                public void onImSignPrepareFailed() {
                    if (imInitListener != null)
                        imInitListener.onInitFailed();
                }
            };
            //先获取聊天id，再获取签名
            getUserChatId(userInfo, new UserChatPrepareListener() {
                @Override
                public void onUserChatPrepare(String user_chat_id) {
                    // The chat id is saved before the signature request so that later init calls
                    // and login find it in stored UserInfo.
                    userInfo.setUser_chat_id(user_chat_id);
                    userInfo.saveUserInfo(context);
                    getImSign(user_chat_id, listener);
                }

                @Override
                public void onUserChatIdPrepareFailed() {
                    if (imInitListener != null)
                        imInitListener.onInitFailed();
                }
            });
        } else {
            // Fast path: no request is made, and login runs with the stored state.
            if (imInitListener != null)
                imInitListener.onInitImSuccess();
            if (isLogin)
                login(UserInfo.getUserInfo(context), null, true);
            return;
        }
    }

    /**
     * Builds the SDK config from the appid string parsed as an int and initializes TIMManager with
     * the given context.
     */
    private static void initIm(Context context, String appId) {
        if (isInit) {
            return;
        }
        TIMSdkConfig config = new TIMSdkConfig(Integer.valueOf(appId));
        isInit = true;
        config.enableLogPrint(true);
        config.setLogLevel(3);
        // Logs go under the external storage root in <package name>/log/. A failure to create the
        // directory is ignored, and the path is set anyway.
        String logPath = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "/log/";
        try {
            File file = new File(logPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        config.setLogPath(logPath);
        TIMManager.getInstance().init(context, config);
    }

    /**
     * 获取im的 sign
     *
     * @param user_chat_id user_chat_id
     */

    private static void getImSign(String user_chat_id, final ImSignListener imSignListener) {
        // No observeOn is applied here, so the listener runs on whatever thread the API observable
        // emits on, not necessarily the main thread. onError becomes onImSignPrepareFailed, and
        // onComplete does nothing.
        AppfacUserSDK.getUserApi().imSign(user_chat_id).subscribeOn(Schedulers.io()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                Log.d(TAG, "getImSign onNext jsonObject");
                if (imSignListener != null) {
                    imSignListener.onImSignPrepare(jsonObject);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (imSignListener != null) {
                    imSignListener.onImSignPrepareFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Clearing isLogin first means isLogin() reports false while a sign-in is pending or after it
     * fails. If the SDK is not configured, login returns without calling timCallBack.
     */
    public static void login(final UserInfo userInfo, final TIMCallBack timCallBack, final boolean whenOtherClientLoginReLogin) {
        isLogin = false;
        if (!isInit) {
            LogUtil.logw(TAG, "请先登录...");
            return;
        }
        // Anonymous users get a UUID that is created once, saved in preferences and reused on
        // later launches. It overwrites the userid of the passed UserInfo, and realLogin then
        // signs in with it.
        if (!userInfo.isLogin()) {
            Constant.IsAnonyMouse = true;
            SharedPreferences preferences = application.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            String uuid = preferences.getString(TAG, "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                preferences.edit().putString(TAG, uuid).apply();
            }
            Constant.AnonyMouseName = uuid;
            userInfo.setUserid(Constant.AnonyMouseName);
        } else {
            Constant.IsAnonyMouse = false;
        }
        // Every login, anonymous or not, needs a chat id. Without one, the local error code
        // 1001011 is reported and TIMManager is not called.
        if (TextUtils.isEmpty(userInfo.getUser_chat_id())) {
            if (timCallBack != null)
                timCallBack.onError(1001011, "user_chat_id is empty");
            return;
        }
        realLogin(userInfo, timCallBack, whenOtherClientLoginReLogin);
    }

    /**
     * 获取user_chat_id
     *
     * @param userInfo             用户信息
     * @param userChatPrepareListener user_chat_id异步加载结果回调
     */

    private static void getUserChatId(final UserInfo userInfo, final UserChatPrepareListener userChatPrepareListener) {
        // Looks up the user with userid and token and reads data.meta.messageUserId. A missing
        // data or meta object throws inside the try and is reported as onUserChatIdPrepareFailed.
        AppfacUserSDK.getUserApi().getUserInfo(userInfo.userid, userInfo.token).subscribeOn(Schedulers.io()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    if (jsonObject.optBoolean("state")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject meta = data.optJSONObject("meta");
                        String user_chat_id = meta.optString("messageUserId");
                        // An empty messageUserId, or a false "state", reports
                        // onUserChatIdPrepareFailed.
                        if (!TextUtils.isEmpty(user_chat_id)) {
                            // Updates the passed object only; persisting it is left to the
                            // listener.
                            userInfo.setUser_chat_id(user_chat_id);
                            if (userChatPrepareListener != null)
                                userChatPrepareListener.onUserChatPrepare(user_chat_id);
                        } else if (userChatPrepareListener != null) {
                            userChatPrepareListener.onUserChatIdPrepareFailed();
                        }
                    } else if (userChatPrepareListener != null) {
                        userChatPrepareListener.onUserChatIdPrepareFailed();
                    }
                } catch (Exception e1) {
                    if (userChatPrepareListener != null) {
                        userChatPrepareListener.onUserChatIdPrepareFailed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (userChatPrepareListener != null) {
                    userChatPrepareListener.onUserChatIdPrepareFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Public entry point that skips login's checks, so the caller must already have configured the
     * SDK and stored Constant.ImSign. TIMManager receives getUserid(), not the chat id, as the
     * identifier.
     */
    public static void realLogin(final UserInfo userInfo, final TIMCallBack timCallBack, final boolean whenOtherClientLoginReLogin) {
        TIMManager.getInstance().login(userInfo.getUserid(), Constant.ImSign, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (timCallBack != null)
                    timCallBack.onError(i, s);
                // Code 6200 logs the timeout string, 6208 logs being kicked offline by another
                // terminal, and every other code logs the generic login error string.
                switch (i) {
                    case 6200:
                        Log.w(TAG, application.getString(R.string.fenralia_login_error_timeout));
                        break;
                    case 6208:
                        // Retries through login with the same timCallBack, so the caller may first
                        // see onError and then the retry's result.
                        if (whenOtherClientLoginReLogin) {
                            login(userInfo, timCallBack, true);
                        }
                        Log.w(TAG, "离线状态下被其他终端踢下线");
                        break;
                    default:
                        Log.w(TAG, application.getString(R.string.fenralia_login_error));
                        break;
                }
            }

            @Override
            public void onSuccess() {
                //在此上传登录上来的用户 信息到java后台
                isLogin = true;
                if (timCallBack != null) {
                    timCallBack.onSuccess();
                }
                // The upload result is only logged and does not affect the login outcome already
                // reported.
                signInController.addImLoginLog(userInfo.getMobile(), userInfo.userid, userInfo.getUser_chat_id(), new IImLoginLogResultHandler() {
                    @Override
                    public void uploadLogResult(JSONObject jsonObject) {
                        Log.d(TAG, "Im login log:" + jsonObject);
                    }

                    @Override
                    public void uploadLogFault(String error) {
                        Log.d(TAG, "Im login log  error:" + error);
                    }
                });
            }
        });
    }

    /**
     * Forwards the TIMManager logout result to the caller.
     */
    public static void loginOut(final TIMCallBack timCallBack) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.w(TAG, "im login out error:" + i + " msg:" + s);
                if (timCallBack != null) {
                    timCallBack.onError(i, s);
                }
            }

            @Override
            public void onSuccess() {
                if (timCallBack != null) {
                    timCallBack.onSuccess();
                }
            }
        });
    }

    /**
     * Logs back in only after a successful logout. On a logout error the failure is just logged,
     * and timCallBack is never called.
     */
    public static void loginOutReLogin(final UserInfo userInfo, final TIMCallBack timCallBack) {
        isLogin = false;
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.w(TAG, "im login out error:" + i + " msg:" + s);
            }

            @Override
            public void onSuccess() {
                login(userInfo, timCallBack, true);
            }
        });
    }

    public static void joinGroup(String groupId, TIMCallBack timCallBack) {
        // Sends a join request with a fixed reason text, and the group's own settings decide the
        // result.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "android fenralia live join", timCallBack);
    }

    public static void quitGroup(String groupId, TIMCallBack timCallBack) {
        TIMGroupManager.getInstance().quitGroup(groupId, timCallBack);
    }

    /**
     * Fetches one page of pending group requests: max sets the page size, and offset is passed as
     * the page's start timestamp.
     */
    public static void getGroupMsg(int max, int offset, TIMValueCallBack<TIMGroupPendencyListGetSucc> timValueCallBack) {
        TIMGroupPendencyGetParam param = new TIMGroupPendencyGetParam();
        param.setNumPerPage(max);
        param.setTimestamp(offset);
        TIMGroupManagerExt.getInstance().getGroupPendencyList(param, timValueCallBack);
    }

    public static void sendGroupMsg(String msg, String groupId, TIMValueCallBack timValueCallBack) {
        TIMTextElem elem = new TIMTextElem();
        TIMMessage message = new TIMMessage();
        elem.setText(msg);
        message.addElement(elem);
        // Sends a message with a single text element to the group conversation identified by
        // groupId.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        conversation.sendMessage(message, timValueCallBack);
    }

    public static void addMsgListener(TIMMessageListener timMessageListener) {
        TIMManager.getInstance().addMessageListener(timMessageListener);
    }

    /**
     * The same listener instance given to addMsgListener must be passed here for it to be removed.
     */
    public static void removeMsgListener(TIMMessageListener timMessageListener) {
        TIMManager.getInstance().removeMessageListener(timMessageListener);
    }

    /**
     * 将腾讯IM返回的消息转化为MediacloudIMMsgEntity列表
     *
     * @param msgs 收到的消息
     */

    public static List<FenraliaIMMsgEntity> getGroupMsg(Collection<TIMMessage> msgs, Context activity, String groupId) {
        // Keeps only messages whose conversation peer equals groupId. Each kept message's elements
        // are flattened by getMsg, and the resulting text is parsed with fastjson into an entity.
        // So group messages are expected to carry a JSON-encoded FenraliaIMMsgEntity as text.
        // Empty results and text that fails to parse are dropped without notice, for example a
        // message holding only plain words.
        List<FenraliaIMMsgEntity> msgEntities = new ArrayList<>();
        for (TIMMessage msg : msgs) {
            if (!groupId.equals(msg.getConversation().getPeer())) {
                continue;
            }
            List<TIMElem> elems = new ArrayList<>();
            for (int j = 0; j < msg.getElementCount(); ++j) {
                Log.w(TAG, "msg sender:" + msg.getSender());
                TIMElem elem = msg.getElement(j);
                elems.add(elem);
                TIMElemType elemType = elem.getType();
                Log.d(TAG, "elem type: " + elemType.name());
                if (elemType == TIMElemType.Text) {

                } else if (elemType == TIMElemType.Image) {

                }
            }
            SpannableStringBuilder stringBuilder = getMsg(elems, activity);
            if (!TextUtils.isEmpty(stringBuilder)) {
                try {
                    FenraliaIMMsgEntity msgEntity = com.alibaba.fastjson.JSONObject.parseObject("" + stringBuilder, FenraliaIMMsgEntity.class);
                    msgEntities.add(msgEntity);
                } catch (Exception e) {
                }
            }
        }
        return msgEntities;
    }

    /**
     * 将腾讯元素消息Element拼接为可展示的文本，表情转为图片
     *
     * @param elems elemList
     */
    public static SpannableStringBuilder getMsg(List<TIMElem> elems, Context activity) {
        // Text elements are appended as they are. A face element loads assets
        // emoticon/<index>.gif, scales it by 2 in each direction, appends the index digits and
        // covers them with an ImageSpan. For example, index 12 appends "12" and spans two
        // characters from startIndex. Image elements and any other element types add nothing.
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        for (int elemCount = 0; elemCount < elems.size(); elemCount++) {
            switch (elems.get(elemCount).getType()) {
                case Text:
                    TIMTextElem text_elem = (TIMTextElem) elems.get(elemCount);
                    contentBuilder.append(text_elem.getText());
                    break;
                case Face:
                    TIMFaceElem face_elem = (TIMFaceElem) elems.get(elemCount);
                    int startIndex = contentBuilder.length();
                    InputStream is;
                    try {
                        is = activity.getAssets().open(String.format("emoticon/%d.gif", face_elem.getIndex()));
                        if (is == null) {
                            break;
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        Matrix matrix = new Matrix();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        //设置缩放比例
                        matrix.postScale(2.0f, 2.0f);
                        //建立新的bitmap，其内容是对原bitmap的缩放后的图
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                        ImageSpan span;
                        span = new ImageSpan(activity, bitmap, ImageSpan.ALIGN_BASELINE);
                        contentBuilder.append(String.valueOf(face_elem.getIndex()));
                        // getNumLength makes the span cover exactly the characters appended on the
                        // line above.
                        contentBuilder.setSpan(span, startIndex, startIndex + getNumLength(face_elem.getIndex()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case Image:
                    //图片消息暂时不处理
                    break;
            }

        }
        return contentBuilder;
    }

    /**
     * 计算数字有几位
     *
     * @param num
     */
    private static int getNumLength(int num) {
        // Counts characters of the decimal string, including a minus sign, so -7 gives 2, matching
        // what String.valueOf appends.
        return String.valueOf(num).length();
    }

    /**
     * Reflects whether the most recent IM login attempt has succeeded.
     */
    public static boolean isLogin() {
        return isLogin;
    }
}
