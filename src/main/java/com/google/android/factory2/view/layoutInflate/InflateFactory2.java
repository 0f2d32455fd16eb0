/*
 * LayoutInflater.Factory2 extended with attribute hooks: per-view handling, mapping names to
 * IAttribute, bulk reapply, pruning detached views and teardown.
 */
package com.google.android.factory2.view.layoutInflate;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.factory2.model.IAttribute;

public interface InflateFactory2 extends LayoutInflater.Factory2 {

    void handleAttribute(AttributeSet attrs, View view);

    IAttribute createAttribute(String attrName);

    void updateView();

    void removeDestoryView();

    void destory();
}
