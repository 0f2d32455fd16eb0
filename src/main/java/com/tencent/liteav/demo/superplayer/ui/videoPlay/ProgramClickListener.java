/*
 * Callback that receives a clicked program item together with its group and child positions.
 */
package com.tencent.liteav.demo.superplayer.ui.videoPlay;

public interface ProgramClickListener
{
    void onProgramClickListener(MediaProgramItem item, int groupIndex, int childIndex);
}
