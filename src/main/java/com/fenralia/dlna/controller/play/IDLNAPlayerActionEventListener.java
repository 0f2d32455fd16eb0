/*
 * Receives the outcome of each player action as an ActionCallback that carries the action name,
 * the device and the failure text. Every action has a success method and a failure method, and
 * position info and volume also have a Received method. DLNAPlayerController calls only the
 * set-address, play, pause and stop pairs.
 */
package com.fenralia.dlna.controller.play;

import com.fenralia.dlna.callback.ActionCallback;

/**
 * Results of the actions a DLNA player controller sends to the casting device. They may arrive on
 * any thread.
 */
public interface IDLNAPlayerActionEventListener {
    void onSetPlayUrlSuccess(ActionCallback actionCallback);

    void onSetPlayUrlFailed(ActionCallback actionCallback);

    void onPlaySuccess(ActionCallback actionCallback);

    void onPlayFailed(ActionCallback actionCallback);

    void onStopSuccess(ActionCallback actionCallback);

    void onStopFailed(ActionCallback actionCallback);

    void onPauseSuccess(ActionCallback actionCallback);

    void onPauseFailed(ActionCallback actionCallback);

    void onGetPositionInfoSuccess(ActionCallback actionCallback);

    void onGetPositionInfoFailed(ActionCallback actionCallback);

    /**
     * ActionCallback holds only the action, the device and the failure text, so the received
     * position value is not part of it.
     */
    void onGetPositionInfoReceived(ActionCallback actionCallback);

    void onSeekSuccess(ActionCallback actionCallback);

    void onSeekFailed(ActionCallback actionCallback);

    void onGetVolumeSuccess(ActionCallback actionCallback);

    void onGetVolumeFailed(ActionCallback actionCallback);

    void onGetVolumeReceived(ActionCallback actionCallback);

    void onSetVolumeSuccess(ActionCallback actionCallback);

    void onSetVolumeFailed(ActionCallback actionCallback);

    void onSetMuteSuccess(ActionCallback actionCallback);

    void onSetMuteFailed(ActionCallback actionCallback);
}
