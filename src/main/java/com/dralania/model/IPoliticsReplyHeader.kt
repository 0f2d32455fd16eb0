package com.dralania.model

/**
 * 回复条目的顶层约束类
 */
interface IPoliticsReplyHeader : IPoliticsDetail {
}
