/*
 * Wires the root, the included loading binding and three views into the superclass, then keeps the
 * child in step. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act
 * on loading as well as on this binding. Dirty bit 0x2 marks a full invalidation, and bit 0x1
 * marks a change reported by the child through onFieldChange.
 */
package com.fenralia.app.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

/**
 * No variables; the included loading layout is rebound with this one.
 */
public class TxqcVideoliveLeftviewLayoutBindingImpl extends TxqcVideoliveLeftviewLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 5 binding slots. setIncludes(0, ...) says the root at slot 0 contains the
        // include tagged lib_request_loading_layout, whose binding goes to slot 1 with that layout
        // id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"lib_request_loading_layout"},
            new int[] {1},
            new int[] {com.fenralia.app.reslib.R.layout.lib_request_loading_layout});
        // Plain views take slots 2 to 4, after the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerContainer, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
        sViewsWithIds.put(R.id.refresh, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public TxqcVideoliveLeftviewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 = root, the include and three views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TxqcVideoliveLeftviewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the loading binding is observed as local field id 0.
        super(bindingComponent, root, 1
            , (com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.fenralia.app.view.XSmartRefreshLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidation bit; 0x1 is kept for child changes.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child too means the next pass rebinds both layouts.
        loading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, so a caller waiting for no pending bindings waits
        // for the include as well.
        if (loading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData in the included layout observes the same owner.
        loading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists; any other id returns false and causes no rebind.
                return onChangeLoading((com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding Loading, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1 and returns true, which schedules a
        // rebind. A single property change reported by the child is ignored here.
        if (fieldId == com.fenralia.app.newsmodule.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after this binding's flags are cleared.
        executeBindingsOn(loading);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
