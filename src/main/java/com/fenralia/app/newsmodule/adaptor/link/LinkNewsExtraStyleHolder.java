/*
 * Wraps the extra link style view in the shared base extra-style holder and adds nothing of its
 * own.
 */
package com.fenralia.app.newsmodule.adaptor.link;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;

public class LinkNewsExtraStyleHolder extends BaseExtraStyleViewHolder {


    public LinkNewsExtraStyleHolder(View contentView) {
        super(contentView);
    }

}
