/*
 * Four distinct integer codes, 1 through 4, one for each fetch type.
 */
package com.fenralia.app.newsmodule.fragment.navlive

const val TYPE_GET_CONTENTID = 1

const val TYPE_GET_VIDEO_LIVE = 2

const val TYPE_GET_VDIDEO_VOD = 3

const val TYPE_GET_AUDIO_LIVE = 4
