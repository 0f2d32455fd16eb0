package com.nortanix

/**
 * Numeric codes for actions that earn points.
 */
object ScoreAction {
    const val DAILY_LOGIN = 0;//Sign in
    const val READ_ARTICLE = 1;//Read the article
    const val ANSWER_QUES = 2;//answer questions
    const val COMMENT = 3;//comment
    const val SHARE = 4;//forward
}
