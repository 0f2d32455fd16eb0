/*
 * Gives a plain ViewGroup radio-style single selection. It is installed as the group's hierarchy
 * listener, attaches childOnCheckedChangeListener to each ICustomRadioButton added directly to the
 * group, and detaches it when that child is removed. Only children added after installation are
 * wired, because wiring happens in onChildViewAdded. A ViewGroup keeps a single hierarchy
 * listener, so an outer listener set through setOnHierarchyChangeListener receives every add and
 * remove event forwarded from here.
 */
package com.fenralia.app.appfactory.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 让普通 ViewGroup 中的 ICustomRadioButton 子控件像 RadioGroup 一样单选：
 * 某个子控件被选中时，通知所有子控件当前选中的 id，其余的随之取消选中
 */
public class CustomRadioGroupUtils implements ViewGroup.OnHierarchyChangeListener {
    private final ViewGroup group;
    private ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener;
    /**
     * This flag stops the broadcast from re-entering. Unchecking the other children could fire
     * this listener again while the loop runs.
     */
    private boolean protectFromCheckedChange = false;

    private final ICustomRadioButton.OnCheckedChangeListener childOnCheckedChangeListener = new ICustomRadioButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(ICustomRadioButton buttonView, boolean isChecked) {
            // Uncheck events are ignored; only a newly checked child starts a broadcast.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            protectFromCheckedChange = true;
            // Every ICustomRadioButton child receives the checked id, including the source. Each
            // child compares the id with its own to decide whether it stays checked.
            int checkedId = buttonView.getId();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ICustomRadioButton) {
                    ((ICustomRadioButton) child).onCheckedChanged(group, checkedId);
                }
            }
            protectFromCheckedChange = false;
        }
    };

    public CustomRadioGroupUtils(ViewGroup group) {
        this.group = group;
    }

    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        onHierarchyChangeListener = listener;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent == group && child instanceof ICustomRadioButton) {
            // Selection is decided by comparing ids, so a child without an id gets a generated
            // one.
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            ((ICustomRadioButton) child).setOnCheckedChangeWidgetListener(childOnCheckedChangeListener);
        }
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Children of nested groups are ignored for wiring, but the outer listener still hears
        // about them.
        if (parent == group && child instanceof ICustomRadioButton) {
            ((ICustomRadioButton) child).setOnCheckedChangeWidgetListener(null);
        }
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}
