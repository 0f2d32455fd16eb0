/*
 * Opens a single or group chat screen. It builds the conversation descriptor from the launching
 * intent, hands it to the chat layout, and styles the avatars and the input bar. The title starts
 * as the passed chat name and is replaced by the peer's nickname when the asynchronous profile
 * lookup returns. For group chats, a background grid shows the current user's nickname and the app
 * name in alternating cells. The chat layout assigned in initView is exited in onDestroy.
 */
package com.fenralia.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.utils.DisplayUtil;
import com.lanmelor.view.RotateTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatInfoActivity extends BaseBackActivity {


    private ChatLayout chatLayout;
    /**
     * Peer id from the intent, matched against profile identifiers to pick the title nickname. It
     * is only set when there is no serialized chatInfo extra, so otherwise no profile can match
     * it.
     */
    String messageUserId;
    /**
     * Chat name from the intent; it is the title until the profile lookup finds the peer's
     * nickname.
     */
    String title;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_chat_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

    private void initView() {
        chatLayout = findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        ChatInfo chatInfo = new ChatInfo();
        try {
            Intent intent = getIntent();
            // A full serialized ChatInfo extra takes precedence. Otherwise the descriptor is
            // assembled from the separate id, name, type and top-chat extras that ChatListFragment
            // sends.
            if (intent.getSerializableExtra("chatInfo") != null) {
                chatInfo = (ChatInfo) intent.getSerializableExtra("chatInfo");
            } else {
                messageUserId = intent.getStringExtra("messageUserId");
                title = intent.getStringExtra("chatName");
                setTitle(title);
                chatInfo.setId(messageUserId);
                chatInfo.setChatName(title);
                // If the type extra is absent the type becomes null, so the group background below
                // stays hidden.
                chatInfo.setType((TIMConversationType) intent.getSerializableExtra("type"));
                chatInfo.setTopChat(intent.getBooleanExtra("isTopChat", false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Started before the layout receives the info; the callback may arrive later and overrides
        // the title.
        getImUserInfo(chatInfo);

        chatLayout.initDefault();
        chatLayout.setChatInfo(chatInfo);
        chatLayout.getTitleBar().setVisibility(View.GONE);
        chatLayout.getMessageLayout().setAvatarRadius(90);
        int avatarSize = DisplayUtil.px2dip(this, getResources().getDimension(R.dimen.dimen44));
        chatLayout.getMessageLayout().setAvatarSize(new int[]{avatarSize, avatarSize});
        chatLayout.getInputLayout().disableSendFileAction(true);
        chatLayout.getInputLayout().disableMoreInput(false);
    }

    /**
     * 获取前获取一下用户信息
     *
     * @param chatInfo
     */
    private void getImUserInfo(ChatInfo chatInfo) {
        // Profiles are requested for both the peer and the current user, but only the peer's entry
        // is used for the title.
        List<String> invitedList = new ArrayList<>();
        invitedList.add(chatInfo.getId());
        UserInfo userInfo = UserInfo.getUserInfo(ChatInfoActivity.this);
        invitedList.add(userInfo.getUser_chat_id());
        TIMFriendshipManager.getInstance().getUsersProfile(invitedList, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "TIMFriendshipManager onError  " + code + " " + desc);
                // Every outcome other than a matching profile restores the intent title, so the
                // title is set once the lookup ends.
                setTitle(title);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {

                Log.d(TAG, "TIMFriendshipManager onSuccess ");
                if (timUserProfiles != null) {
                    for (TIMUserProfile userProfile : timUserProfiles) {
                        // The first profile whose identifier equals messageUserId wins, and the
                        // return skips the fallback title.
                        if (userProfile.getIdentifier().equals(messageUserId)) {
                            setTitle(userProfile.getNickName());
                            return;
                        }
                    }
                    setTitle(title);
                } else {
                    setTitle(title);
                }

            }
        });


        RecyclerView recyclerView = findViewById(R.id.bgRecyclerView);
        // Only group conversations show the background, but the grid is configured either way.
        if (chatInfo.getType() == TIMConversationType.Group) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // Four columns, so position / 4 is the row and position % 4 the column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(ChatInfoActivity.this).
                        inflate(R.layout.chat_info_bg_text, recyclerView, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


                // Checkerboard layout: even rows put the nickname at even positions, odd rows at
                // odd positions. For example, position 2 is in row 0 and is even, so it shows the
                // nickname; position 4 is in row 1 and is even, so it shows the app name; position
                // 5 is in row 1 and is odd, so it shows the nickname.
                if ((position / 4) % 2 == 0) {
                    if (position % 2 == 0) {
                        holder.rotateTextView.setText(userInfo.getNickname());
                    } else {
                        holder.rotateTextView.setText(getResources().getString(R.string.app_name));
                    }

                } else {
                    if (position % 2 != 0) {
                        holder.rotateTextView.setText(userInfo.getNickname());
                    } else {
                        holder.rotateTextView.setText(getResources().getString(R.string.app_name));
                    }

                }

            }

            @Override
            public int getItemCount() {
                // The maximum int count makes the grid practically endless, so the pattern fills
                // any scroll length while RecyclerView binds only the visible cells.
                return Integer.MAX_VALUE;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Leaves the chat held by the layout before the activity's own teardown runs.
        chatLayout.exitChat();
        super.onDestroy();
    }

    /**
     * The cast assumes the root of chat_info_bg_text is itself a RotateTextView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RotateTextView rotateTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rotateTextView = (RotateTextView) itemView;
        }
    }
}
