package com.torvarex.project.yunfu.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.torvarex.project.yunfu.fragment.YunFuOrgMsgListFragment
import com.torvarex.project.yunfu.model.OrgMsgListResult
import com.torvarex.project.yunfu.net.MemberViewModel
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.newsmodule.R
import com.fenralia.app.user.model.UserInfo

class YunFuOrgMsgListActivity : YunfuBaseBackActivity() {

    val viewModel: MemberViewModel by lazy {
        ViewModelProviders.of(this).get(MemberViewModel::class.java)
    }

    override fun getLayoutResID(): Int {
        return R.layout.yunfu_activity_orgnotice
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.yunfu_orgnotice)
        loadingView = Utility.findViewById(mRootView,R.id.mLoadingView)

        initStateView()
        viewModel.orgMsgListObserver.observe(this, Observer {
            closeStateView()
            if(it.state)
                initFragment(it)
            else
                showStateView("noContent", false)
        })
        viewModel.getOrgMsgList(UserInfo.getUserInfo(this).userid,1,15)
    }

    private fun initFragment(orgMsgList: OrgMsgListResult) {
        val fragments = ArrayList<Fragment>()
        orgMsgList.data?.dataType?.let {
            fragments.add(YunFuOrgMsgListFragment.instance(it))
        }
        if (fragments.size > 0) {
            findViewById<ViewPager2>(R.id.viewpager).apply {
                adapter = object : FragmentStateAdapter(this@YunFuOrgMsgListActivity) {
                    override fun getItemCount(): Int {
                        return fragments.size
                    }

                    override fun createFragment(position: Int): Fragment {
                        return fragments[position]
                    }

                }
            }

        }
    }
}
