package com.lanmelor.event;

/**
 * 登录状态变化的通知（粘性事件），自媒体页面据此刷新
 */
public class LanmeLorNoteLogin {
}
