/*
 * Holds the integer codes for playback messages, such as UPDATE_TIMELABEL, which the ad listeners
 * remove from VideoPlayer's handler. A handler tells messages apart only by these values, so each
 * one must stay distinct. The codes run from 1 to 34 without gaps, then 101–104, 140, 200 and
 * 201–204, and any new code has to avoid all of them. Removing a code by value drops every queued
 * message that carries it.
 */
package com.fenralia.app.cloud.ijkplayersdk.obj;

/**
 * 多媒体(视频、音频)播放消息
 */
public class Msg {

    public static final int TOGGLE_FULL_SCREEN = 1; //进入或者退出全屏
    public static final int HIDE_CONTROL_BAR = 2; //隐藏底部的工具条
    public static final int PLAY_VIDEO = 3;
    public static final int PAUSE_VIDEO = 4;
    public static final int REPLAY_VIDEO = 5; //重播
    public static final int SEEK_VIDEO = 6; //拖动视频后更改位置
    public static final int CHANGE_VOLUME = 7; //更改视频音量
    public static final int CHANGE_LINE = 8; //切换线路
    public static final int SHOW_LOADING_VIEW = 9;
    public static final int HIDE_LOADING_VIEW = 10;
    public static final int SHOW_BUFFER_TEXT_IMAGE = 11;  //显示缓冲区文本
    public static final int SHOW_CONTROL_BAR = 12;  //显示底部的工具条
    public static final int SHOW_VIDEO_TITLE = 13;  //显示视频标题
    /**
     * AdVideoPlayListener removes queued messages with this code when an ad starts buffering and
     * when the last start or end ad completes, so the time label stops refreshing.
     */
    public static final int UPDATE_TIMELABEL = 14;  //更新时间显示
    public static final int SHOW_LIADING_VIEW_WITHOUT_TIPS = 15;  //显示加载中无提示
    public static final int SHOW_REPLAY_BUTTON = 16;  //显示重播按钮
    public static final int SHOW_BUFFER_PERCENT = 17;  //显示缓冲百分比
    public static final int DELAY_HIDE_BUFFER_LOADING = 18; //延时隐藏缓冲加载
    public static final int DEAD_LOADING_CHECK = 19;    //检测加载卡死
    public static final int HIDE_TOUCH_TIPS = 20;    //隐藏触摸提示
    public static final int SET_FULL_SCREENT_BTN_VISIBLE = 21; //显示、隐藏全屏按钮
    public static final int HIDE_REPLAY_BTN = 22; //隐藏重播按钮
    public static final int REFRESH_LINELIST = 23; //线路列表刷新
    public static final int SET_ERROR_VIEW_VISIBLE = 24; //播放错误提示
    /**
     * Paired with KEEP_SCREEN_OFF (26): screen on and screen off are two separate codes, not one
     * message with an argument.
     */
    public static final int KEEP_SCREEN_ON = 25;
    public static final int KEEP_SCREEN_OFF = 26;
    public static final int HARDWARE_ACCELERATION_ERROR = 27; //播放错误提示，如果是硬解,切换为软解
    public static final int SET_SHARE_BTN_VISIBLE = 28; //设置分享按钮显示或隐藏
    public static final int SET_COLLECTION_BTN_VISIBLE = 29; //设置收藏按钮显示或隐藏
    public static final int CHANGE_LIGHT = 30; //更改屏幕亮度
    public static final int RESUME_BUTTON_PLAYSTATUS = 31; //恢复播放按钮状态
    public static final int BACK_BTN = 32; //返回按钮
    public static final int CHANGE_SPEED = 33;  //更改视频速度倍数
    public static final int HIDE_QUALITY_SPEED = 34;  //隐藏清晰度、速度选择
    public static final int HIDE_LOADING_POSTER=140;  //隐藏加载封面
    public static final int CHANGE_QUALITY = 200;  //更改视频分辨率
    //广告处理
    //显示广告剩余时间
    public static final int SHOW_AD_TIME = 101;
    public static final int HIDE_AD_TIME = 102;
    //seekbar禁止拖动处理
    public static final int SHOW_AD_TIME_START = 103;
    public static final int SHOW_AD_TIME_END = 104;
    public static final int Ad_SHOW = 201;  //广告显示
    public static final int Ad_SHOW_IMG = 202;  //显示广告图
    public static final int Ad_HIDE_IMG = 203;  //隐藏广告图
    public static final int SHOW_TRACK_INFO = 204;  //显示音轨信息

}
