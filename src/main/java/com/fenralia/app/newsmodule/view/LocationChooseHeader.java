/*
 * Pull-down list header whose content area starts collapsed at zero height and is resized by the
 * list through setVisiableHeight. Tapping the choose row opens the city list screen for the
 * current catalogItem.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenralia.app.assembly.pbl.view.AbsXListSeondHeader;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.LBSCityListChooseActivity;

public class LocationChooseHeader extends AbsXListSeondHeader implements View.OnClickListener {
    Context mContext;


    public LocationChooseHeader(Context context) {
        super(context);
        init(context);
    }

    View mContentView;


    public LocationChooseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LocationChooseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setVisiableHeight(int height) {
        // Reuses the content view's existing params when present, creating full-width ones only if
        // none are set yet, then applies the requested height in px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        layoutParams.height = height;
        mContentView.setLayoutParams(layoutParams);
    }

    @Override
    public int getVisibleHeight() {
        // Returns the laid-out height, which can trail a height just set through setVisiableHeight
        // until the next layout pass.
        return mContentView.getHeight();

    }


    protected void init(Context mContext) {
        this.mContext = mContext;
        // Inflating with this as parent attaches the layout directly, and the bottom gravity keeps
        // content anchored to the bottom edge as the header grows.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_lbslist_switchheader, this);
        mContentView = rootView.findViewById(R.id.contentView);
        View header = rootView.findViewById(R.id.chooseHeader);
        this.setGravity(Gravity.BOTTOM);

        header.setOnClickListener(this);

        // Starts collapsed so the header shows only when the list pulls it open.
        setVisiableHeight(0);

    }

    public CatalogItem catalogItem;
    public String tag;

    @Override
    public void onClick(View v) {
        // Nothing opens until a caller assigns catalogItem, and the Context passed in must be an
        // Activity because it is cast to start the screen for a result with request code 10086.
        if (catalogItem != null) {
            Intent intent = new Intent();
            intent.setClass(mContext, LBSCityListChooseActivity.class);
            intent.putExtra("data", catalogItem);
            intent.putExtra("tag", tag);
            ((Activity) mContext).startActivityForResult(intent, 10086);
        }
    }
}
