/*
 * Concrete binding for the footer layout. One mapBindings pass collects the root and the three
 * views that carry ids, then the binding stores itself as the root's tag and tracks one dirty
 * flag. The layout declares no variables and no observed fields, so a rebind only clears the flag
 * and writes nothing to the views.
 */
package com.fenralia.app.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public class BaoniaoNavlistPurtextitemFooterBindingImpl extends BaoniaoNavlistPurtextitemFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id a slot in the bindings array; slot 0 belongs to the root container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.baoniaodianpinglunshu, 1);
        sViewsWithIds.put(R.id.baoLiaoCommentNum, 2);
        sViewsWithIds.put(R.id.baoniaodianzanshu, 3);
    }

    public BaoniaoNavlistPurtextitemFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BaoniaoNavlistPurtextitemFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order, so baoLiaoCommentNum takes slot 2
        // and baoniaodianpinglunshu takes slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the root's tag before setRootTag stores the binding there.
        this.linerBaoLiaoFooter.setTag(null);
        setRootTag(root);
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
        return true;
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
