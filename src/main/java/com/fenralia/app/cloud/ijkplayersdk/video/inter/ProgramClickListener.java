/*
 * Click callback that passes a MediaProgramItem, its position and an integer type code.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

import com.fenralia.app.cloud.ijkplayersdk.obj.MediaProgramItem;

public interface ProgramClickListener {
    void onProgramClickListener(MediaProgramItem v, int position, int type);
}
