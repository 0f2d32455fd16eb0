/*
 * Carries one integer forbidden value as an immutable message payload.
 */
package com.gardavia.socket.mod

class MSG_UserInfo(val forbidden: Int)
