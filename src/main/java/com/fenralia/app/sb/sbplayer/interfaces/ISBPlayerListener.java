package com.fenralia.app.sb.sbplayer.interfaces;

/**
 * The listener an ISBPlayer reports to. Each engine has its own callbacks: a listener for the
 * ijk engine is an ISBIjkPlayerListener.
 */
public interface ISBPlayerListener {
}
