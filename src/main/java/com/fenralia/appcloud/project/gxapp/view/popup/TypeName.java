/*
 * Shows a FeedBackBean list popup on top of the BasePopupWindow library, reusing the
 * popup_real_name layout with a TypeNameAdapter. setData refills the list the adapter was built
 * with and notifies it. A row tap passes the position to the AdapterClickListener and then
 * dismisses the popup. The position indexes the list last passed to setData, so the caller looks
 * up the chosen item there.
 */
package com.fenralia.appcloud.project.gxapp.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.FeedBackBean;
import com.fenralia.appcloud.project.gxapp.view.adapter.TypeNameAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TypeName extends BasePopupWindow {

    private Context context;

    private TypeNameAdapter realNameAdapter;
    private ListView listView;

    public TypeName(Context context) {
        super(context);
        this.context = context;
        // list is allocated before this line because field initializers run right after
        // super(context) returns.
        realNameAdapter = new TypeNameAdapter(context, list);
        initView();
    }


    private List<FeedBackBean> list = new ArrayList<>();

    public void setData(List<FeedBackBean> list) {
        this.list.clear();
        // Copies the items into the existing list so the adapter, built with that object, sees
        // them after the notify call.
        this.list.addAll(list);
        realNameAdapter.notifyDataSetChanged();
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view is returned as the click-to-dismiss view.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_real_name);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }


    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(realNameAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener must be set before a row is tapped; dismissal follows the callback.
                adapterClickListener.choose(position);
                dismiss();
            }
        });
    }

    private AdapterClickListener adapterClickListener;

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    public interface AdapterClickListener {
        void choose(int postion);
    }
}
