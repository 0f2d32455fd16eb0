/*
 * Loads the user's score tasks from the network and renders each one as an inflated row in a
 * vertical container. onCreateView reads the stored user info and starts the request. The callback
 * hides the loading view in every outcome; when the result state is true, it turns the "data"
 * array into ScoreMod objects through jsonToArrayList and passes them to setData. setData rebuilds
 * the container from scratch, showing for each task an icon, a completed/limit counter and an
 * expandable list of step texts whose completed steps are tinted.
 */
package com.nortanix

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.nortanix.mod.ScoreMod

class EarnScoreFragment : Fragment() {


    /**
     * Row host; each setData call empties it before adding new rows.
     */
    var container: LinearLayout? = null
    var mLoadingView: View? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_earn_score, container, false)
        // The parameter shadows the field, so the this qualifier is needed to store the found
        // view.
        this.container = root.findViewById(R.id.container)


        mLoadingView = root.findViewById(R.id.mLoadingView)
        // Read before the request, since getIntegralTask passes the token, user id and name from
        // it; a null user info sends nulls.
        userInfo = UserInfo.getUserInfo(requireContext())
        getIntegralTask()

        return root
    }

    var userInfo: UserInfo? = null
    fun getIntegralTask() {
        DataInvokeUtil.integraltask(
            userInfo?.token,
            userInfo?.userid,
            userInfo?.username,
            "2",
            object : LoadNetworkBack<BaseMessageReciver> {
                override fun Success(result: BaseMessageReciver) {
                    mLoadingView?.visibility = View.GONE
                    // A false state leaves the container untouched, with only the loading view
                    // hidden.
                    if (result.state) {
                        val data = result.orginData.optJSONArray("data");
                        val taskList = jsonToArrayList(data.toString(), ScoreMod::class.java)
                        setData(taskList)
                    }
                }

                override fun Failure(obj: Any?) {
                    mLoadingView?.visibility = View.GONE
                }

                override fun otherData(result: String?) {
                    mLoadingView?.visibility = View.GONE
                }

            },
            BaseMessageReciver()
        )
    }

    private fun setData(taskList: List<ScoreMod>) {
        // Clearing first means repeated calls replace rows rather than append them.
        container?.removeAllViews()
        // Any exception ends the loop; rows already added stay and the remaining tasks are dropped
        // without notice.
        try {
            taskList.forEach {
                val binding = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_study_score, null)
                val scoreTypeImage = binding.findViewById<ImageView>(R.id.scoreTypeImage)
                val scoreTitle = binding.findViewById<TextView>(R.id.scoreTitle)
                val mCheckBox = binding.findViewById<CheckBox>(R.id.mCheckBox)
                val step_container = binding.findViewById<LinearLayout>(R.id.mStepContainer)

                val scoreStatus = binding.findViewById<TextView>(R.id.scoreStatus)

                scoreTypeImage.load(it.icon)
                scoreTitle.text = it.name
                // For complete_rules 2 and limit_count 5 this gives 已完成2/5; the span below colors
                // index 3 only, which is the first character after the three-character prefix.
                val str =
                    "已完成" + it.status_detail.complete_rules + "/" + it.status_detail.limit_count
                val loginStatus = SpannableString(str)
                loginStatus.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFBE2827")),
                    3,
                    4,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                scoreStatus.text = (loginStatus)
                val marginTop = resources.getDimensionPixelSize(R.dimen.dimen7)
                // The first complete_rules steps get the theme tint: with complete_rules 2 and
                // three steps, steps 0 and 1 are tinted and step 2 keeps the default color.
                it.detail?.run {
                    for (i in indices) {
                        val tv_step = TextView(requireContext())
                        tv_step.setPadding(0, marginTop, 0, 0)
                        tv_step.text = this[i]
                        // getDimension returns pixels, so the unit is set to px to avoid scaling
                        // the value a second time.
                        tv_step.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dimen13));
                        if (i < it.status_detail.complete_rules) tv_step.setTextColor(
                            DefaultBgUtil.getTintColor(
                                requireContext()
                            )
                        )
                        step_container.addView(tv_step)
                    }
                }
                // Tasks without steps lose the toggle; otherwise checking it shows the step list
                // and unchecking hides it.
                if (it.detail?.isEmpty() == true || it.detail == null) {
                    mCheckBox.visibility = View.GONE
                } else {
                    mCheckBox.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
                        step_container.visibility =
                            if (b) View.VISIBLE else View.GONE
                    }
                }

                container?.addView(binding)
            }
        } catch (e: java.lang.Exception) {

        }

    }

    /**
     * Parses into raw JsonObject elements first, then converts each with the concrete Class, so
     * the result holds real T instances even though T is erased at runtime.
     */
    private fun <T> jsonToArrayList(json: String, clazz: Class<T>): ArrayList<T> {
        val type = object : TypeToken<ArrayList<JsonObject>>() {}.type
        val jsonObjs: ArrayList<JsonObject> = Gson().fromJson(json, type)
        val arrayList = ArrayList<T>()
        for (jsonObj in jsonObjs) {
            arrayList.add(Gson().fromJson(jsonObj, clazz))
        }
        return arrayList
    }
}
