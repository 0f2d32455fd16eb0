/*
 * Formats a millisecond duration as minutes and seconds with two-digit padding. Example: 125000 ms
 * is 125 s, giving "02" and then ":05", so "02:05".
 */
package com.norretra.vrplay.ui

/**
 * desc: 时间帮助类
 */
class TimeUtil {
    /**
     * 毫秒转00:00形式
     */
    fun longToDateStr(time: Long): String {
        val timeSb = StringBuilder()
        // Zero yields "00:00"; any value under 1000 ms also rounds down to zero seconds, giving
        // "00:00".
        if (time != 0L) {
            var millisecond = time / 1000//秒
            if (millisecond >= 60) {
                // Minutes are not capped or split into hours, so 6000 s gives "100:00".
                var i = millisecond / 60
                if (i < 10) {
                    timeSb.append("0$i")
                } else {
                    timeSb.append(i)
                }

                if (millisecond % 60 != 0L) {
                    i = millisecond - i * 60
                    if (i < 10) {
                        timeSb.append(":0$i")
                    } else {
                        timeSb.append(":$i")
                    }
                } else {
                    timeSb.append(":00")
                }

            } else {
                // Under a minute the minutes part is fixed at "00", so 7000 ms gives "00:07".
                if (millisecond < 10) {
                    timeSb.append("00:0$millisecond")
                } else {
                    timeSb.append("00:$millisecond")
                }
            }
        } else {
            timeSb.append("00:00")
        }
        return timeSb.toString()
    }


}
