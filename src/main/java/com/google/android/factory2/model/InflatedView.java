/*
 * Pairs one inflated view with the attributes parsed from it, so they can be reapplied together.
 */
package com.google.android.factory2.model;

import android.view.View;

import androidx.collection.ArraySet;

import java.util.Collections;
import java.util.Set;

public final class InflatedView {

    public View view;

    public Set<IAttribute> attributes = Collections.synchronizedSet(new ArraySet<IAttribute>());

    public void updateView() {
        // Both fields are null after Factory2Impl.removeDestoryView prunes this entry.
        if (null == attributes || null == view) return;
        for(IAttribute attr : attributes) {
            attr.updateAttribute(view);
        }

    }

}
