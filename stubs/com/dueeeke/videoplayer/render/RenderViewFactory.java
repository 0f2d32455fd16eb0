// Stand-in for DKPlayer 3.2's com.dueeeke.videoplayer.render.RenderViewFactory (not served): a render view
// factory of the served DKPlayer 3.3.7 that makes 3.2 render views.
package com.dueeeke.videoplayer.render;

import android.content.Context;

public abstract class RenderViewFactory extends xyz.doikki.videoplayer.render.RenderViewFactory {
    @Override
    public abstract IRenderView createRenderView(Context context);
}
