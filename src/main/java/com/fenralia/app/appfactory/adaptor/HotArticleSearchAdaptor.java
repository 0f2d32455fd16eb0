/*
 * Shows a ranked list of hot search articles in a RecyclerView, each row a single TextView whose
 * text is built as HTML from a rank number and the title. onCreateViewHolder inflates the row, and
 * onBindViewHolder fills it through Holder.setData and wires a click that reports the row to the
 * inherited itemClickListener. Ranks one to three each get their own number color, and every later
 * rank shares a grey one.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.model.SearchHotArticleItem;

public class HotArticleSearchAdaptor extends BaseRecyclerAdapter<SearchHotArticleItem> {

    public HotArticleSearchAdaptor(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_search, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        Holder holder = (Holder) viewHolder;
        holder.setData(getItem(position), position);
        // The listener is replaced on every bind and reports the position captured at that bind; a
        // click does nothing when no itemClickListener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, false, HotArticleSearchAdaptor.this);
                }
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_title = Utility.findViewById(itemView, R.id.tv_title);
        }

        /**
         * The displayed rank is position + 1, e.g. position 2 shows "3." in the third color; the
         * title is drawn in #333333 at every rank.
         */
        public void setData(SearchHotArticleItem item, int position) {
            String html;
            if (position == 0) {
                html = "<font color=\"#f04837\" font-size=\"18px\">" + (position + 1) + ".</font><font color=\"#333333\" font-size=\"18px\">" + item.title + "</font>";
                tv_title.setText(Html.fromHtml(html));
            } else if (position == 1) {
                html = "<font color=\"#f08537\" font-size=\"18px\">" + (position + 1) + ".</font><font color=\"#333333\" font-size=\"18px\">" + item.title + "</font>";
                tv_title.setText(Html.fromHtml(html));
            } else if (position == 2) {
                html = "<font color=\"#f4c91b\" font-size=\"18px\">" + (position + 1) + ".</font><font color=\"#333333\" font-size=\"18px\">" + item.title + "</font>";
                tv_title.setText(Html.fromHtml(html));
            } else {
                html = "<font color=\"#b1b1b1\" font-size=\"18px\">" + (position + 1) + ".</font><font color=\"#333333\" font-size=\"18px\">" + item.title + "</font>";
            }
            // Html.fromHtml turns the font tags into styled spans; the title goes through the same
            // parsing, so any markup it contains is interpreted as well.
            tv_title.setText(Html.fromHtml(html));

        }
    }
}
