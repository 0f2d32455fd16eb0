package com.fenralia.dlna.controller.play;

/**
 * Plays on the device selected in the device manager; each action's result goes to the event
 * listener.
 */
public interface IDLNAPlayerController {
    /**
     * One listener at a time; a new one replaces the old, and null stops the reports.
     */
    void setDlnaPlayerEventListener(IDLNAPlayerActionEventListener listener);

    /** Hands the address to the device; playing it takes a play() after success. */
    void setPlayUrl(String url);

    void play();

    void pause();

    void stop();
}
