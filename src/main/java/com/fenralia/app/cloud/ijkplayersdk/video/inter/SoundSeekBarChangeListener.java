/*
 * Mirrors the three SeekBar.OnSeekBarChangeListener callbacks so a seek bar's progress and touch
 * events can be forwarded.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

import android.widget.SeekBar;

public interface SoundSeekBarChangeListener {
    void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    void onStartTrackingTouch(SeekBar seekBar);
    void onStopTrackingTouch(SeekBar seekBar);

}
