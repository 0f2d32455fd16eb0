/*
 * A screen with the activity_answer_write layout and an empty initView; the companion's
 * startActivity opens it from a given Context.
 */
package com.torvarex.answer.activity

import android.content.Context
import android.content.Intent

import com.google.android.answer.R

class AnswerWriteActivity : BaseActivity() {
    override val layoutResId: Int
        get() = R.layout.activity_answer_write

    override fun initView() {

    }

    companion object {
        fun startActivity(context: Context) {
            val it = Intent()
            it.setClass(context, AnswerWriteActivity::class.java)
            context.startActivity(it)
        }
    }
}
