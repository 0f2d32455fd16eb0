/*
 * Shows the withdrawal history by placing a WithdrawalsRecordFragment in frame_content under the
 * withdrawals record title.
 */
package com.fenralia.app.appfactory.activity.redenvelope

import android.os.Bundle
import android.view.View

import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.fragment.redenvelope.WithdrawalsRecordFragment
import com.fenralia.app.model.activity.BaseBackActivity

class  WithdrawalsRecordActivity : BaseBackActivity() {
    private var mFrameContent: View? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_withdrawals_record;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    private fun initView() {
        setTitle(resources.getString(R.string.withdrawals_record));
        mFrameContent = findViewById(R.id.frame_content);
        val transaction = supportFragmentManager.beginTransaction()
        // Using replace means any fragment already in the container gives way to a new record
        // list.
        transaction.replace(R.id.frame_content, WithdrawalsRecordFragment()).commit()
    }
}
