/*
 * Binds a right-hand panel layout that holds a channel list, a content frame, a second list, a
 * refresh layout and an included loading layout. The constructor maps the six views, hands five of
 * them to the parent binding and calls invalidateAll. That call marks this binding dirty,
 * invalidates the included binding and asks for a rebind. A change reported by the included
 * binding sets a dirty bit, and executeBindings clears the bits and runs the included binding's
 * pending work. The layout declares no variables, so nothing else is bound.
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
public class TxqcVideoliveRightviewLayoutBindingImpl extends TxqcVideoliveRightviewLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the six mapped views; index 0 (the root) holds the include, and its binding
        // lands at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"lib_request_loading_layout"},
            new int[] {1},
            new int[] {com.fenralia.app.reslib.R.layout.lib_request_loading_layout});
        // Each id maps to its slot in the bindings array the constructor receives.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.channelList, 2);
        sViewsWithIds.put(R.id.contentListView, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.refresh, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public TxqcVideoliveRightviewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TxqcVideoliveRightviewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the included loading binding is watched as field 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.fenralia.app.view.XSmartRefreshLayout) bindings[5]
            , (com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; bit 0x1 is kept for changes of the included
                // binding.
                mDirtyFlags = 0x2L;
        }
        rightLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rightLoading.hasPendingBindings()) {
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
        rightLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRightLoading((com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRightLoading(com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding RightLoading, int fieldId) {
        // Only a whole-object change of the included binding marks it dirty; any other field id
        // leaves the flags alone and returns false.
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
        // The flags are cleared before this call, so a change that arrives during the include's
        // rebind sets them again.
        executeBindingsOn(rightLoading);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
