// Stand-in for DKPlayer 3.2's com.dueeeke.videoplayer.render.IRenderView (not served): the render view
// type of the served DKPlayer 3.3.7 under its 3.2 name.
package com.dueeeke.videoplayer.render;

public interface IRenderView extends xyz.doikki.videoplayer.render.IRenderView {
}
