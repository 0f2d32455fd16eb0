package com.fenralia.app.newsmodule.view

/**
 * Constants for kinds of content elements. The values are plain Ints, so a caller passing any
 * other number is not rejected here.
 */
object PointType {
    const val Image = 1       //代表图片
    const val Title = 2       //代表标题
    const val QrCode = 3      //代表二维码
    const val Content = 4     //代表文章内容
    const val CommentContent = 5      //评论内容
    const val CommentUserInfo = 6     //评论用户头像
    const val ResLayoutId = 7     //代表用id加载view
    const val LayoutView = 8     //代表用view加载view
}
