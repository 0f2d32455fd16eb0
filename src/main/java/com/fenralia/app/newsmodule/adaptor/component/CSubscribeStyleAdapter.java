/*
 * Lists subscription records for a component in one of two styles, chosen by the component's
 * widget code. Widget 999917 uses style 17, where the last record's slot becomes a "more" cell
 * that opens XSubscribeMoreActivity. If that component's other_field has a non-zero is_roll, the
 * list reports Integer.MAX_VALUE items and scrolls endlessly, with each position wrapped by the
 * data size. Any other widget, or no component, uses style 16 cards, and row clicks go to
 * onItemClickListener.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;
import com.lanmelor.activity.XSubscribeMoreActivity;

import java.util.List;

import org.json.JSONObject;

public class CSubscribeStyleAdapter extends BaseRecyclerAdapter<PageRecords> {
    public ComponentItem component;
    View.OnClickListener onItemClickListener;
    /**
     * View type of the style 17 "more" cell.
     */
    final int MoreType = 10010;

    public CSubscribeStyleAdapter(List<PageRecords> data, Context context) {
        super(data, context);
    }

    public CSubscribeStyleAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        if (getData().size() == 0) {
            return super.getItemViewType(position);
        }

        // Wrapping maps endless positions onto the data: with 5 records, position 12 becomes 2,
        // and position 9 becomes 4, the last slot, so it gets the "more" cell.
        position %= getData().size();
        if (component != null && component.getWidget() == 999917 && position == getData().size() - 1) {
            return MoreType;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        RecyclerView.ViewHolder duanping01ViewHolder = null;
        // Style 16 layout, used whenever the component is missing or is not widget 999917.
        int t = R.layout.ctype16_adapter;
        if (component != null && component.getWidget() == 999917) {
            if (viewType == MoreType) {
                int t1 = R.layout.ctype17_more_adapter;
                inflate = LayoutInflater.from(context).inflate(t1, parent, false);
                duanping01ViewHolder = new Sub17MoreHolder(inflate);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Passes the component title to the more screen.
                        intent.putExtra("title", component.getTitle());
                        intent.setClass(v.getContext(), XSubscribeMoreActivity.class);
                        v.getContext().startActivity(intent);
                    }
                });
            } else {
                int t1 = R.layout.ctype17_adapter;
                inflate = LayoutInflater.from(context).inflate(t1, parent, false);
                duanping01ViewHolder = new Subscribe17StyleHolder(inflate);
                inflate.setOnClickListener(onItemClickListener);
            }
        } else {

            inflate = LayoutInflater.from(context).inflate(t, parent, false);
            duanping01ViewHolder = new Subscribe16StyleHolder(inflate);
            inflate.setOnClickListener(onItemClickListener);
        }
        return duanping01ViewHolder;
    }

    @Override
    public int getItemCount() {
        if (component != null && component.getWidget() == 999917) {
            int isRoll = 0;
            try {
                // A missing data object or other_field makes this throw; the catch leaves isRoll
                // at 0, so the list shows its real size.
                JSONObject other_field = component.orginDataObject.optJSONObject("other_field");
                isRoll = other_field.optInt("is_roll", 0);
            } catch (Exception e) {
            }
            if (isRoll == 0) {
                return super.getItemCount();
            }
            return Integer.MAX_VALUE;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getData().size() == 0) {
            return;
        }

        // Positions are wrapped by the data size, as in getItemViewType, for rolling lists.
        position %= getData().size();

        // The "more" cell loads the icon from other_field through FunKt.load, with the sb17c_more
        // drawable passed as the default image.
        if (holder instanceof Sub17MoreHolder) {
            try {
                JSONObject other_field = component.orginDataObject.optJSONObject("other_field");
                if (other_field != null) {
                    String icon = other_field.optString("icon", "");
                    Sub17MoreHolder sub17MoreHolder = (Sub17MoreHolder) holder;

                    int thing_sb17c_more = R.drawable.sb17c_more;
                    FunKt.load(sub17MoreHolder.getItemIcon(), icon, ContextCompat.getDrawable(context, thing_sb17c_more));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (component != null && (getData().size() > position)) {
            PageRecords pageRecords = getItem(position);

            // The holder cast follows the widget code, matching what onCreateViewHolder built.
            if (component.getWidget() == 999917) {
                ((Subscribe17StyleHolder) holder).setData(position, pageRecords);
            } else {
                ((Subscribe16StyleHolder) holder).setData(pageRecords);
            }
        }
    }
}
