package com.fenralia.app.assembly.interfaces;

/**
 * The two buttons of the app update dialog.
 */
public interface OnUpdateClickListener {
    void onMakeSure();

    void onCancel();
}
