/*
 * Empty class holding no state; instances differ only by identity.
 */
package com.torvarex.project.shanshipin.bean

class OnVideoPause
