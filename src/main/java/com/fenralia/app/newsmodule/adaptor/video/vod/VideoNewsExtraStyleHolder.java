/*
 * Holds the extra-style containers of one video list row and builds their binders lazily. The
 * adaptor inflates the first layout stub, then calls one of the init methods, which wraps the
 * inflated view in a VirtualNewsExtraStyleHolderTag and stores that binder as the view's tag. The
 * big-image layout is inflated and wrapped in a single step on first use.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.view.View;
import android.view.ViewStub;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

public class VideoNewsExtraStyleHolder extends BaseExtraStyleViewHolder {

    /**
     * Set only by an init method, so it stays null until the adaptor has inflated
     * extraVideoStyleLayout1.
     */
    public ExtraBaseStyleViewHolderTag extraVideoStyle1Holder;

    public View extraVideoStyleLayout1;

    //闪视频对于得图片带大按钮的布局
    public View shipindatuyangshi;
    Shipindatuyangshi bigImageStyleHolder;
    public VideoNewsExtraStyleHolder(View itemView) {
        super(itemView);
        extraVideoStyleLayout1 = itemView.findViewById(R.id.extraVideoStyleLayout1);
        shipindatuyangshi = itemView.findViewById(R.id.shipindatuyangshi);
    }

    /**
     * The binder gets no play listener, so taps on its play area do nothing; the init must run
     * after extraVideoStyleLayout1 has been replaced by its inflated view.
     */
    public void initExtraVideoStyle1Holder() {
        extraVideoStyle1Holder = new VirtualNewsExtraStyleHolderTag(extraVideoStyleLayout1);
        extraVideoStyleLayout1.setTag(extraVideoStyle1Holder);
    }

    public void initExtraVideoStyle1Holder(PlayClickListener playClickListener) {
        extraVideoStyle1Holder = new VirtualNewsExtraStyleHolderTag(extraVideoStyleLayout1,playClickListener);
        extraVideoStyleLayout1.setTag(extraVideoStyle1Holder);

    }

    /**
     * 设置闪视频图片带大按钮布局样式
     */
    public void setSpBigImgstyle(PlayClickListener playClickListener){
        // bigImageStyleHolder also serves as the inflated flag: the stub is inflated only on the
        // first call and the field then holds the inflated view, so the ViewStub cast runs once.
        if(bigImageStyleHolder == null){
            shipindatuyangshi = ((ViewStub)shipindatuyangshi).inflate();
            bigImageStyleHolder = new Shipindatuyangshi(shipindatuyangshi,playClickListener);
        }
    }
}
