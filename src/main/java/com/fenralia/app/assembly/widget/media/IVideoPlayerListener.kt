/*
 * A video player listener that declares no members beyond the size-change callback.
 */
package com.fenralia.app.assembly.widget.media

interface IVideoPlayerListener : IVideoSizeChangedListener
