/*
 * Feeds a list widget with album article rows, each showing a logo image, a pay-tagged title and a
 * time string. The adapter tracks one selected position, highlights its title, and reports the
 * selection through the AlbumClickCall callback. The first time the selected row is bound, the
 * callback fires once without a tap, so the host can load the first item. After that, only a tap
 * on a different row fires it. Any setChose call must come before that first binding to change
 * which row is reported.
 */
package com.fenralia.app.newsmodule.adaptor.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.interfaces.AlbumClickCall;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends BaseAdapter {
    private List<ArticleItem> datas = new ArrayList<>();
    private Context mContext;
    private AlbumClickCall call;
    /**
     * Stays true until the selected row has been bound once; it gates both the automatic first
     * callback and setChose.
     */
    private boolean isfrist =  true;
    public AlbumListAdapter(Context context ,AlbumClickCall call){
        mContext = context;
        this.call=call;
    }

    /**
     * Has no effect once the automatic first callback has fired. Called earlier, e.g. setChose(2),
     * it makes row 2 the one reported when it is first drawn.
     */
    public void setChose(int i) {
        if(isfrist){
            isChose=i;
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Replaces the whole list but keeps the selection as a bare index, so after the swap it refers
     * to whatever item now sits at that position.
     */
    public void setDatas(List<ArticleItem> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, so existing indices and the selected position keep pointing at the same
     * items.
     */
    public void addDatas(List<ArticleItem> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Index of the highlighted row; it starts at 0, so the first row is selected by default.
     */
    private int isChose = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only for a freshly inflated row; recycled rows reuse the
        // ViewHolder stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.appfactory_album_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (NetImageViewX) convertView.findViewById(R.id.album_item_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.album_item_title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.album_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ArticleItem articleItem = datas.get(position);

        // Both placeholder fields are assigned before setDefaultRes and load run, so those calls
        // see the current defaults; the round flag comes from the server config.
        viewHolder.img.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(mContext);
        viewHolder.img.defaultDrawable=  AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

        viewHolder.img.setDefaultRes();
        viewHolder.img.load(articleItem.getLogo(),AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).isRound());

        PayTipsUtilsKt.payTips(viewHolder.title,
                convertView.getResources().getText(R.string.pay_a_pei)
                , articleItem,
                convertView.getResources().getDimensionPixelSize(R.dimen.pay_label_size)
                , convertView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        // Both branches set a color because rows are recycled; without the else, a reused row
        // could keep the highlight color of an earlier selected row.
        if (isChose == position) {
            viewHolder.title.setTextColor(0xFFF88B39);
        } else {
            viewHolder.title.setTextColor(0xFF333333);
        }
        viewHolder.time.setText(articleItem.getProp4());
        // Fires the callback for the initial selection when that row is first drawn, then clears
        // the flag so later redraws don't repeat it.
        if(isChose == position && isfrist ){
            isfrist = false;
            call.clickItem(articleItem);
        }
        // A new listener is set on every bind so it captures this row's position and item, not
        // those of the row the view was recycled from.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the callback isn't
                // repeated for the same item.
                if(isChose==position){
                    return;
                }
                isChose = position;
                // Redraws all rows so the old row loses its highlight and the new one gains it.
                notifyDataSetChanged();
                call.clickItem(articleItem);
            }
        });

        return convertView;
    }

    class ViewHolder {
        NetImageViewX img;
        TextView title;
        TextView time;
    }
}
