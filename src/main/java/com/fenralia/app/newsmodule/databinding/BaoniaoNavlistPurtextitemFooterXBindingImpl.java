/*
 * Concrete binding for the footer layout with an ImageView. mapBindings fills five slots, the root
 * and four views looked up by id, and the constructor hands them to the superclass, tags the root
 * with this binding and schedules a first rebind. With no variables or observed fields,
 * executeBindings writes nothing and only clears the dirty flag.
 */
package com.fenralia.app.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public class BaoniaoNavlistPurtextitemFooterXBindingImpl extends BaoniaoNavlistPurtextitemFooterXBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to a slot; slot 0 is the root container, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.baoniaodianpinglunshu, 1);
        sViewsWithIds.put(R.id.baoLiaoCommentNum, 2);
        sViewsWithIds.put(R.id.baoniaodianzanshu, 3);
        sViewsWithIds.put(R.id.moreIcon2, 4);
    }

    public BaoniaoNavlistPurtextitemFooterXBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BaoniaoNavlistPurtextitemFooterXBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered by the superclass parameters, so baoLiaoCommentNum reads slot 2
        // and baoniaodianpinglunshu reads slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the root's tag so setRootTag can store this binding in its place.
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
        // Nothing is observed, so a field change never marks the binding dirty.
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
