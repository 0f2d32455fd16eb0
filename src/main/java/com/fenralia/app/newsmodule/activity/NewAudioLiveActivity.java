/*
 * Audio live detail screen that adds a group chat room to the base audio player. It styles the
 * programme-list button and the anchor badge, then joins or creates the IM group whose id arrives
 * with the article detail. Chat setup runs from onAudioDetailCallBack when the user is logged in.
 * Otherwise an IM connection listener runs it later, and onDestroy removes that listener. Comments
 * typed in the comment dialog are sent to the group through a conversation created on first use,
 * then handed to the chat kit so they show in the list. The chat input bar is hidden, so posting
 * goes through the comment dialog instead.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.im.sdk.TXImManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAudioLiveActivity extends AudioLiveDetailActivityHalf {
    @Override
    public int getLayoutResID() {
        return R.layout.app_factory_activity_new_audio_player_chat;
    }
    TextView tvAnchorIcon;
    TextView tvAnchorName;

    public ChatLayout chatLayout;
    /**
     * Checked together with the login state before each chat setup call.
     */
    boolean exeJoinRoom = false;
    /**
     * Kept so onDestroy can unregister it; it stays null when the user was already logged in at
     * creation.
     */
    private IMEventListener imEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View programListButton = findViewById(R.id.programListButton);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.live_chat_list_shape);
        Drawable drawable1 = Utility.tintDrawable(DefaultBgUtil.getTintColor(this), drawable);
        programListButton.setBackground(drawable1);
        // Passes the current article, palette colour, playback flag and start/end times as extras,
        // with fullScreen always true.
        programListButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, ChatLiveProgressListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", articleItem);
            bundle.putInt("COLOR", getPaletteColor());
            bundle.putBoolean("fullScreen", true);
            bundle.putBoolean("isPlay", isPlay);
            bundle.putLong("START_LONG", startLong);
            bundle.putLong("END_LONG", endLong);
            intent.putExtras(bundle);
            startActivity(intent);
        });//节目单

        tvAnchorIcon = findViewById(R.id.tv_author_icon);
        tvAnchorName = mRootView.findViewById(R.id.tv_anchor_name);
        Drawable drawable2 = ContextCompat.getDrawable(tvAnchorIcon.getContext(), R.drawable.live_author_name_shape);
        Drawable drawable3 = Utility.tintDrawable(DefaultBgUtil.getTintColor(tvAnchorIcon.getContext()), drawable2);
        tvAnchorIcon.setBackground(drawable3);
        // An AUTHOR extra, when present, overrides the author that came with the article item.
        String stringExtra = getIntent().getStringExtra("AUTHOR");
        if (stringExtra != null) {
            articleItem.Author = stringExtra;
        }
        // The badge shows at most the last two characters of the author: a four-character name
        // goes through substring(2) and shows characters three and four, while null, empty, one-
        // or two-character names are shown whole.
        if (TextUtils.isEmpty(articleItem.Author) || articleItem.Author.length() <= 2) {
            tvAnchorIcon.setText(articleItem.Author);
        } else {
            String substring = articleItem.Author.substring(articleItem.Author.length() - 2);
            tvAnchorIcon.setText(substring);
        }

        tvAnchorName.setText(articleItem.Author);

        TextView tvLiveStatus = (TextView) Utility.findViewById(mRootView, R.id.tv_live_statue);
        String replay_id = MMKV.defaultMMKV().getString("REPLAY_ID", "");
        // The replay tag shows only when the stored REPLAY_ID equals this article's id turned into
        // a string.
        if (replay_id.equals(articleItem.getId() + "")) {
            tvLiveStatus.setVisibility(View.VISIBLE);
            Drawable live_author_name_shape = ContextCompat.getDrawable(this, R.drawable.live_author_name_shape);
            // Only a GradientDrawable can be recoloured this way; any other drawable is used as
            // loaded.
            if (live_author_name_shape instanceof GradientDrawable) {
                ((GradientDrawable) live_author_name_shape).setColor(DefaultBgUtil.getTintColor(this));
            }
            tvLiveStatus.setBackground(live_author_name_shape);
            tvLiveStatus.setText("回放");
        } else {
            tvLiveStatus.setVisibility(View.GONE);
        }
        chatLayout = findViewById(R.id.chat_layout);

        // A logged-in user gets the layout initialised at once, but the group join waits for
        // onAudioDetailCallBack to supply chatId.
        if (UserInfo.isLogin(this)) {
            try {
                chatLayout.initDefault();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Not logged in yet: when the IM connection comes up and the user has logged in by
            // then, initialise the layout and join the group; exceptions are printed rather than
            // thrown.
            TXImManager.getInstance().addIMEventListener(imEventListener = new IMEventListener() {
                @Override
                public void onConnected() {
                    super.onConnected();
                    if (UserInfo.isLogin(NewAudioLiveActivity.this) && !exeJoinRoom) {
                        try {
                            chatLayout.initDefault();
                            setChatView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        // Hides the kit's own input bar; messages are sent from the comment dialog through
        // onComment.
        chatLayout.getInputLayout().setVisibility(View.GONE);
        broccoliLayout = (LinearLayout) findViewById(R.id.broccoliLayout4);
    }

    @Override
    protected void onDestroy() {
        if (imEventListener != null)
            TXImManager.getInstance().removeIMEventListener(imEventListener);
        super.onDestroy();
    }

    @Override
    protected void setTitleBarColor() {
        mTitlebar_More.normalImg = ContextCompat.getDrawable(this, R.drawable.appfactory_top_more_img);
        mTitlebar_More.pressImg = ContextCompat.getDrawable(this, R.drawable.appfactory_top_more_img);
        mTitlebar_More.updateEffDrawable();
        // Color.parseColor throws IllegalArgumentException if the configured top colour is not a
        // valid colour string.
        int color = Color.parseColor(getContent_show_top_color());
        mTitlebar_More.setTint(color, color);
        //隐藏分享
        mTitlebar_MoreContainer.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {

    }

    @Override
    protected void onAudioDetailCallBack(ArticleItemReciver item) {
        super.onAudioDetailCallBack(item);
        //聊天室
        chatId = item.chatRoom.groupId;
        // Joins only when logged in; for a guest, the listener registered in onCreate makes the
        // join later, using the chatId set here.
        if (UserInfo.isLogin(this) && !exeJoinRoom) {
            setChatView();
        }
    }

    private void setChatView() {
        // On success or error code 10013 the chat is bound at once. Any other error tries to
        // create an ALChatRoom group with this same id, named after the article title, and binds
        // the chat once creation succeeds. A failed creation is only logged.
        TIMGroupManager.getInstance().applyJoinGroup(chatId, "some reason", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "applyJoinGroup err code = " + i + ", desc = " + s);
                if (i == 10013) {
                    //  本就是成员
                    initChatInfo();
                } else {
                    TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("ALChatRoom", articleItem.getTitle());
                    param.setGroupId(chatId);
                    TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "创群 onError" + s);
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.e(TAG, "创群 onSuccess");
                            initChatInfo();
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "applyJoinGroup success");
                initChatInfo();
            }
        });
    }

    /**
     * Group id of the live chat room, taken from the article detail; setChatView, initChatInfo and
     * sendGroupTips all use it.
     */
    private String chatId;

    /**
     * Binds the chat layout to the group conversation, hides the kit's title bar and rounds the
     * avatars.
     */
    private void initChatInfo() {
        //群聊
        ChatInfo info = new ChatInfo();
        info.setId(chatId);
        info.setType(TIMConversationType.Group);
        getImUserInfo(info);

        chatLayout.setChatInfo(info);
        chatLayout.setBackgroundColor(-724492);
        chatLayout.getTitleBar().setVisibility(View.GONE);
        chatLayout.getMessageLayout().setAvatarRadius(90);
    }

    /**
     * 获取聊天对象信息
     */
    private void getImUserInfo(ChatInfo chatInfo) {
        // Asks for profiles of the group id and the current user's chat id, with forced server
        // refresh (second argument true); the result is only logged and is not written into
        // chatInfo.
        List<String> list = new ArrayList<>();
        list.add(chatInfo.getId());
        list.add(UserInfo.getUserInfo(this).getUser_chat_id());
        TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "TIMFriendshipManager onError  " + i + " " + s);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                Log.d(TAG, "TIMFriendshipManager onSuccess ");
            }
        });
    }

    @Override
    public void onComment(String comment, String commentId, String author) {
        super.onComment(comment, commentId, author);
        //聊天室
        commentDialogFram.dismiss();
        setMessage(comment);
        commentDialogFram.commentInputText.getText().clear();
    }

    private void setMessage(String content) {
        MessageInfo info = MessageInfoUtil.buildTextMessage(content);
        sendGroupTips(info);
    }

    /**
     * Created on the first send for the chatId current at that moment, then reused for every later
     * send.
     */
    public TIMConversation mConversation;

    /**
     * 发送群聊提示
     */
    private void sendGroupTips(final MessageInfo message) {
        if (mConversation == null) {
            mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, chatId);
        }
        // On success the same message is passed to GroupChatManagerKit as a new message so it
        // appears in the chat list.
        mConversation.sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                List<TIMMessage> InfoList = new ArrayList<>();
                InfoList.add(message.getTIMMessage());
                GroupChatManagerKit.getInstance().onNewMessages(InfoList);

            }
        });
    }


    @Override
    protected List<View> getPaidViews() {
        return null;
    }

    @Override
    public boolean hasChatRoom() {
        // Tells the base activity that this screen has a chat room.
        return true;
    }

    @Override
    public int getStatusBarColor() {
        // Uses the server's custom navigation colour when it starts with '#' and parses.
        // Otherwise, or on a parse error, it falls back to the app's main colour: "#FF0000" gives
        // red, while "red" falls through to the main colour.
        String customDetailNavigateBgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getCustomDetailNavigateBgColor();
        if (!TextUtils.isEmpty(customDetailNavigateBgColor) && customDetailNavigateBgColor.startsWith("#")) {
            try {
                return Color.parseColor(customDetailNavigateBgColor);
            } catch (Exception e) {

            }
        }
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
    }
}
