/*
 * A bottom dialog that lets the user rate an item with a star bar and sends that score to the
 * server. The item id, an optional result listener and an ICatalogNav come in through the
 * constructor, and the ICatalogNav picks the title wording. The rating listener keeps score up to
 * date, and the confirm button calls submit only once score is above zero. submit reports its
 * result through RaiseStatusListener, and dismiss also disposes any request still pending.
 */
package com.dralania.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class RaiseBottomDialog(
    context: Context,
    var id: String,
    var listener: RaiseStatusListener? = null,
    var navigate: ICatalogNav
) : Dialog(context, R.style.ProgressDialogStyle) {
    /**
     * Holds whole stars taken from the bar; 0 means not rated yet and blocks submission.
     */
    var score = 0
    var disposable: Disposable? = null

    interface RaiseStatusListener {
        fun raiseStatusCall(status: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero decor padding together with MATCH_PARENT width lets the window span the full screen
        // width.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.horizontalMargin = 0f
        window!!.attributes = lp
        // Back presses and outside taps cannot close the dialog; only the cancel button or a
        // successful submit closes it.
        setCancelable(false)
        setContentView(R.layout.politics_raise_dialog)

        // For types 4 and 5 the title is the identification followed by a literal suffix; every
        // other type goes through a formatted string resource.
        val measureModel =
            navigate!=null && (navigate!!.politics_type == 4 || navigate!!.politics_type == 5)
        if(measureModel){
            findViewById<TextView>(R.id.raise_left_title).text = "${navigate?.politics_identification}评分"
        }else{
            findViewById<TextView>(R.id.raise_left_title).text =
                context!!.resources.getString(R.string.politic_pingjia, navigate?.politics_identification)
        }

        findViewById<TextView>(R.id.cancel).setOnClickListener { dismiss() }
        findViewById<RatingBar>(R.id.ratingbar).setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            score = rating.toInt()
        }
        findViewById<TextView>(R.id.sure).setOnClickListener {
            if (score == 0) {
                ToastUtil.show(context, "请先打分")
            } else {
                submit()
            }
        }
    }

    fun submit() {
        val userInfo = UserInfo.getUserInfo(context)
        disposable = DataInvokeUtil.getLanmeLorApi().politicsMarkScore(
            id,
            score,
            userInfo.nickname,
            userInfo.userid
        ).compose(RxUtils.schedulersTransformer())
            .subscribe({ it: JSONObject ->
                Log.w("APPTAG", it.toString())
                // A response reports its state flag, which defaults to false when missing, and
                // then closes the dialog.
                listener?.raiseStatusCall(it.optBoolean("state", false))
                dismiss()
            }, {
                Log.w("APPTAG", it.toString())
                // An error reports false but leaves the dialog open so the user can submit again.
                listener?.raiseStatusCall(false)
            })
    }

    override fun dismiss() {
        super.dismiss()
        disposable?.dispose()
    }
}
