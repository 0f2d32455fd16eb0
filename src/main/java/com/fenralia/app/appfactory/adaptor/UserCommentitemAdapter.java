/*
 * Shows a user's comments in a list, one UserCommentitem per row. getView inflates
 * appfatory_usercomment_itemcontent once for each new row view and attaches a
 * UserCommenttItemHolder to it as the view tag. On every call it hands the item and the context to
 * that holder, which fills the row.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.UserCommenttItemHolder;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.newsmodule.model.UserCommentitem;

import java.util.List;

public class UserCommentitemAdapter extends BaseAdaptor<UserCommentitem> implements InterfaceLayout {
    public UserCommentitemAdapter() {
        super();
    }

    public UserCommentitemAdapter(Context context, List<UserCommentitem> list) {
        super(context, list);
    }

    public UserCommentitemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.appfatory_usercomment_itemcontent;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(this.getLayoutResID(), null);
            // The holder is created only together with a freshly inflated view, so every view that
            // reaches the getTag cast below carries one.
            UserCommenttItemHolder holder = new UserCommenttItemHolder(convertView);
            convertView.setTag(holder);
        }
        UserCommenttItemHolder holder = (UserCommenttItemHolder) convertView.getTag();
        final UserCommentitem item = this.getItem(position);
        // A null item returns the row without calling the holder, so the row keeps whatever an
        // earlier bind put there.
        if (item == null) {
            return convertView;
        }
        holder.setItemHolderData(item, this.mContext);
        return convertView;
    }

}
