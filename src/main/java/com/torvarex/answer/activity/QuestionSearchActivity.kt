/*
 * Hosts AnswerFragmentForList in R.id.container in cancel mode. The mode is turned on twice: once
 * by calling showCancel() and once through the "showCancel" argument.
 */
package com.torvarex.answer.activity

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.torvarex.answer.fragment.AnswerFragmentForList
import com.google.android.answer.R
import com.fenralia.app.model.activity.BaseBackActivity

class QuestionSearchActivity : BaseBackActivity() {
    override fun getLayoutResID(): Int = R.layout.activity_question_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored state already holds the fragment, so it is only added on first creation.
        if (savedInstanceState != null) return
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = AnswerFragmentForList()
        fragment.showCancel()
        val args = Bundle()
        args.putBoolean("showCancel", true)
        fragment.arguments = args

        fragmentTransaction.add(R.id.container, fragment)
        // The fragment is committed synchronously, so it exists as soon as onCreate returns.
        fragmentTransaction.commitNowAllowingStateLoss()
    }
}
