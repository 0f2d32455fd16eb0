/*
 * Shows a plain Dialog listing FeedBackBean items from the given list through a TypeAdapter in an
 * AllListView. A row tap hands that item to the DialogClickListener and dismisses the dialog.
 */
package com.fenralia.appcloud.project.gxapp.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.FeedBackBean;
import com.fenralia.appcloud.project.gxapp.view.adapter.TypeAdapter;
import com.fenralia.appcloud.project.gxapp.view.defindview.AllListView;

import java.util.List;

public class TypeDialog extends Dialog {

    private DialogClickListener dialogClickListener;

    AllListView lvType;

    public TypeDialog(Context context, final List<FeedBackBean> list) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_type, null));
        lvType = findViewById(R.id.lv_type);
        lvType.setAdapter(new TypeAdapter(list, context));
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was given, so the bean passed on is
                // the tapped row; the listener must be set before any tap.
                dialogClickListener.type(list.get(position));
                dismiss();
            }
        });
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener {
        void type(FeedBackBean bean);
    }
}
