/*
 * Binds article items to movie list rows for one catalog. The base adaptor calls
 * setNewsTypeViewHolderData with each row view. That method reuses the MovieViewHolder kept in the
 * view's tag, or creates one, and then calls setViewHolderData to fill it. Filling writes the
 * online date, pay label, movie details and poster. It then picks one of two looks: a timeline
 * look for catalog type "23", or a compact look that hides the title block and shortens the row.
 */
package com.fenralia.app.newsmodule.adaptor.movie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

public class MovieDataListAdapter extends BaseNewsListStyleItemAdaptor {

    public MovieDataListAdapter(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.yod_moivelist_item;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup view, ArticleItem newsItem, int position) {
        ViewGroup container = view;
        MovieViewHolder holder = null;
        // The tag is checked by type because a recycled view may carry some other object, and any
        // tag that is not a MovieViewHolder is replaced by a new holder.
        if (container.getTag() != null &&container.getTag()  instanceof MovieViewHolder)
        {
            holder = (MovieViewHolder) container.getTag();
        }
        if (holder == null) {
            holder = new MovieViewHolder(view,catalogItem);
            container.setTag(holder);
        }
        setViewHolderData(container,holder, position);
    }

    public void setViewHolderData(View view,MovieViewHolder holder, int position) {
        final ArticleItem item = getItem(position);

        holder.movieTime_online.setText("最新上线  "+item.getPublishdate_format());
        PayTipsUtilsKt.payTips(holder.movieTime_cnName,mContext.getResources().getText(R.string.pay_a_pei),
                item,
                mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        // Movie details are written only when getMovie() is non-null. Otherwise the English name,
        // year and running-time fields keep whatever text the recycled row held before.
        if (item.getMovie()!=null)
        {
            holder.movieTime_enName.setText(item.getMovie().getEnName());
            holder.movieTime_year.setText(item.getMovie().getYear());
            holder.movieTime_mvTime.setText(item.getMovie().getMvTime()+"分钟");
        }

        ContextCompat.getDrawable(mContext, R.drawable.new_user_logo_login);
        FunKt.load(holder.movieTime_TitleImg,item.getLogo(),5);
        // The over-line is hidden first so that only the catalog-type "23" branch shows it again.
        // The compact branch hides it as well.
        holder.movieTime_RedOverLeftLine.setVisibility(View.INVISIBLE);
        if (catalogItem != null && "23".equals(catalogItem.getCatalog_type()))
        {
            holder.movieTime_TitleRLayout.setVisibility(View.VISIBLE);
            holder.listDivider.setVisibility(View.GONE);
            // The first row has no upper connector, so its timeline starts at the ring. Every
            // later row shows the connector to join the row above.
            if (position != 0)
            {
                holder.movieTime_RedUpLeftLine.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.movieTime_RedUpLeftLine.setVisibility(View.GONE);

            }
            holder.movieTime_RedOverLeftLine.setVisibility(View.VISIBLE);
            holder.movieTiem_RedRing.setVisibility(View.VISIBLE);
            holder.movieTime_TitleRLayout.setVisibility(View.VISIBLE);

        }else{

            holder.movieTime_TitleRLayout.setVisibility(View.GONE);
            // The compact look removes the title block, so the row is shortened. MovieViewHolder
            // computes the new height and may defer it until the view is about to draw.
            holder.updateNotNavigateItemHeight();
            holder.movieTime_RedOverLeftLine.setVisibility(View.GONE);
        }

    }
}
