/*
 * Carries one integer comment flag as an immutable message payload.
 */
package com.gardavia.socket.mod

class MSG_CommentFlag(val commentFlag:Int)
