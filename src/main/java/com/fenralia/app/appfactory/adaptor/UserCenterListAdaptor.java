/*
 * Fills user-center list rows, each with an icon and a title from an H5LinkItem, and inflates
 * adaptor_usercenter_list when no recycled view is given. The icon field may hold a plain image
 * URL or a JSON array of URLs. For an array the first element is loaded, and otherwise the raw
 * string is loaded.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.H5LinkItem;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

import org.json.JSONArray;

public class UserCenterListAdaptor extends BaseAdaptor<H5LinkItem> implements InterfaceLayout {

    public UserCenterListAdaptor() {
    }

    public UserCenterListAdaptor(Context context, List<H5LinkItem> list) {
        super(context, list);
    }

    public UserCenterListAdaptor(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply the XML root's layout
            // params.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
        }
        NetImageViewX itemIcon = (NetImageViewX) convertView.findViewById(R.id.itemIcon);
        TextView itemLable = (TextView) convertView.findViewById(R.id.itemLable);
        itemLable.setText(getItem(position).getTitle());
        // The placeholder and scale settings are applied again on every bind, before the new icon
        // is loaded.
        itemIcon.defaultBackGroundColor = Color.TRANSPARENT;
        itemIcon.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        itemIcon.setDefaultRes();
        itemIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        String url = getItem(position).getIcon();
        try {
            // ["a.png","b.png"] loads a.png and [] loads the empty string. A plain URL throws
            // while parsing, so the catch loads it unchanged.
            url = new JSONArray(url).optString(0, "");//兼容数组格式
            itemIcon.load(url);
        } catch (Exception e) {
            itemIcon.load(url);
        }
        return convertView;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.adaptor_usercenter_list;
    }
}
