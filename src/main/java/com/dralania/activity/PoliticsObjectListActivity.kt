/*
 * Opens a screen for choosing a politics object, shown by a PoliticsMediaNumberTypeListFragmentV2.
 * startChoosePoliticsObject puts the catalog item and the step-one flag into the Intent. onCreate
 * copies both into the fragment's arguments under the same keys. The flag also decides whether the
 * launching Activity expects a result back.
 */
package com.dralania.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.dralania.fragment.PoliticsMediaNumberTypeListFragmentV2

class PoliticsObjectListActivity : BaseBackActivity() {

    companion object {


        @JvmStatic
        fun startChoosePoliticsObject(context: Activity, navigate: CatalogItem, isFirstStepChoose: Boolean = false) {
            val intent = Intent(context, PoliticsObjectListActivity::class.java)
            intent.putExtra("IsStep1Choose", isFirstStepChoose)
            intent.putExtra("NavigateArgs", navigate as Parcelable)
            // A first-step choice starts the screen with no result expected. Any other choice asks
            // for a result under REQUEST_CODE.
            if (isFirstStepChoose) {
                context.startActivity(intent)
            } else {
                // The caller's onActivityResult has to match 12306 to pick up what was chosen.
                context.startActivityForResult(intent, REQUEST_CODE)
            }
        }

        const val REQUEST_CODE = 12306
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_politics_object_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if "NavigateArgs" is missing.
        val catalogItem = intent.getParcelableExtra<Parcelable>("NavigateArgs") as CatalogItem


        title = resources.getString(R.string.politics_objects,catalogItem.politics_identification)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.frame_content, PoliticsMediaNumberTypeListFragmentV2().apply {
                arguments = Bundle().apply {
                    putParcelable("NavigateArgs", catalogItem)

                    putBoolean("IsStep1Choose", intent.getBooleanExtra("IsStep1Choose", false))
                }
            })
            // This commit is asynchronous, so the fragment attaches after onCreate returns.
            commitAllowingStateLoss()
        }
    }

}
