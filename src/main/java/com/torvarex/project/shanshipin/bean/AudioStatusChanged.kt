/*
 * Data class carrying one mutable flag that says whether audio is playing.
 */
package com.torvarex.project.shanshipin.bean

data class AudioStatusChanged(var playing:Boolean);
