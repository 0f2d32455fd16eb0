/*
 * Concrete binding for the audio live list layout, which owns one included child binding. The
 * static block declares an include at slot 1 under the root and named views at slots 2 and 3,
 * giving the four-slot array that mapBindings fills. Its state is a two-bit dirty mask: 0x1 is set
 * when the child reports a whole-binding change, and 0x2 marks a full invalidation. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on the child, so parent
 * and child stay in step.
 */
package com.fenralia.app.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.reslib.R;

public class TxqcAudioliveNavlayoutBindingImpl extends TxqcAudioliveNavlayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 4 to match the slot count. setIncludes(0, ...) says the root at slot 0 holds one
        // include, tagged lib_request_loading_layout, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"lib_request_loading_layout"},
            new int[] {1},
            new int[] {R.layout.lib_request_loading_layout});
        sViewsWithIds = new SparseIntArray();
        // These ids use the fully qualified newsmodule R because the imported R belongs to reslib,
        // which supplies the included layout's id.
        sViewsWithIds.put(com.fenralia.app.newsmodule.R.id.recyclerview, 3);
        sViewsWithIds.put(com.fenralia.app.newsmodule.R.id.refresh, 2);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public TxqcAudioliveNavlayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TxqcAudioliveNavlayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for observing the included binding, which
        // matches case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.fenralia.app.view.XSmartRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidation bit and also invalidates the child, so both are
                // refreshed on the next pass.
                mDirtyFlags = 0x2L;
        }
        radioLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the child counts as well; for example, a mask of 0 here with a dirty
        // child still returns true.
        if (radioLoading.hasPendingBindings()) {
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
        // Passes the same owner on so that the included layout uses the same lifecycle owner as
        // this one.
        radioLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRadioLoading((com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRadioLoading(com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding RadioLoading, int fieldId) {
        // Only a whole-binding change (BR._all) from the child sets bit 0x1 and returns true. Any
        // other field id returns false and changes nothing.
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
        // Runs the child's pending bindings in this pass whatever the mask held before it was
        // cleared.
        executeBindingsOn(radioLoading);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): radioLoading
        flag 1 (0x2L): null
    flag mapping end*/
}
