package com.lanmelor.event;

import com.lanmelor.model.listitem.LanmeLorListItem;

/**
 * 动态列表项“更多”点击：列表位置与对应的动态
 */
public class LanmeLorAttentionMoreEvent {
    public int index;
    public LanmeLorListItem lanmeLorListItem;
}
