/*
 * A factory for the player's render surfaces: each request wraps a new TextureRenderView in a
 * TikTokRenderView, together with whatever size-change callback the factory was built with.
 */
package com.torvarex.project.shanshipin.utils.tiktok;

import android.content.Context;

import com.torvarex.project.shanshipin.activity.IVideoSizeChange;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

public class TikTokRenderViewFactory extends RenderViewFactory {
    /**
     * Stays null when the no-argument constructor is used, and is handed as is to every view this
     * factory creates.
     */
    IVideoSizeChange mIVideoSizeChange;


    public TikTokRenderViewFactory() {


    }

    public TikTokRenderViewFactory(IVideoSizeChange mIVideoSizeChange) {
        this.mIVideoSizeChange = mIVideoSizeChange;
    }

    /**
     * Returns a new factory with no callback, even if this instance has one.
     */
    public TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }
    public static TikTokRenderViewFactory create(IVideoSizeChange mIVideoSizeChange) {
        return new TikTokRenderViewFactory(mIVideoSizeChange);
    }
    @Override
    public IRenderView createRenderView(Context context) {

        // Builds a fresh texture view on every call, so views are never shared.
        return new TikTokRenderView(new TextureRenderView(context), mIVideoSizeChange);

    }

}
