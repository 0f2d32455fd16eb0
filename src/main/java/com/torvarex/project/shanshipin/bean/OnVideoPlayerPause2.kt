/*
 * Empty type distinct from OnVideoPlayerPause, and it also holds no data.
 */
package com.torvarex.project.shanshipin.bean

class OnVideoPlayerPause2
