/*
 * Binds ArticleItem rows from the inherited mContentListData into reused item views, in one of two
 * modes. With isPlainText false, each row shows an icon, a title passed through payTips and a
 * bottom line whose visibility depends on isTable and selectIndex. With isPlainText true, only a
 * single title is shown, and its background color marks the selected row. The public fields are
 * read on every getView call, so changes show on the next redraw.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class GroupingPalaceAtapter extends BaseAdaptor<ArticleItem> {

    /**
     * In table mode the bottom line stays in the layout: it is visible for the selected row and
     * invisible for the others, rather than removed.
     */
    public boolean isTable = false;
    /**
     * Position drawn as selected; -1 matches no row because positions start at 0.
     */
    public int selectIndex = -1;
    public boolean appfac = false;

    /**
     * Picks the title-only branch in getView; defaults to false.
     */
    public boolean isPlainText;

    public  GroupingPalaceAtapter(Context context){
        super(context);
    }
    public GroupingPalaceAtapter(){

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewhoder hoder;
        // Views are looked up once when inflated and stored in the tag, so recycled views skip the
        // lookups.
        if (view == null) {
            hoder = new Viewhoder();

            // The layout comes from getResId(), so a subclass can swap it as long as the ids read
            // below exist.
            view = LayoutInflater.from(mContext).inflate(getResId(), null);
            hoder.assgonggeimage = view.findViewById(R.id.assgonggeimage);
            hoder.assgonggetext = view.findViewById(R.id.assgonggetext);
            hoder.bottom_line = Utility.findViewById(view, R.id.bottom_line);
            hoder.mSingleTitle = view.findViewById(R.id.table_single_title);

            view.setTag(hoder);
        } else {
            hoder = (Viewhoder) view.getTag();
        }
        if (!isPlainText) {
            FunKt.load(hoder.assgonggeimage, mContentListData.get(i).getIcon());

            PayTipsUtilsKt.payTips(
                    hoder.assgonggetext,
                    mContext.getResources().getText(com.fenralia.app.newsmodule.R.string.pay_a_pei),
                    mContentListData.get(i),
                    mContext.getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.pay_label_size),
                    mContext.getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.pay_label_bgradius)
            );

            // Three cases. The selected table row shows the line in the server-configured main
            // color. Other table rows use INVISIBLE so each row keeps its height. Outside table
            // mode the line is GONE and takes no space.
            if (isTable && i == selectIndex) {
                hoder.bottom_line.setVisibility(View.VISIBLE);
                hoder.bottom_line.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());
            } else if (isTable) {
                hoder.bottom_line.setVisibility(View.INVISIBLE);
            } else {
                hoder.bottom_line.setVisibility(View.GONE);
            }
        } else {
            PayTipsUtilsKt.payTips(
                    hoder.mSingleTitle,
                    mContext.getResources().getText(com.fenralia.app.newsmodule.R.string.pay_a_pei),
                    mContentListData.get(i),
                    mContext.getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.pay_label_size),
                    mContext.getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.pay_label_bgradius)
            );

            hoder.mSingleTitle.setVisibility(View.VISIBLE);
            hoder.assgonggeimage.setVisibility(View.GONE);
            hoder.assgonggetext.setVisibility(View.GONE);
            hoder.bottom_line.setVisibility(View.GONE);
            // The cast needs the title background to be a GradientDrawable; the selected row gets
            // one fixed color and every other row gets another.
            if (selectIndex == i) {
                ((GradientDrawable) hoder.mSingleTitle.getBackground()).setColor(0xFFDDDFE2);
            } else {
                ((GradientDrawable) hoder.mSingleTitle.getBackground()).setColor(0xFFFFFFFF);
            }
        }

        return view;
    }


    class Viewhoder {
        ImageView assgonggeimage;
        TextView assgonggetext;
        View bottom_line;
        TextView mSingleTitle;
    }

    /**
     * Overridable layout resource; it has to hold every id that getView looks up.
     */
    public  int getResId(){
        return R.layout.item_assembly_gongge;
    }


}
