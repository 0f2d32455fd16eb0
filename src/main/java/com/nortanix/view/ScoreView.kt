/*
 * Shows a header with the user's level icon, level name, total points and a progress bar toward
 * the next level, filled from a user info request. The constructor inflates view_score_header and
 * keeps references to its children. initData fetches the current user's record, reads data.meta
 * from the JSON reply and pushes its fields into the private setters. Callers that need to know
 * when loading ends should set call before initData, because the callback fires once per request
 * whether the reply succeeded, failed or reported state false.
 */
package com.nortanix.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils

class ScoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var mainColorView: View
    private var levelImage : ImageView
    private var totalScore : TextView
    private var scoreProgress:ProgressBar
    private var levelText : TextView
    private var scoreText : TextView
    var call: InitComplete? = null

    init {
        // Inflated without a parent, then attached below with addView so the header's views live
        // inside this FrameLayout.
        val layout = LayoutInflater.from(context).inflate(R.layout.view_score_header, null);
        mainColorView = layout.findViewById(R.id.mainColorView)
        levelImage = layout.findViewById(R.id.levelImage)
        totalScore = layout.findViewById(R.id.totalScore)
        scoreProgress = layout.findViewById(R.id.scoreProgress)
        levelText = layout.findViewById(R.id.levelText)
        scoreText = layout.findViewById(R.id.scoreText)
        addView(layout)
    }

    /**
     * Starts at 0 without touching the view; only an assignment reaches mainColorView's
     * background.
     */
    var mainColor: Int = 0
        set(mainColor) {
            field = mainColor
            mainColorView.setBackgroundColor(mainColor)
        }

    private fun setLevelImage(levelImageUrl: String?) {
        if (levelImageUrl != null) {
            levelImage.load(levelImageUrl)
        }
    }

    private fun setLevel(level: String) {
        levelText.text = level
    }

    private fun setTotalScore(score: Int) {
        totalScore.text = score.toString()
    }

    private fun setGrowUpScore(currentScore: Int, upgradeScore: Int) {
        // max is set before progress so the bar clamps against the new upper bound rather than the
        // old one; e.g. 350 of 1000 fills 35%.
        scoreProgress.max = upgradeScore
        scoreProgress.progress = currentScore

        val spannable = SpannableString("$currentScore/$upgradeScore")
        // Colours only the current-score digits: for "350/1000" the span covers indices 0 to 3,
        // leaving "/1000" in the TextView's own colour.
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF333333")),0,currentScore.toString().length,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        scoreText.text = spannable
    }

    fun initData(){
        val userInfo = UserInfo.getUserInfo(context)
        DataInvokeUtil.getLanmeLorApi()
            .getUserInfo(userInfo.userid, userInfo.token)
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                Log.d("ScoreView", it.toString())
                // A reply without state true skips all updates but still reaches the completion
                // callback below.
                if (it.optBoolean("state", false)) {
                    val data = it.optJSONObject("data")
                    val meta = data?.optJSONObject("meta")
                    // Missing data or meta leaves the header as it was; run makes the opt* calls
                    // read from meta.
                    meta?.run {
                        setLevelImage(optString("groupLogo"))
                        setLevel(optString("groupName"))
                        setTotalScore(optInt("studyintegral",0))
                        // The same studyintegral value drives both the number and the bar; a
                        // missing groupIntegralEnd falls back to 1 as the bar's max.
                        setGrowUpScore(optInt("studyintegral",0),optInt("groupIntegralEnd",1))
                    }
                }
                // Reached whether or not the header was updated, so a listener hears once per
                // successful reply.
                call?.onInitComplete()
            }, {
                // Errors are only logged, the header keeps its previous values, and the listener
                // is still notified.
                Log.e("ScoreView", "getUserInfo failed", it)
                call?.onInitComplete()
            })
    }

    interface InitComplete{
        fun onInitComplete()
    }
}
