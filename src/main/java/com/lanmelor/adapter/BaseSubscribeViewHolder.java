/*
 * Base for subscribe-list rows: each subclass fills its row from one ISubscribeData item when an
 * adapter calls onBindViewHolder.
 */
package com.lanmelor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelor.interfaces.ISubscribeData;

/**
 * 我的订阅基类
 * 定義一個adapter數據要實現的獲取數據
 *
 * @param <T>
 */
public abstract class BaseSubscribeViewHolder<T extends ISubscribeData> extends RecyclerView.ViewHolder {

    public BaseSubscribeViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void onBindViewHolder(T data);
}
