package com.dralania.model

/**
 * 评价数据的实体
 */
class PoliticsAppRaise(var score:Int = 0, var canClick:Boolean = false) :IPoliticsDetail  {
}
