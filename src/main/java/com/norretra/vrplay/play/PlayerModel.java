/*
 * Integer codes passed to setPlayModel: 1 and 2 pick the display, 3 and 4 the interaction, and 5
 * and 6 drive playback.
 */
package com.norretra.vrplay.play;

/**
 * 传给 VrPlay4Ijk.setPlayModel 的模式：显示（普通/眼镜分屏）、交互（手触/陀螺仪）、播放/暂停
 */
public class PlayerModel {
    public static final int NORMAL = 1;
    public static final int GLASS = 2;
    public static final int TOUCH = 3;
    public static final int MOTION = 4;
    public static final int PLAY = 5;
    public static final int PAUSE = 6;
}
