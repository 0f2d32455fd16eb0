package com.fenralia.app.model.component;

/**
 * 组件的样式
 */
public class ComponentType {
}
