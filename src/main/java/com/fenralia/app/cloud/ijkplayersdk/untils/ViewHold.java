package com.fenralia.app.cloud.ijkplayersdk.untils;

import android.widget.TextView;

/**
 * 列表条目的视图缓存（节目时间、清晰度/倍速文字）
 */
public class ViewHold {
    public TextView tv_time;
    public TextView content;
}
