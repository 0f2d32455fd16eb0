// Stand-in for DKPlayer 3.2's com.dueeeke.videoplayer.render.TextureRenderView (not served): the
// TextureView render view of the served DKPlayer 3.3.7 under its 3.2 name.
package com.dueeeke.videoplayer.render;

import android.content.Context;

public class TextureRenderView extends xyz.doikki.videoplayer.render.TextureRenderView implements IRenderView {
    public TextureRenderView(Context context) {
        super(context);
    }
}
