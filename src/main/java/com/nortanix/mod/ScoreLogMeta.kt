/*
 * Nullable string fields for one score log entry, all set by the constructor.
 */
package com.nortanix.mod

class ScoreLogMeta (val date:String? , val icon :String? ,val rest: String?
                    ,val limit: String? ,val consumption:String? ,val logmessage:String?)
