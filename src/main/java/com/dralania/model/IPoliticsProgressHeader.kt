package com.dralania.model

/**
 * 进度条的头部数据解析
 */
interface IPoliticsProgressHeader : IPoliticsDetail {
}
