/*
 * Concrete binding for yunfu_activity_org_invalidate. The constructor walks the inflated tree once
 * with mapBindings, places each id-bearing view in the array slot given by sViewsWithIds, and
 * hands the views to the abstract parent. The layout has no variables or observable fields, so a
 * rebind only clears the dirty flag and runs pending work on the bindings of any view stubs that
 * have been inflated. mDirtyFlags, guarded by the instance lock, is the state shared by
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.fenralia.app.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.fenralia.app.newsmodule.R;

public class YunfuActivityOrgInvalidateBindingImpl extends YunfuActivityOrgInvalidateBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so the
        // ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adminMsgInfo, 1);
        sViewsWithIds.put(R.id.normalMsgInfo, 2);
        sViewsWithIds.put(R.id.agree, 3);
        sViewsWithIds.put(R.id.refuse, 4);
        sViewsWithIds.put(R.id.hadAgree, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public YunfuActivityOrgInvalidateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 is the root plus the five ids above; a new id needs both a map entry and a larger
        // size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private YunfuActivityOrgInvalidateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not the slot numbers: agree is the second
        // view argument but comes from bindings[3], and hadAgree from bindings[5]. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , new ViewStubProxy((ViewStub) bindings[1])
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , new ViewStubProxy((ViewStub) bindings[2])
            , (TextView) bindings[4]
            );
        // Links the proxy to this binding, so a layout inflated from the stub is bound with this
        // binding's component.
        this.adminMsgInfo.setContainingBinding(this);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.normalMsgInfo.setContainingBinding(this);
        // Records this binding on the root view, so later lookups on that view find it.
        setRootTag(root);
        // Forces a first pass even though no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass instead of running it now; repeated calls before it runs collapse
        // into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock before the work means an invalidateAll that arrives during
            // the work marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, so only sections already shown are
        // brought up to date.
        if (adminMsgInfo.getBinding() != null) {
            executeBindingsOn(adminMsgInfo.getBinding());
        }
        if (normalMsgInfo.getBinding() != null) {
            executeBindingsOn(normalMsgInfo.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
