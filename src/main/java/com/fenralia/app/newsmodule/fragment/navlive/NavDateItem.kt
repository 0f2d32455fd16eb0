package com.fenralia.app.newsmodule.fragment.navlive

/**
 * One day of the programme guide's week bar: date (yyyyMMdd), title (the weekday) and summary
 * (the day shown under it, "今" for today).
 */
class NavDateItem {
    /**
     * Text in yyyyMMdd, so comparing two dates as strings keeps their date order.
     */
    var date: String? = null
    var title: String? = null
    var summary: String? = null
}
