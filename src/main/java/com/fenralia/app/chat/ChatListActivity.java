/*
 * Message list screen: it supplies the activity_chat_list layout to the back-navigation base
 * activity and gives it a fixed title string.
 */
package com.fenralia.app.chat;

import android.os.Bundle;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;

public class ChatListActivity extends BaseBackActivity {


    @Override
    public int getLayoutResID() {
        return R.layout.activity_chat_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

    private void initView() {
        setTitle("我的消息");

    }
}
