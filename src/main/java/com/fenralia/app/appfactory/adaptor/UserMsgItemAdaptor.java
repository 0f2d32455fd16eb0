/*
 * Fills each message row with the item's title and timestamp, inflating adaptor_usermsg_item when
 * no recycled view is passed. The views are looked up again on every call rather than cached in a
 * holder.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.model.UserMessageItem;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.InterfaceLayout;

import java.util.List;

/**
 * 用户系统  消息页
 */

public class UserMsgItemAdaptor extends BaseAdaptor<UserMessageItem> implements InterfaceLayout {

    public UserMsgItemAdaptor() {
    }

    public UserMsgItemAdaptor(Context context, List<UserMessageItem> list) {
        super(context, list);
    }

    public UserMsgItemAdaptor(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply the XML root's layout
            // params.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
        }
        TextView msgTitile = (TextView) Utility.findViewById(convertView, R.id.msgTitile);
        TextView msgTime = (TextView) Utility.findViewById(convertView, R.id.msgTime);
        // Both texts are set on every call, so a recycled row shows only the current message.
        // getItem(position) is called once for each field.
        msgTitile.setText(getItem(position).getTitle());

        msgTime.setText(getItem(position).getTimestamp());
        return convertView;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.adaptor_usermsg_item;
    }

}
