/*
 * Fills the compact live-status layout. A live type string is read from the article's custom
 * params JSON and shown as a badge, tinted according to which localized status it matches. The
 * background image, author line and publish time are set as well. Views and context are captured
 * once in the constructor, and setBaseNewsItemData runs for each bound article.
 */
package com.fenralia.app.newsmodule.adaptor.microlive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder;

import org.json.JSONObject;

public class MicroLiveStyleHolder extends BaseStyleViewHolder {

    TextView mLiveStatus;
    TextView mLiveAuthorName;
    TextView mLiveTime;

    NetImageViewX mBgImage;

    Context context;


    public MicroLiveStyleHolder(View layout) {
        super(layout);
        context = layout.getContext();
        mLiveStatus = layout.findViewById(R.id.m_LiveStatus);
        mLiveAuthorName = layout.findViewById(R.id.m_LiveAuthorName);
        mLiveTime = layout.findViewById(R.id.m_LiveTime);
        mBgImage = layout.findViewById(R.id.m_bgImage);
    }

    public void setBaseNewsItemData(ViewGroup viewRoot, ArticleItem articleItem, boolean showComment, boolean leftImgMode) {
        if (articleItem == null) {
            return;
        }

        viewRoot.setVisibility(View.VISIBLE);
        // Stays empty when the params are missing or malformed or lack movie.livetype; the badge
        // then keeps its previous text and gets the untinted shape.
        String livetype = "";
        try {
            JSONObject jsonObject = new JSONObject(articleItem.getAppCustomParams());
            // The expected shape is {"movie":{"livetype":...}}. A missing movie object makes
            // optJSONObject return null, and the resulting NullPointerException is caught below.
            livetype = jsonObject.optJSONObject("movie").optString("livetype");
            mLiveStatus.setText(livetype);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh shape drawable is loaded on each bind before any tint is applied.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.m_live_shape);
        if (livetype!=null){
            // livetype is compared with four localized strings (trailer, live, end, review), each
            // mapped to its own fixed tint; any other value leaves the shape untinted.
            if (livetype.equals(context.getResources().getString(R.string.m_trailer))) {
                drawable = Utility.tintDrawable(0xFFBE19E2, drawable);
            } else if (livetype.equals(context.getResources().getString(R.string.m_live))) {
                drawable = Utility.tintDrawable(0xFFEA423C, drawable);
            } else if (livetype.equals(context.getResources().getString(R.string.m_end))) {
                drawable = Utility.tintDrawable(0xFF232323, drawable);
            } else if (livetype.equals(context.getResources().getString(R.string.m_review))) {
                drawable = Utility.tintDrawable(0xFF33AB23, drawable);
            }
        }

        mLiveStatus.setBackground(drawable);
        mBgImage.load(articleItem.getLogo());
        // The author name is appended to the localized label; a null author shows as the text
        // "null".
        mLiveAuthorName.setText(context.getResources().getString(R.string.m_author) + articleItem.getAuthor());
        // The time row is hidden when the formatted publish date is null or empty.
        if(!TextUtils.isEmpty(articleItem.getPublishdate_format())){
            mLiveTime.setVisibility(View.VISIBLE);
            mLiveTime.setText(articleItem.getPublishdate_format());
        }else{
            mLiveTime.setVisibility(View.GONE);
        }

    }

}
