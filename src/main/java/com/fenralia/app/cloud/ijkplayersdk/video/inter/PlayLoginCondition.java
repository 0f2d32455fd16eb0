package com.fenralia.app.cloud.ijkplayersdk.video.inter;

/**
 * 播放需要登录条件
 */
public interface PlayLoginCondition {

    /**
     * 是否需要现在登录后才能访问播放
     * @return true 是 false 否
     */
    boolean needLogin();

}
