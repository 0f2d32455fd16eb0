/*
 * Holds the extra-style container of an on-demand media list row. It lazily builds the binder for
 * that container's first extra layout and stores the binder as the layout's tag, so a reused row
 * finds it again.
 */
package com.fenralia.app.newsmodule.adaptor.audio.vod;

import android.view.View;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;

public class AudioVodNewsExtraStyleHolder extends BaseExtraStyleViewHolder {
    public View extraAudioVodStyleLayout1;
    public ExtraBaseStyleViewHolderTag extraAudioVodStyle1Holder;

    public AudioVodNewsExtraStyleHolder(View view) {
        super(view);
        extraAudioVodStyleLayout1 = view.findViewById(R.id.extraAudioVodStyleLayout1);
    }

    /**
     * Call this only after the adaptor has replaced the ViewStub in extraAudioVodStyleLayout1 with
     * its inflated view, because the binder is built on whatever view the field holds at that
     * moment.
     */
    public void initExtraVideoStyle1Holder() {
        extraAudioVodStyle1Holder = new AudioVodNewsExtraStyleHolderTag(this.extraAudioVodStyleLayout1);
        extraAudioVodStyleLayout1.setTag(extraAudioVodStyle1Holder);
    }
}
