/*
 * Shows a layout inside a full-screen bottom sheet that opens fully expanded and cannot be
 * dragged. The sheet's height is the screen height minus a configurable top offset. onCreateDialog
 * builds the dialog with a transparent style when a context exists. onStart then finds the sheet
 * container, sizes it from getHeight and sets up its behavior. setTopOffset must be called before
 * onStart for a new height to take effect. Subclasses decide through enablePullDownToClose whether
 * the sheet may be hidden.
 */
package com.fenralia.app.model.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenralia.app.reslib.R;

/**
 * 功能描述：底部弹框View
 */
public class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Null until onStart finds the sheet container, and assigned again on every onStart.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    private int topOffset = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the themed dialog cannot be built, so the default dialog is returned
        // instead.
        if(getContext() == null){
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext(), R.style.transparentBottomSheetStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 默认隐藏软键盘
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The cast relies on onCreateDialog having produced a BottomSheetDialog.
        FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate()
                .findViewById(R.id.design_bottom_sheet);

        setCancelable(true);

        if (bottomSheet != null) {
            // 高度为屏幕高度减去顶部偏移
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Recomputed on every start, so a changed top offset applies the next time the sheet
            // starts.
            lp.height = getHeight();
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
            // 禁止拖动
            behavior.setDraggable(false);
            behavior.setHideable(enablePullDownToClose());
        }
    }

    /**
     * Example: a 2400-pixel-tall display with a top offset of 200 gives 2200. Without a context or
     * window manager, the fixed 1920 below is returned and the offset is ignored.
     */
    public int getHeight() {
        if (getContext() != null) {
            WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
            Point outSize = new Point();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getSize(outSize);
                return outSize.y - getTopOffset();
            }
        }
        return 1920;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public BottomSheetBehavior<FrameLayout> getBehavior() {
        return behavior;
    }

    public boolean enablePullDownToClose(){
        return true;
    }

}
