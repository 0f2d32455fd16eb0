/*
 * Carries a play-state integer and an optional player identifier as a mutable value object;
 * nothing here interprets the state value or checks the identifier.
 */
package com.tencent.liteav.demo.superplayer.ui.videoPlay;

public class ChangePlayStateEvent {
    private int state;
    private String playerId;

    /**
     * Neither argument is validated, so any state number and a null identifier are stored as
     * given.
     */
    public ChangePlayStateEvent(int state, String playerId)
    {
        this.state = state;
        this.playerId = playerId;
    }

    public ChangePlayStateEvent(int state)
    {
        this.state = state;
        this.playerId = playerId;
    }

    public String getPlayerId()
    {
        return this.playerId;
    }

    public int getState()
    {
        return this.state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setPlayerId(String playerId)
    {
        this.playerId = playerId;
    }
}
