package com.fenralia.app.cloud.ijkplayersdk.video.control;

/**
 * 系统音量变化的监听（控制栏保留的引用，当前没有注册）
 */
public class VolumeChangeObserver {
}
