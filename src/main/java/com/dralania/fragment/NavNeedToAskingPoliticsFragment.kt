/*
 * Lets the user pick a politics object for a question, showing its name in
 * mTvAskingPoliticsObjectName and keeping its id in platid for the inherited onSubmit. A selection
 * comes either from the fragment arguments in initOther or as a result under request code 12306,
 * after tapping the title row opens PoliticsObjectListActivity. The close image clears both the
 * name and the id. A text watcher swaps that image between a close icon and a right arrow
 * depending on whether the name text is empty.
 */
package com.dralania.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenralia.app.fbnavsk.navPaddingTopMatch
import com.fenralia.app.newsmodule.R
import com.dralania.activity.PoliticsObjectListActivity
import com.dralania.model.filter.PoliticsAuthorItem

class NavNeedToAskingPoliticsFragment : NeedToAskingPoliticsFragment() {

    override fun getLayoutResID(): Int {
        return R.layout.fragment_nav_need_to_asking_polotics
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navPaddingTopMatch()
    }

    override fun initView() {

        super.initView()
        mTvAskingPoliticsObjectName?.text = ""
        val imageClose = findViewById(R.id.image_close) as ImageView
        val rlTitle = findViewById(R.id.rl_title) as RelativeLayout
        val tvCancel = findViewById(R.id.tv_cancel) as TextView
        tvCancel.setOnClickListener {
        }
        val tvSubmit = findViewById(R.id.tv_submit) as TextView
        tvSubmit.setOnClickListener {
            onSubmit()
        }
        imageClose.visibility = View.VISIBLE
        imageClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When both the name and the id are already empty there is nothing to clear, so
                // the tap does nothing.
                if (TextUtils.isEmpty(mTvAskingPoliticsObjectName!!.text) && TextUtils.isEmpty(
                        platid
                    )
                ) {
                    return
                }
                // Setting the text to empty fires afterTextChanged below, which switches the image
                // to ic_right.
                mTvAskingPoliticsObjectName?.text = ""
                platid = ""
            }


        })
        // The prompt is set before the watcher is attached, so it does not trigger the icon swap,
        // and the image stays as the layout defines it until the text next changes.
        mTvAskingPoliticsObjectName?.apply {
            text =
                context.resources.getString(R.string.please_choose_politic_object,catalogItem?.politics_identification)
        }
        mTvAskingPoliticsObjectName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Any non-empty text, including the choose prompt, shows the close icon, and only
                // empty text shows ic_right.
                if (mTvAskingPoliticsObjectName!!.text.toString().length > 0) {
                    imageClose.setImageResource(R.drawable.close)
                } else {
                    imageClose.setImageResource(R.drawable.ic_right)
                }
            }
        })
        (findViewById(R.id.linear_asking_politics_title) as View)
            .setOnClickListener {
                PoliticsObjectListActivity.startChoosePoliticsObject(
                    activity!!,
                    catalogItem!!
                )
            }
    }

    override fun initOther() {
        super.initOther()
        // An author passed under Intent.ACTION_ATTACH_DATA preselects the object. When there is
        // none, the prompt and platid stay as they are.
        fragmentArguments.getParcelable<PoliticsAuthorItem>(Intent.ACTION_ATTACH_DATA).apply {
            if (this != null) {
                mTvAskingPoliticsObjectName?.text = userName
                platid = authorId
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 12306 with non-null data is handled here, and a result without the
        // extra changes nothing. Every other result goes to the parent.
        if (requestCode == 12306 && data != null) {
            data.getParcelableExtra<PoliticsAuthorItem>(PoliticsMediaNumberTypeListFragmentV2.SELECT_MEDIA_TYPE).apply {
                if (this != null) {
                    mTvAskingPoliticsObjectName?.text = userName
                    platid = authorId
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
