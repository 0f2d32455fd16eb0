/*
 * Concrete binding for yunfu_adapter_addmember. The constructor collects the root and the three
 * id-bearing views in one mapBindings walk and passes them to the abstract parent. The layout has
 * no variables or observable fields, so a rebind does nothing but reset the dirty flag.
 * mDirtyFlags, read and written under the instance lock, connects invalidateAll,
 * hasPendingBindings and executeBindings.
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

public class YunfuAdapterAddmemberBindingImpl extends YunfuAdapterAddmemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the id-bearing views; slot 0 is the root, so three ids need an array of
        // four.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userIcon, 1);
        sViewsWithIds.put(R.id.nickName, 2);
        sViewsWithIds.put(R.id.chooseMark, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public YunfuAdapterAddmemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private YunfuAdapterAddmemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects chooseMark, nickName, userIcon, so the slots are passed in reverse
        // order: 3, 2, 1.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Drops the layout tag on the root now that the array is filled, before setRootTag records
        // this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass; because executeBindings only clears the flag, that pass just marks the
        // binding clean.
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
        // False tells the base class that no rebind is needed, as nothing is observed.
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
