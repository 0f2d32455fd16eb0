/*
 * Shows a list popup from the popup_real_name layout on top of the BasePopupWindow library, backed
 * by a RealNameAdapter over RealNameTypeBean items. setData refills the list, and a tap on a row
 * passes its position to the AdapterClickListener and dismisses the popup. The listener has to be
 * set before any row can be tapped. The chosen item is found by that position in the list passed
 * to setData.
 */
package com.fenralia.appcloud.project.gxapp.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.RealNameTypeBean;
import com.fenralia.appcloud.project.gxapp.view.adapter.RealNameAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RealName extends BasePopupWindow {

    private Context context;

    private RealNameAdapter realNameAdapter;
    private ListView listView;

    public RealName(Context context) {
        super(context);
        this.context = context;
        // list is already allocated here because field initializers run right after super(context)
        // returns, before this line, even though the field is declared below.
        realNameAdapter = new RealNameAdapter(context, list);
        initView();
    }


    private List<RealNameTypeBean> list = new ArrayList<>();

    public void setData(List<RealNameTypeBean> list) {
        // Clearing and refilling keeps the same list object the adapter was built with, instead of
        // replacing the field.
        this.list.clear();
        this.list.addAll(list);
        realNameAdapter.notifyDataSetChanged();
    }

    @Override
    public View getClickToDismissView() {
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
                // The listener gets only the row position, and the popup is dismissed after it
                // returns.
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
