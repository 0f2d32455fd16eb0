/*
 * Shared keys and codes: extra keys, a request code, sort field names, politics types and source
 * kinds.
 */
package com.dralania.model

/**
 * 首页传递的常量
 */
const val POLITICS_TYPE = "POLITICS_TYPE"


/**
 * 首页传递的常量
 */
const val REQUEST_FILTER_CONDITION = 28

/**
 * 筛选条件key
 */
const val POLITICS_FILTER_CONDITION = "POLITICS_FILTER_CONDITION"

/**
 * 最新
 */
const val NEWEST = "pushTime"

/**
 * 浏览量
 */
const val HIT_COUNT = "hitCount"

/**
 * 默认
 */
const val DEFAULT = "-1"


/**
 * 作者视角
 */
const val CURRENT_AUTHORID = "CURRENT_AUTHORID"


const val TYPE_WENZHENG = 1
const val TYPE_SUQIU = 2
const val TYPE_XINFANG = 3
const val TYPE_SHUJI_XINXIANG = 4
const val TYPE_ZHUANYUAN_XINXIANG = 5

/**
 * These match USER_REPLY, MEDIA_AUTHOR_REPLY and PLATFORM_REPLY in value.
 */
const val APP = 1
const val MEDIA_AUTHOR = 2
const val PLATFORM = 3
