package com.dralania.model

/**
 * 评论条目的顶层约束类
 */
interface IPoliticsDetail {
}
