/*
 * Looks up the views of one movie list row once and keeps them in public fields, so the adapter
 * can fill them directly on every bind. It can also shorten the row's container for rows that hide
 * their title block. When the container has no layout params yet, that change is deferred to a
 * pre-draw callback.
 */
package com.fenralia.app.newsmodule.adaptor.movie;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;

public class MovieViewHolder extends BaseViewHolder {
    public View container;
    public View listDivider;
    public TextView movieTime_online;
    public ImageView movieTime_TitleImg;
    public TextView movieTime_cnName;
    public TextView movieTime_enName;
    public TextView movieTime_year;
    public TextView movieTime_mvTime;
    public TextView movieTime_play;
    public View movieTime_RedUpLeftLine;
    public View movieTime_RedOverLeftLine;
    public View movieTiem_RedRing;
    public View movieTime_TitleRLayout;

    public MovieViewHolder(View itemView,CatalogItem catalogItem) {
        super(itemView,catalogItem);
        container = itemView.findViewById(R.id.container);
        listDivider = itemView.findViewById(R.id.listDivider);
        movieTime_online = (TextView)itemView.findViewById(R.id.movieTime_online);
        movieTime_TitleImg = (ImageView)itemView.findViewById(R.id.movieTime_TitleImg);
        movieTime_cnName = (TextView)itemView.findViewById(R.id.movieTime_cnName);
        movieTime_enName = (TextView)itemView.findViewById(R.id.movieTime_enName);
        movieTime_year = (TextView)itemView.findViewById(R.id.movieTime_year);
        movieTime_mvTime = (TextView)itemView.findViewById(R.id.movieTime_mvTime);
        movieTime_play = (TextView)itemView.findViewById(R.id.movieTime_play);
        movieTime_RedUpLeftLine = itemView.findViewById(R.id.movieTime_RedUpLeftLine);
        movieTime_RedOverLeftLine = itemView.findViewById(R.id.movieTime_RedOverLeftLine);
        movieTiem_RedRing = itemView.findViewById(R.id.movieTiem_RedRing);
        movieTime_TitleRLayout = itemView.findViewById(R.id.movieTime_TitleRLayout);
    }

    /**
     * The new height is dimen157 minus dime_19 in pixels. For example, if those resolve to 157 px
     * and 19 px, the container becomes 138 px tall. The value is written straight into the
     * existing layout params object.
     */
    public void updateNotNavigateItemHeight() {
        if (container.getLayoutParams() != null) {
            container.getLayoutParams().height = container.getResources().getDimensionPixelSize(R.dimen.dimen157) -
                    container.getResources().getDimensionPixelSize(R.dimen.dime_19);
        } else {
            // 布局参数尚未就绪时，等到绘制前再设置高度
            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    updateNotNavigateItemHeight();
                    // The listener removes itself so that the retry runs once. If the params are
                    // still null at that point, the retry registers another listener. Returning
                    // true lets the pending frame draw.
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }
}
