/*
 * Carries one integer bullet-screen flag as an immutable message payload.
 */
package com.gardavia.socket.mod

class MSG_BulletScreenFlag(val bulletscreenFlag:Int)
