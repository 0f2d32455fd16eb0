/*
 * Finds the three style containers of an on-demand media row and owns their binders. The
 * extra-style holder is reused through its container's tag. The CMS field holder is built for each
 * row holder. The default-style binder is created only after the adaptor inflates its stub and
 * calls initDefaultStyleHolder. The hide methods let the adaptor blank a container's children
 * before it binds one layout.
 */
package com.fenralia.app.newsmodule.adaptor.audio.vod;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;

public class AudioVodNewsViewHolder extends BaseCollectionStyleHolder {

    public View defaultAudioVodStyle;
    public View baseAudioVodStyleLayout;
    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public View extraAudioVodStyle;
    public AudioVodNewsExtraStyleHolder extraStyleHolder;
    public CMSFieldStyleHolder cmsFieldStyleHolder;
    /**
     * Kept so that the lazily created default binder gets the same catalog as the row.
     */
    private CatalogItem catalogItem;

    public AudioVodNewsViewHolder(View convertView, CatalogItem catalogItem) {

        super(convertView, catalogItem);

        this.catalogItem = catalogItem;
        defaultAudioVodStyle = convertView.findViewById(R.id.defaultAudioVodStyle);
        baseAudioVodStyleLayout = convertView.findViewById(R.id.baseAudioVodStyleLayout);
        extraAudioVodStyle = convertView.findViewById(R.id.extraAudioVodStyle);
        //holder 保存在 tag 中以便复用
        if (extraAudioVodStyle.getTag() == null) {
            extraStyleHolder = new AudioVodNewsExtraStyleHolder(extraAudioVodStyle);
            extraAudioVodStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (AudioVodNewsExtraStyleHolder) extraAudioVodStyle.getTag();
        cmsFieldStyleHolder = new CMSFieldStyleHolder(convertView.findViewById(R.id.cmsStyleCollection), null, catalogItem);
    }

    public void initDefaultStyleHolder() {
        // The binder is cached in the inflated view's tag, so repeated calls return the same
        // instance.
        if (baseAudioVodStyleLayout.getTag() == null) {
            defaultStyleHolder = new AudioVodNewsListDefaultStyleHolder(baseAudioVodStyleLayout, catalogItem);
            baseAudioVodStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (AudioVodNewsListDefaultStyleHolder) baseAudioVodStyleLayout.getTag();
    }

    public void hideDefaultStyleAllChildView() {
        // Each direct child is set GONE, but the container itself is left alone. The cast requires
        // the container to be a ViewGroup.
        for (int i = 0; i < ((ViewGroup) defaultAudioVodStyle).getChildCount(); i++) {
            ((ViewGroup) defaultAudioVodStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void hideExtraStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) extraAudioVodStyle).getChildCount(); i++) {
            ((ViewGroup) extraAudioVodStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }
}
