/*
 * Plays one article's video full screen in the VR player. It reads the article id and the
 * "IS_LIVE" flag from the intent, fetches the article, parses its video field as JSON, picks the
 * first non-empty address array and plays that array's first entry. The player observes this
 * activity's lifecycle. Every network callback first checks isFinishing and isDestroyed, so
 * nothing is shown or played once the screen is closing. Request failures, other data and JSON
 * errors all end in the same short toast.
 */
package com.torvarex.vr

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.norretra.vrplay.ui.VRPlayer
import com.norretra.vrplay.ui.VRVideo
import com.fenralia.app.assembly.interfaces.IJsonParsable
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil

import kotlinx.android.synthetic.main.activity_vr_detail.*

import org.json.JSONArray
import org.json.JSONObject

class VRDetailActivity : AppCompatActivity() {
    private var isLive = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vr_detail)
        // Registering the player as a lifecycle observer lets it react to this activity's
        // lifecycle events without manual calls.
        lifecycle.addObserver(vrPlayer)
        // onlyFullScreen is set before onFullScreen so the player starts in full-screen mode.
        vrPlayer.onlyFullScreen = true
        vrPlayer.onFullScreen()
        // isLive must be read before the request completes, because setVideoContent passes it into
        // the VRVideo.
        isLive = intent.getBooleanExtra("IS_LIVE", false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor only exists from Lollipop on, hence the version check.
            window.statusBarColor = Color.TRANSPARENT
        }
        DataInvokeUtil.getArticleByIdWithUid(
            intent.getStringExtra("id"),
            null,
            null,
            1,
            1,
            object : LoadNetworkBack<ArticleItemReciver?> {
                override fun Success(result: ArticleItemReciver?) {
                    if (!isFinishing && !isDestroyed) {
                        // A null result or null articleItem is silently ignored, with no toast and
                        // no playback.
                        if (result?.articleItem!=null) {
                            setVideoContent(result.articleItem.getVideo())
                        }
                    }
                }

                override fun Failure(obj: Any) {
                    if (!isFinishing && !isDestroyed) {
                        val toast = Toast.makeText(
                            this@VRDetailActivity, R.string.novraddress, Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }
                }

                // A response delivered as other data is treated like a failure and shows the same
                // message.
                override fun otherData(result: String) {
                    if (!isFinishing && !isDestroyed) {
                        val toast = Toast.makeText(
                            this@VRDetailActivity, R.string.novraddress, Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }
                }
            },
            ArticleItemReciver()
        )
    }

    private fun setVideoContent(video: String) {
        // The JSONObject constructor throws JSONException for malformed text, which the catch
        // below turns into the toast.
        try {
            val `object` = JSONObject(video)
            val addressArray = getAddress(`object`)
            `object`.optString("cdnConfigEncrypt")
            val iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
            val key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
            // When getAddress finds nothing, the method returns quietly: nothing plays and no
            // toast appears.
            if (addressArray != null && addressArray.length() > 0) {
                // Only the first entry of the chosen array is used.
                val objectAt = addressArray.optJSONObject(0)
                val title = objectAt.optString("title")
                val url = objectAt.optString("url")
                val vrVideo =
                    VRVideo(
                        title,
                        Uri.parse(url),
                        isLive
                    )
                vrPlayer.addPlayList(vrVideo)
                vrPlayer.play()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            val toast = Toast.makeText(this@VRDetailActivity, R.string.novraddress, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Checks the arrays in a fixed priority: tsAddress, mp4Address, vodAddress, then ANDROID. An
     * array that is missing or has zero length is skipped. For example, with an empty tsAddress
     * and a one-item mp4Address, mp4Address is returned. It returns null when all four are missing
     * or empty.
     */
    fun getAddress(data: JSONObject): JSONArray? {
        val tsAddress = data.optJSONArray("tsAddress")
        val mp4Address = data.optJSONArray("mp4Address")
        val vodAddress = data.optJSONArray("vodAddress")
        val androidAddress = data.optJSONArray("ANDROID")
        return if (tsAddress != null && tsAddress.length() > 0) {
            tsAddress
        } else if (mp4Address != null && mp4Address.length() > 0) {
            mp4Address
        } else if (vodAddress != null && vodAddress.length() > 0) {
            vodAddress
        } else if (androidAddress != null && androidAddress.length() > 0) {
            androidAddress
        } else {
            null
        }
    }
}
