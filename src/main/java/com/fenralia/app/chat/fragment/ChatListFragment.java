/*
 * Shows the IM conversation list and opens a chat when a row is tapped. The list is only
 * initialised if the IM manager reports a logged-in user when the view is created; otherwise the
 * inflated layout stays unset, and this class does not retry. A tap starts ChatInfoActivity with
 * the separate id, title, type and top-chat extras its initView reads.
 */
package com.fenralia.app.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenralia.app.chat.ChatInfoActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.im.sdk.TXImManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.utils.DisplayUtil;

public class ChatListFragment extends Fragment {

    /**
     * Kept so initView can look up the conversation layout after onCreateView has returned.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_list, container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a login the conversation layout is never initialised and no click listener is
        // attached.
        if(TXImManager.getInstance().isLogin()) {
            initView();
        }

    }

    private void initView() {

        ConversationLayout conversation_layout = rootView.findViewById(R.id.conversation_layout);
        conversation_layout.initDefault();
        conversation_layout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                Intent intent = new Intent(getActivity(),ChatInfoActivity.class);
                intent.putExtra("messageUserId",conversationInfo.getId());
                intent.putExtra("chatName",conversationInfo.getTitle());
                // The type goes in as a serializable extra and is read back as
                // TIMConversationType, where it decides whether the group background shows.
                intent.putExtra("type",conversationInfo.getType());
                // Always false here, whatever the conversation's own pinned state.
                intent.putExtra("isTopChat",false);
                startActivity(intent);

            }
        });
        conversation_layout.getTitleBar().setVisibility(View.GONE);

        ConversationListLayout conversationList = conversation_layout.getConversationList();

        // Row text sizes come from dimension resources converted with px2dip: 16 for the top line,
        // 12 for the bottom line.
        int topTextSize = DisplayUtil.px2dip(getActivity(), getResources().getDimension(R.dimen.dimen16));
        conversationList.setItemTopTextSize(topTextSize);
        int bottomTextSize =  DisplayUtil.px2dip(getActivity(), getResources().getDimension(R.dimen.dimen12));
        conversationList.setItemBottomTextSize(bottomTextSize);


    }
}
