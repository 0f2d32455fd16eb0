/*
 * Concrete binding for yunfu_adapter_orgmsg_item. The constructor walks the inflated tree once
 * with mapBindings, puts each of the twelve id-bearing views into the array slot named in
 * sViewsWithIds, and passes them to the abstract parent in that class's parameter order. The
 * layout has no variables or observable fields, so a rebind only resets the dirty flag.
 * mDirtyFlags, guarded by the instance lock, is set by invalidateAll, read by hasPendingBindings
 * and cleared by executeBindings.
 */
package com.fenralia.app.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public class YunfuAdapterOrgmsgItemBindingImpl extends YunfuAdapterOrgmsgItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the twelve ids; slot 0 is the root, which is why mapBindings is given
        // 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userIcon, 1);
        sViewsWithIds.put(R.id.readMsgIcon, 2);
        sViewsWithIds.put(R.id.agree, 3);
        sViewsWithIds.put(R.id.userInfoLayout, 4);
        sViewsWithIds.put(R.id.userName, 5);
        sViewsWithIds.put(R.id.userInfo, 6);
        sViewsWithIds.put(R.id.line, 7);
        // This view uses the id vertical_line, although its field is verticalLine.
        sViewsWithIds.put(R.id.vertical_line, 8);
        sViewsWithIds.put(R.id.applyCircle, 9);
        sViewsWithIds.put(R.id.applyDate, 10);
        sViewsWithIds.put(R.id.agreeDate, 11);
        sViewsWithIds.put(R.id.agreeCircle, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public YunfuAdapterOrgmsgItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private YunfuAdapterOrgmsgItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's alphabetical parameters: agree comes from slot
        // 3, agreeCircle from 12 and agreeDate from 11. The View slots 12, 9, 7 and 2 would still
        // compile if swapped, so check them against sViewsWithIds when editing.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (View) bindings[12]
            , (TextView) bindings[11]
            , (View) bindings[9]
            , (TextView) bindings[10]
            , (View) bindings[7]
            , (View) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Drops the root's layout tag now that the array is filled, before setRootTag records this
        // binding on the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs a first pass, which here only clears the dirty flag.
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
        // Returns false because nothing is observed, so no field change schedules a rebind.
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
