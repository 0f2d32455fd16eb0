/*
 * Contract returning an int layout resource ID from the implementer.
 */
package com.fenralia.app.model.interfaces;

/**
 * 动态加载布局
 */
public interface InterfaceLayout {
    int getLayoutResID();
}
