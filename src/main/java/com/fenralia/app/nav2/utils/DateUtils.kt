/*
 * Formats millisecond times with SimpleDateFormat in Locale.CHINA, and names lunar months and days
 * from the fields of android.icu ChineseCalendar using the character tables below.
 */
package com.fenralia.app.nav2.utils

import android.icu.util.ChineseCalendar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期格式化与农历
 */
object DateUtils {
    private val LUNAR_MONTHS = arrayOf("正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月")
    private val LUNAR_DAY_TENS = arrayOf("初", "十", "廿", "三")
    private val LUNAR_DIGITS = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    @JvmStatic
    fun getDate(timeMillis: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(timeMillis))
    }

    /**
     * 当前时间
     */
    @JvmStatic
    fun getDate(pattern: String): String = getDate(System.currentTimeMillis(), pattern)

    /**
     * 今天，节目单日期的格式（yyyyMMdd）
     */
    @JvmStatic
    fun getDateFormatProgram(): String = getDate("yyyyMMdd")

    /**
     * 今天的农历月，例如“正月”、闰月为“闰四月”
     */
    @JvmStatic
    fun getLunarMonth(timeMillis: Long = System.currentTimeMillis()): String {
        val calendar = ChineseCalendar(Date(timeMillis))
        // ChineseCalendar counts months from 0, so 0 picks 正月 and 11 picks 腊月. A leap month
        // repeats the number of the month before it and is marked only by IS_LEAP_MONTH.
        val month = LUNAR_MONTHS[calendar.get(ChineseCalendar.MONTH)]
        return if (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) "闰$month" else month
    }

    /**
     * 今天的农历日，例如“初一”、“十五”、“廿三”、“三十”
     */
    @JvmStatic
    fun getLunarDay(timeMillis: Long = System.currentTimeMillis()): String {
        val day = ChineseCalendar(Date(timeMillis)).get(ChineseCalendar.DAY_OF_MONTH)
        // 10, 20 and 30 get their own names because a units digit of 0 would index LUNAR_DIGITS at
        // -1. Other days split into tens and units: day 23 gives 廿 plus 三, and day 1 gives 初 plus
        // 一.
        return when (day) {
            10 -> "初十"
            20 -> "二十"
            30 -> "三十"
            else -> LUNAR_DAY_TENS[day / 10] + LUNAR_DIGITS[day % 10 - 1]
        }
    }
}
