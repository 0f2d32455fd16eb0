/*
 * Click callback that passes the clicked view, its position and an integer type code.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

import android.view.View;

public interface CollectionListener {
    void onClick(View v, int position, int type);
}
