/*
 * Image-text row holder for micro-live lists that reports the server config's micro-live list
 * style as its list style.
 */
package com.fenralia.app.newsmodule.adaptor.microlive;

import android.content.Context;
import android.view.View;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTxtListViewDefaultStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class MicroLiveDefaultStyleHolder extends ImageTxtListViewDefaultStyleHolder {

    private final String TAG = this.getClass().getSimpleName();

    public MicroLiveDefaultStyleHolder(View viewRoot, CatalogItem catalogItem) {
        super(viewRoot, catalogItem);
    }

    @Override
    public String getNewsTypeListStyle(Context context) {
        // Prefixing an empty string turns the numeric config value into a String, e.g. 3 becomes
        // "3".
        return ""+ AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_micro_live();
    }

}
