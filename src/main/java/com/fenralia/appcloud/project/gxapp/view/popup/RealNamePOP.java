/*
 * Shows a real-name type list as a plain PopupWindow from the my_popup_real_name layout, stretched
 * to full width and wrapped to its content height. setData refills the list the RealNameAdapter
 * was built with. A row tap passes its position to the AdapterClickListener and dismisses the
 * popup, and a tap on the re background view also dismisses it.
 */
package com.fenralia.appcloud.project.gxapp.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.RealNameTypeBean;
import com.fenralia.appcloud.project.gxapp.view.adapter.RealNameAdapter;

import java.util.ArrayList;
import java.util.List;

public class RealNamePOP extends PopupWindow {
    private Context context;

    private RealNameAdapter realNameAdapter;
    private ListView listView;

    public RealNamePOP(Context context) {
        super(context);
        this.context = context;
        // list is already allocated because field initializers run after super(context) and before
        // this line.
        realNameAdapter = new RealNameAdapter(context, list);
        this.context = context;
        initView();
    }


    private List<RealNameTypeBean> list = new ArrayList<>();

    public void setData(List<RealNameTypeBean> list) {
        this.list.clear();
        // Refills the same list object the adapter holds rather than replacing the field, then
        // tells the adapter to redraw.
        this.list.addAll(list);
        realNameAdapter.notifyDataSetChanged();
    }

    private AdapterClickListener adapterClickListener;

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.my_popup_real_name, null);
        // bgView is declared at the end of the class and gets its value here.
        bgView = view.findViewById(R.id.re);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        listView = (ListView) view.findViewById(R.id.listView);
        // A background drawable together with focusable and outside-touchable lets the back key
        // and taps outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        setFocusable(true);
        setOutsideTouchable(true);
        listView.setAdapter(realNameAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener must be set by then; the popup is dismissed only after it returns.
                adapterClickListener.choose(position);
                dismiss();
            }
        });
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface AdapterClickListener {
        void choose(int postion);
    }

    View bgView;
}
