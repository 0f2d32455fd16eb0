/*
 * A scrolling marquee of strings built on BaseMarqueeView that inflates one layout per item and
 * writes the string into its TextView. The view registers itself as its own item click listener,
 * so every tap posts a TextViewEventBus carrying the item's position to the default EventBus.
 */
package com.fenralia.appcloud.project.gxapp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltarex.basemarqueeview.BaseMarqueeView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.event.TextViewEventBus;

import org.greenrobot.eventbus.EventBus;

public class TextViewMarqueeView extends BaseMarqueeView<String> implements BaseMarqueeView.OnItemClickListener<String> {
    public TextViewMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    @Override
    protected View onCreateView(Context context, ViewGroup parent) {
        return  LayoutInflater.from(context).inflate(R.layout.marquee_text_item, parent, false);
    }

    @Override
    protected void onBind(View item, String data) {
        TextView textView = item.findViewById(R.id.text);
        textView.setText(data);
        // Selecting the TextView lets Android run its marquee scrolling when the layout sets
        // marquee ellipsizing.
        textView.setSelected(true);
    }

    @Override
    protected int getRealViewCounts() {
        return 2;
    }

    @Override
    public void onItemClick(View view, String item, int position) {
        // Subscribers get only the position index, not the string, so they must map it back to
        // their own data list.
        EventBus.getDefault().post(new TextViewEventBus(position));
    }
}
