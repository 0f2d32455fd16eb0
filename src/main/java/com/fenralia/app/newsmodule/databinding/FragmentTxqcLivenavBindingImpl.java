/*
 * Concrete binding for the live navigation layout, with no variables or observed fields of its
 * own. The public constructor walks the view tree once through mapBindings, collecting nine slots:
 * slot 0 is the root and slots 1 to 8 come from sViewsWithIds. It then hands the typed slots to
 * the abstract parent and links each of the three stubs to this binding before invalidateAll
 * schedules the first pass. Rebinding clears a single dirty mask and forwards execution to
 * whichever stub bindings already exist.
 */
package com.fenralia.app.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public class FragmentTxqcLivenavBindingImpl extends FragmentTxqcLivenavBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBackGroundImage, 1);
        sViewsWithIds.put(R.id.watchTv, 2);
        sViewsWithIds.put(R.id.listenRadio, 3);
        sViewsWithIds.put(R.id.videoLive, 4);
        sViewsWithIds.put(R.id.videoVod, 5);
        sViewsWithIds.put(R.id.videoLiveTab, 6);
        sViewsWithIds.put(R.id.videoVodTab, 7);
        sViewsWithIds.put(R.id.audioLiveTab, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTxqcLivenavBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTxqcLivenavBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes must agree with the map above; for example, audioLiveTab's id maps to 8, so
        // its proxy wraps bindings[8]. The three stub slots are wrapped in ViewStubProxy, and the
        // other slots are cast directly.
        super(bindingComponent, root, 0
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            , (android.widget.TextView) bindings[5]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            , (android.widget.ImageView) bindings[2]
            );
        // Linking the proxy to this binding lets a layout inflated later from the stub join as a
        // child binding of this one.
        this.audioLiveTab.setContainingBinding(this);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag records this binding on the root view,
        // which lets a later bind on that view find it.
        this.mboundView0.setTag(null);
        this.videoLiveTab.setContainingBinding(this);
        this.videoVodTab.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in use; any non-zero mask makes hasPendingBindings
                // report true.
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
            // Reports success for any id even though nothing is stored, since this layout declares
            // no variables.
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
        // A stub's binding is null until that stub is inflated, so only tabs that were already
        // inflated get their bindings run here.
        if (audioLiveTab.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(audioLiveTab.getBinding());
        }
        if (videoLiveTab.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(videoLiveTab.getBinding());
        }
        if (videoVodTab.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(videoVodTab.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
