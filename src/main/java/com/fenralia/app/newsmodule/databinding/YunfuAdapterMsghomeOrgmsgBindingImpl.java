/*
 * Concrete binding for yunfu_adapter_msghome_orgmsg. The constructor finds the root and the four
 * id-bearing views in a single mapBindings walk and passes them to the abstract parent. The layout
 * has no variables or observables, so executeBindings only clears the dirty flag and never touches
 * a view. mDirtyFlags is the only mutable state and is accessed under the instance lock.
 */
package com.fenralia.app.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public class YunfuAdapterMsghomeOrgmsgBindingImpl extends YunfuAdapterMsghomeOrgmsgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Here the slot numbers match the parent constructor's order, leftIcon 1 through
        // unReadMsgCount 4; mapBindings is given 5 for the root plus these.
        sViewsWithIds.put(R.id.leftIcon, 1);
        sViewsWithIds.put(R.id.msgDate, 2);
        sViewsWithIds.put(R.id.msgTitle, 3);
        sViewsWithIds.put(R.id.unReadMsgCount, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public YunfuAdapterMsghomeOrgmsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private YunfuAdapterMsghomeOrgmsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // Slot 0 is always the root, cast to the layout's top-level ConstraintLayout.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts a first binding pass, which only clears the dirty flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings run resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored, yet every id reports true.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
