/*
 * Connects the ConstraintLayout root and seven id-bearing views of this item layout to the fields
 * of its binding. The static table maps each view id to a slot in the array that mapBindings
 * fills, with slot 0 being the root. The private constructor casts the slots and passes them to
 * the superclass. The binding has no variables or observed fields, so a rebind only clears the
 * dirty flags and the views keep whatever callers set on them directly.
 */
package com.fenralia.app.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public class TxqcRaidoliveItemBindingImpl extends TxqcRaidoliveItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers give the constructor's argument order. For example, R.id.platText goes to
        // slot 3 and becomes the first TextView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.platText, 3);
        sViewsWithIds.put(R.id.playStatusIcon, 4);
        sViewsWithIds.put(R.id.summary, 5);
        sViewsWithIds.put(R.id.time, 6);
        sViewsWithIds.put(R.id.title, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TxqcRaidoliveItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root at 0 plus seven ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TxqcRaidoliveItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing in this layout is observed, which is why onFieldChange
        // answers false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the binding lookup read from the root, so the plain tag is free again.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind or getBinding on the same view finds it.
        setRootTag(root);
        // The field initializer that sets every bit runs after super returns and before this body.
        // This call then leaves only bit 0x1 set, with one rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag access is locked so an invalidation from another thread cannot interleave with the
        // clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        // Reports every id as accepted without storing anything.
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
            // Clearing the flags is the whole rebind; hasPendingBindings reports false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
