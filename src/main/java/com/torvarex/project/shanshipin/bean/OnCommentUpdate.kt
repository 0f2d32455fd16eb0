package com.torvarex.project.shanshipin.bean

/**
 * 描述: 评论成功时
 */
class OnCommentUpdate {
}
