/*
 * Abstract base for detail-page component views that keeps a FragmentManager so subclasses can
 * host fragments inside themselves; the two-argument constructor stores the manager and gives the
 * view a generated id.
 */
package com.fenralia.app.newsmodule.newsdetail_component.comment;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentContainer;

public abstract class BaseDetaiComponentView extends NewsDetailComponentContainer {
    protected NewsDetailComponentDataInvoker dataInvoker;
    protected FragmentManager fragmentManager;// Fragment 容器

    public BaseDetaiComponentView(Context context) {
        super(context);

    }

    public BaseDetaiComponentView(Context context, FragmentManager fragmentManager) {
        super(context);
        setId(generateViewId());

        this.setFragmentManager(fragmentManager);
    }

    /**
     * Only the field changes, so fragments already committed through an earlier manager stay where
     * they are.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;

    }
}
