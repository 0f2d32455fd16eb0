/*
 * Opens a list screen for one catalog item and hosts a PoliticsListFragment in it. Each shorter
 * startActivity overload fills in the missing arguments with null or false and forwards to the
 * eight-argument version, which writes every value into the Intent. onCreate reads those extras
 * back, hands most of them to the fragment and picks the screen title. Only the "fromMyCenter"
 * extra stays in the activity, where it switches the title bar and status bar colours. Until
 * onCreate assigns it, fromUserCenterClick is false, so any colour lookup made earlier gets the
 * base class colours.
 */
package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils

import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.dralania.controller.IPoliticListController
import com.dralania.fragment.PoliticsListFragment

class PoliticsListActivity : BaseBackActivity() {

    companion object {

        const val NavigateArg = "NavigateArg"

        @JvmStatic
        fun startActivity(context: Context, navigate: CatalogItem) {
            // An empty title fails the TextUtils.isEmpty check in onCreate just as null would, so
            // the title is built from the catalog item.
            startActivity(context,"",null,null,false,false,null,navigate)
        }

        @JvmStatic
        fun startActivity(context: Context,firstAName:String?, navigate: CatalogItem){
            startActivity(context,firstAName,null,null,false,false,null,navigate)
        }

        @JvmStatic
        fun startActivity(
            context: Context,
            firstAName:String?,
            mediaAuthorId: String?,
            navigate: CatalogItem
        ) {
            startActivity(context,firstAName,mediaAuthorId,null,false,false,null,navigate)
        }

        @JvmStatic
        fun startActivity(
            context: Context,
            firstAName:String?,
            mediaAuthorId: String?,
            mediaAuthorName: String?,
            navigate: CatalogItem
        ) {
            startActivity(context,firstAName,mediaAuthorId,mediaAuthorName,false,false,null, navigate)
        }

        @JvmStatic
        fun startActivity(
            context: Context,
            firstAName:String?,
            mediaAuthorId: String?,
            mediaAuthorName: String?,
            fromUserCenter: Boolean,
            navigate: CatalogItem
        ) {
            startActivity(context,firstAName, mediaAuthorId, mediaAuthorName, fromUserCenter,false,null,navigate)
        }


        @JvmStatic
        fun startActivity(
            context: Context,
            firstAName:String?,
            mediaAuthorId: String?,
            mediaAuthorName: String?,
            fromUserCenter: Boolean,
            formUSerCenterClick: Boolean,
            navigate: CatalogItem
        ) {
            startActivity(context,firstAName,mediaAuthorId, mediaAuthorName, fromUserCenter,formUSerCenterClick,null,navigate)
        }


        @JvmStatic
        fun startActivity(
            context: Context,
            title:String?,
            mediaAuthorId: String?,
            mediaAuthorName: String?,
            fromUserCenter: Boolean,
            formUSerCenterClick: Boolean,
            controller: IPoliticListController?,
            navigate: CatalogItem
        ) {
            val intent = Intent(context, PoliticsListActivity::class.java)
            // The cast picks the Parcelable putExtra overload, and it throws here if the
            // CatalogItem passed in is not Parcelable.
            intent.putExtra(NavigateArg, navigate as Parcelable)
            intent.putExtra("CURRENT_AUTHORID", mediaAuthorId)
            intent.putExtra("title", title)
            intent.putExtra("MEDIA_AUTHOR_NAME", mediaAuthorName)
            intent.putExtra("FROM_USER_CENTER", fromUserCenter)
            // This flag only sets the colours of this screen, while FROM_USER_CENTER above is
            // passed on to the fragment.
            intent.putExtra("fromMyCenter", formUSerCenterClick)
            // A null controller is stored as a null extra, and the fragment receives null.
            intent.putExtra("CONTROLLER", controller as Parcelable?)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.aappfactory_collectionlistactivity
    }
    var fromUserCenterClick = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromUserCenterClick = intent.getBooleanExtra("fromMyCenter",false)
        // The cast throws if the NavigateArg extra is missing, so every launch must go through
        // startActivity.
        val catalogItem = intent.getParcelableExtra<Parcelable>(NavigateArg) as CatalogItem
        supportFragmentManager.beginTransaction().let {
            val politicsListFragment = PoliticsListFragment.newInstance(intent.getStringExtra("CURRENT_AUTHORID"), intent.getStringExtra(
                "MEDIA_AUTHOR_NAME"
            ), intent.getBooleanExtra("FROM_USER_CENTER", false), intent.getParcelableExtra("CONTROLLER"),catalogItem)
            it.replace(R.id.newsContentFragment,politicsListFragment)
            it.show(politicsListFragment)
            // The commit runs synchronously, so the fragment is attached before the title is set
            // and before onCreate returns.
            it.commitNowAllowingStateLoss()
        }
        val string = intent.getStringExtra("title")
        if (!TextUtils.isEmpty(string)){
            title = string
        }else{
            // This fallback title is a formatted resource string that takes the item's
            // politics_identification, for example when the caller passed "" or null.
            title = resources.getString(R.string.politci_list,catalogItem.politics_identification)
        }
    }

    override fun getContent_show_top_color(): String {
        if (fromUserCenterClick){
            // As a side effect, the title bar is painted white, and the dark text colour is
            // returned so it stays readable on white.
            mTitileBar.setBackgroundColor(resources.getColor(R.color.white))
            return "#333333"
        }
        return super.getContent_show_top_color()
    }

    override fun getStatusBarColor(): Int {
        if (fromUserCenterClick){
            return Color.WHITE
        }
        return super.getStatusBarColor()
    }
}
