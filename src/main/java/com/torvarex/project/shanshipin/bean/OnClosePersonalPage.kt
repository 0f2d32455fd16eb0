package com.torvarex.project.shanshipin.bean

/**
 * 描述: 关闭他人中心Event
 */
class OnClosePersonalPage {
}
