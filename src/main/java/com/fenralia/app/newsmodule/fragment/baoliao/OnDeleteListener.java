/*
 * Single-method callback that receives one LocalMediaWithState entry to delete.
 */
package com.fenralia.app.newsmodule.fragment.baoliao;

import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;

public interface OnDeleteListener {
    void onDelete(LocalMediaWithState data);
}
