/*
 * Shows the title, time and content of one message, taken from a serializable UserMessageItem that
 * the launching intent passes under the "data" extra.
 */
package com.fenralia.app.appfactory.activity.msg;

import android.os.Bundle;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.model.UserMessageItem;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;

/**
 * 系统消息或者通知详情
 **/
public class SystemMsgDetailActivity extends BaseBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.msgdetail);
        TextView titTv = Utility.findViewById(mRootView, R.id.msgTitile);
        TextView timeTv = Utility.findViewById(mRootView, R.id.msgTime);
        TextView contTv = Utility.findViewById(mRootView, R.id.msgContent);
        // The caller must put a UserMessageItem under "data". Without it msgItem is null and the
        // setText calls below throw.
        UserMessageItem msgItem = (UserMessageItem) getIntent().getSerializableExtra("data");
        titTv.setText(msgItem.getTitle());
        timeTv.setText(msgItem.getTimestamp());
        contTv.setText(msgItem.getContent());
    }

    @Override
    public int getLayoutResID() {
        // This layout must contain msgTitile, msgTime and msgContent for the lookups in onCreate.
        return R.layout.activity_system_msgdetail;
    }
}
