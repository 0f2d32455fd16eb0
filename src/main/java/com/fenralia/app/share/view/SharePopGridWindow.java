/*
 * Builds the whole panel in code: an optional subclass layout on top, then a white block holding a
 * four-column grid and a cancel row, set as the content of a full-width popup. The grid reads the
 * items list through an inner adapter, so setShareGridAdaptorData refills that list and then
 * notifies the adapter. A tap runs the caller's grid listener with the item's position in that
 * list, then closes the panel unless clickDismiss is off. show places the panel at the bottom of
 * the activity's decor view.
 */
package com.fenralia.app.share.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.app.share.model.ShareGridItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: a grid of share targets (icon and label) above a cancel button, sliding up
 * from the bottom of an activity. A tap on a target goes to the grid listener; the caller looks
 * the item up in the list it gave. Subclasses put their own layout (getResLayoutId) above the
 * grid.
 */
public class SharePopGridWindow extends PopupWindow {

    protected final Context mContext;
    protected final GridView gridView;
    /**
     * Grid positions equal indexes in this list; the caller's listener relies on that to find the
     * tapped item.
     */
    protected final List<ShareGridItem> items = new ArrayList<>();
    private final GridAdapter adapter = new GridAdapter();
    private AdapterView.OnItemClickListener gridListener;
    /** Whether a tap on a target closes the panel after the grid listener has run. */
    public boolean clickDismiss = true;

    public SharePopGridWindow(Context context) {
        super(context);
        mContext = context;
        float dp = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // getResLayoutId runs inside this constructor, before a subclass's own field initializers,
        // so an override must return an id that does not depend on the subclass's fields.
        int layoutId = getResLayoutId();
        if (layoutId != 0) {
            root.addView(LayoutInflater.from(context).inflate(layoutId, root, false));
        }

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        gridView = new GridView(context);
        // Four columns, so six items make a row of four and a row of two.
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing((int) (12 * dp));
        gridView.setPadding(0, (int) (16 * dp), 0, (int) (8 * dp));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the dismiss, so it still sees the panel open; with no
                // listener set, a tap only closes the panel.
                if (gridListener != null) gridListener.onItemClick(parent, view, position, id);
                if (clickDismiss) dismiss();
            }
        });
        panel.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setTextColor(0xFF333333);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        panel.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background set, lets a tap outside the
        // panel or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** A layout shown above the grid; 0 for none. */
    protected int getResLayoutId() {
        return 0;
    }

    /** The targets to show, in order. */
    public void setShareGridAdaptorData(List<ShareGridItem> data) {
        items.clear();
        // A null list empties the grid. Otherwise the elements are copied, so later changes to the
        // caller's list show only after another call.
        if (data != null) items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void setShareGirdListener(AdapterView.OnItemClickListener listener) {
        gridListener = listener;
    }

    /** Shows the panel at the bottom of the activity's window. */
    public void show(Activity activity) {
        // Does nothing for a missing or finishing activity or when the panel is already showing,
        // so a second call while the panel is open is ignored.
        if (activity == null || activity.isFinishing() || isShowing()) return;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ShareGridItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is built anew, ignoring convertView: a 44dp square icon, left empty when
            // resId is 0, above a 12sp label.
            Context context = parent.getContext();
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ShareGridItem item = getItem(position);
            ImageView icon = new ImageView(context);
            if (item.resId != 0) icon.setImageResource(item.resId);
            cell.addView(icon, new LinearLayout.LayoutParams((int) (44 * dp), (int) (44 * dp)));
            TextView label = new TextView(context);
            label.setText(item.label);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(0xFF666666);
            label.setGravity(Gravity.CENTER);
            cell.addView(label);
            return cell;
        }
    }
}
