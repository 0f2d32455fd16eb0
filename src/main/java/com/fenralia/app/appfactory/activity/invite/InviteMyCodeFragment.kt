/*
 * Shows the signed-in user's invite QR image and invitation code, and prepares both a link share
 * and a poster share. onCreateView reads the QR image URL and share URL from the arguments set by
 * newInstance. It fills an ArticleItem with the app title, summary, logo and a link that carries
 * the app name, invitation code and mobile number, then calls initShare. Tapping the share button
 * rebuilds the grid and shows the popup. onItemClick then either renders a poster from the
 * on-screen QR area, saves or shares that poster, or hands the link to ShareGridClickUtil.
 * shareGridDataUtil and sharePopGridWindow carry state between these steps.
 */
package com.fenralia.app.appfactory.activity.invite

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.AppUtils
import com.fenralia.app.assembly.util.BitmapUtil
import com.fenralia.app.assembly.views.NetImageViewE
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.utils.SBShareUtils
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil
import com.fenralia.app.newsmodule.view.PosterShareGridPop
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.share.utils.ShareGridDataUtil
import com.fenralia.app.user.model.UserInfo

import java.net.URLEncoder

class InviteMyCodeFragment : Fragment(), AdapterView.OnItemClickListener {


    var ass_image: NetImageViewE? = null
    var inviteCode: TextView? = null
    var llImage: View? = null
    /**
     * Both values come from the arguments bundle and are null if the fragment was built without
     * newInstance.
     */
    var share_qrcode: String? = null
    var share_url: String? = null
    /**
     * Created in initShare. Its BaseShareGridData list is the one onItemClick indexes by position,
     * so it must match what the popup currently shows.
     */
    var shareGridDataUtil: SBShareUtils? = null
    var sharePopGridWindow: PosterShareGridPop? = null
    var share: View? = null
    /**
     * The link-share payload built in onCreateView and passed to ShareGridClickUtil when a
     * non-poster item is tapped.
     */
    var articleItem: ArticleItem? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_invite_my_code, container, false)
        ass_image = view.findViewById(R.id.ass_image)
        inviteCode = view.findViewById(R.id.inviteCode)
        llImage = view.findViewById(R.id.ll_image)
        share = view.findViewById(R.id.share)
        share_qrcode = arguments?.getString("share_qrcode")
        share_url = arguments?.getString("share_url")
        ass_image?.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground()
        ass_image?.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        ass_image?.setDefaultRes()
        ass_image?.load(share_qrcode)
        articleItem = ArticleItem()
        val appTitle =
            AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).app_title
        val appSummary =
            AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).app_summary
        if (TextUtils.isEmpty(appTitle)) {
            articleItem?.title = getString(R.string.app_name)
        } else {
            articleItem?.title = appTitle
        }
        if (TextUtils.isEmpty(appSummary)) {
            // A whitespace-only summary stands in when the server summary is empty.
            articleItem?.setSummary(" \t")
        } else {
            articleItem?.setSummary(appSummary)
        }
        val userInfo = UserInfo.getUserInfo(requireContext())
        inviteCode?.text = userInfo.invitationCode
        articleItem?.logo = share_qrcode
        // Append the parameters with "&" if the share URL already has a query string
        var sfh = "?"
        if (share_url.toString().contains(sfh)) {
            sfh = "&"
        }
        // Each value is URL-encoded as UTF-8, so spaces or '&' in the app name, code or number
        // cannot break the query string.
        articleItem?.url =
            share_url.toString() + sfh +
                    ("appName=" + URLEncoder.encode(getString(R.string.app_name), "UTF-8") +
                            "&invitationCode=" + URLEncoder.encode(
                        userInfo.invitationCode, "UTF-8"
                    ) +
                            "&phoneNumber=" + URLEncoder.encode(userInfo.mobile, "UTF-8"))

        share?.visibility = View.VISIBLE
        // Each tap resets poster mode and rebuilds the grid from the base set. This drops the
        // poster and save items left by an earlier poster session, then adds the poster-share
        // entry back.
        share?.setOnClickListener {
            sharePopGridWindow?.isPosterShareMode = false
            // The non-null assertions rely on initShare having run, which happens at the end of
            // onCreateView before any click can arrive.
            shareGridDataUtil!!.initBaseShareGridData(requireContext())
            shareGridDataUtil!!.removeGridItem(SBShareUtils.SharePoster)
            shareGridDataUtil!!.removeGridItem(SBShareUtils.Save2Phone)
            shareGridDataUtil?.addPosterShareItem()
            sharePopGridWindow?.clickDismiss = false
            sharePopGridWindow?.setShareGridAdaptorData(shareGridDataUtil!!.BaseShareGridData)
            sharePopGridWindow?.show(requireActivity())
        }
        val color1 = ContextCompat.getColor(requireContext(), R.color.style_blue)

        val background = share?.background
        (background as GradientDrawable?)!!.setColor(color1)
        initShare()
        return view
    }

    /**
     * Creates a fresh share utility and popup, and registers this fragment as the grid listener so
     * taps reach onItemClick.
     */
    protected fun initShare() {
        shareGridDataUtil = SBShareUtils()
        sharePopGridWindow = PosterShareGridPop(requireContext())
        if (sharePopGridWindow != null) {
            sharePopGridWindow!!.setShareGirdListener(this)
        }
    }

    /**
     * Looks up the label of the tapped item in BaseShareGridData and branches on that label and on
     * whether the popup is in poster mode.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        if (SBShareUtils.SharePoster == shareGridDataUtil!!.BaseShareGridData.get(position).label) {
            //生成图片
            shareGridDataUtil?.removeGridItem(SBShareUtils.CopyLink)
            shareGridDataUtil?.removeGridItem(SBShareUtils.SharePoster)
            shareGridDataUtil?.addSavePosterImage()
            sharePopGridWindow?.setShareGridAdaptorData(shareGridDataUtil!!.BaseShareGridData)
            val inflate = layoutInflater.inflate(R.layout.invite_poster, null)
            val logo = inflate.findViewById<ImageView>(R.id.app_logo)
            val imagePoster = inflate.findViewById<ImageView>(R.id.image_poster)
            val tvName = inflate.findViewById<TextView>(R.id.tv_name)
            val appContext: Context = logo.context
            val bitmap = AppUtils.getBitmap(appContext)
            logo.setImageDrawable(
                BitmapDrawable(
                    bitmap
                )
            )
            tvName.text = AppUtils.getAppName(requireContext())
            // Snapshots the on-screen image area as a bitmap for the poster.
            imagePoster.setImageBitmap(BitmapUtil.convertViewToBitmap(llImage))
            sharePopGridWindow?.updateInviteData(inflate)
            sharePopGridWindow?.isPosterShareMode = true
        } else {
            // In poster mode, Save2Phone saves the image. Any other label is mapped to a share
            // target, and labels with no entry in shareMediaMap are ignored.
            if (sharePopGridWindow != null && sharePopGridWindow!!.isPosterShareMode) {
                if (SBShareUtils.Save2Phone == shareGridDataUtil!!.BaseShareGridData.get(position).label) {
                    sharePopGridWindow?.saveImage()
                } else {
                    val shareMediaMap = ShareGridClickUtil.shareMediaMap
                    val share_media =
                        shareMediaMap[shareGridDataUtil!!.BaseShareGridData.get(position).label]
                    if (share_media != null) {
                        sharePopGridWindow?.shareImage(share_media)
                    }
                }
            } else {
                // Outside poster mode, the popup closes and the link-based articleItem is shared
                // with an empty CatalogItem.
                if (sharePopGridWindow != null) {
                    sharePopGridWindow?.dismiss()
                }
                ShareGridClickUtil.ShareGridClickHandle(
                    shareGridDataUtil as ShareGridDataUtil?, position,
                    articleItem, CatalogItem(), requireActivity()
                )
            }
        }
    }

    companion object {
        /**
         * Creates a new instance of this fragment with the given QR code image and share URL.
         */
        fun newInstance(share_qrcode: String?, share_url: String?): InviteMyCodeFragment {
            val fragment = InviteMyCodeFragment()
            val args = Bundle()
            args.putString("share_qrcode", share_qrcode)
            args.putString("share_url", share_url)
            // The keys must match those read in onCreateView. Arguments set this way are kept when
            // the system re-creates the fragment.
            fragment.arguments = args
            return fragment
        }
    }
}
