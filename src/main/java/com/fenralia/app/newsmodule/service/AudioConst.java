/*
 * Shared constants: sixteen int codes and three String keys. The first five ints fall in 0xff00 to
 * 0xff04, which is 65280 to 65284, so they cannot clash with the action values 1 to 11. Each
 * String key's value equals its own constant name.
 */
package com.fenralia.app.newsmodule.service;

public class AudioConst {

    /**
     * Hex block: values rise by one, from 0xff00 for UpdateTime to 0xff04 for CREATE_ACTIVITY.
     */
    public static final int UpdateTime                 = 0xff00;
    public static final int SingleLoop                 = 0xff01;
    public static final int Normal                     = 0xff02;
    public static final int DESTROY_ACTIVITY           = 0xff03;
    public static final int CREATE_ACTIVITY            = 0xff04;
    /**
     * Values 1 to 11 run in order with no gaps, from PlayLive to SPEED.
     */
    public static final int PlayLive                   = 1;
    public static final int Pause                      = 2;
    public static final int OnResume                   = 3;
    public static final int Stop                       = 4;
    public static final int ChangeLine                 = 5;
    public static final int StopUpdateTime             = 6;
    public static final int PlayVod                    = 7;
    public static final int ChangePlayMode             = 8;
    public static final int DirectSeek                 = 9;
    public static final int ReplaySeek                 = 10;
    public static final int SPEED                      = 11;

    /**
     * Key names only; the matching values come from elsewhere.
     */
    public static final String Action                   = "Action";
    public static final String PlaySpeed                = "PlaySpeed";
    public static final String PlayMode                 = "PlayMode";


}
