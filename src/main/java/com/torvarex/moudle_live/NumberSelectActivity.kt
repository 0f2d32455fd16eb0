/*
 * Shows a searchable list of numbers fetched from the live API and returns the tapped one to the
 * caller. onCreate wires the back and cancel buttons, the search field and the RecyclerView. Every
 * list load goes through getListData, which shows the loading state, queries on an IO thread and
 * hands results to the adapter on the main thread. The local keyWord, captured by the lambdas,
 * holds the current search term, so a retry from the loading image repeats the last search. A
 * selection goes back as a Serializable "data" extra with RESULT_OK, so the caller must start this
 * activity for a result.
 */
package com.torvarex.moudle_live

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.View
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.moudle_live.adapter.NumberSelectAdapter
import com.google.gson.Gson
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.reslib.util.DataInvokeUtil

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import org.json.JSONObject

class NumberSelectActivity : BaseBackActivity4NoDetail() {

    /**
     * Assigned in onCreate after the first getListData call, so it is always read with ?. in case
     * it is still null.
     */
    var numberSelectAdapter: NumberSelectAdapter? = null
    override fun getLayoutResID(): Int {
        return R.layout.activity_select_number
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var keyWord = ""
        loadingView = findViewById(R.id.loadingLayout)
        initStateView()
        // Taps are ignored while currentState is "loading", so repeated taps do not start
        // overlapping requests.
        loadingImage.setOnClickListener { v: View? ->
            if (currentState != "loading") {
                showStateView("loading", false)
                getListData(keyWord)
            }
        }
        // The first load uses an empty keyword.
        getListData(keyWord)
        val haoTV = intent.getStringExtra("HaoTV")
        // When the caller passes the placeholder prompt, the label shows the "none selected" text
        // instead of echoing the prompt as a selection.
        findViewById<TextView>(R.id.tv_selected).text =
            if (haoTV == "请选择冀时号") "当前选择：无" else "当前选择：$haoTV"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Cancel undoes a search: it swaps the back button in again, clears the field, restores
        // the hint and the selection label, and reloads with an empty keyword.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
            findViewById<EditText>(R.id.searchText).setText("")
            findViewById<EditText>(R.id.searchText).hint = "请输入冀时号名称"
            findViewById<TextView>(R.id.tv_selected).visibility = View.VISIBLE
            keyWord = ""
            getListData(keyWord)
        }
        findViewById<EditText>(R.id.searchText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Only toggles back and cancel by whether the field has text; typing never starts a
            // search. The setText("") in cancel also passes through here.
            override fun afterTextChanged(s: Editable) {
                val searchContent = findViewById<EditText>(R.id.searchText).text
                if (searchContent.isEmpty()) {
                    findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
                }
            }
        })
        findViewById<EditText>(R.id.searchText).setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if ((actionId == IME_ACTION_SEARCH || event != null && event.keyCode == KEYCODE_ENTER)
                && !TextUtils.isEmpty(findViewById<EditText>(R.id.searchText).text)
            ) {
                // The selection label stays hidden during a search and is shown again only by
                // cancel.
                findViewById<TextView>(R.id.tv_selected).visibility = View.GONE
                keyWord = findViewById<EditText>(R.id.searchText).text.toString()
                getListData(keyWord)
                return@setOnEditorActionListener true
            }
            false
        }
        findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            ViewUtils.generateRecyclerLinearLayoutManager(this, true)
        numberSelectAdapter = NumberSelectAdapter(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = numberSelectAdapter
        numberSelectAdapter?.setOnitemClickListener(object:NumberSelectAdapter.ItemClickListener{
            override fun itemClick(`data`: NumberData) {
                val intent = Intent()
                // NumberData must implement Serializable, or this cast throws before the result is
                // set.
                intent.putExtra("data", data as Serializable)
                setResult(RESULT_OK, intent)
                finish()
            }

        })
    }

    /**
     * Each call requests page 1 with a page size of 1000, so only that single page is ever loaded.
     */
    @SuppressLint("CheckResult")
    private fun getListData(keyword: String) {

        showStateView("loading", false)
        DataInvokeUtil.getLanmeLorApi().getLiveSearchNumber(keyword, 1, 1000)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    // On failure the network state view is shown, and the adapter keeps whatever
                    // it displayed before.
                    showStateView("network", false)
                }

                override fun onComplete() {}
                override fun onNext(jsonObject: JSONObject) {
                    // The loading view is closed before any check, so it disappears even when the
                    // activity is finishing or the response is rejected.
                    closeStateView()
                    if (!isDestroyed && !isFinish) {
                        try {
                            val data = jsonObject.optJSONObject("data")
                            // When "state" is false, nothing in the adapter changes.
                            if (jsonObject.optBoolean("state")) {
                                val datas = Gson().fromJson(data.toString(), NumberMeta::class.java).meta
                                if (datas != null) {
                                    if (datas.size > 0) {
                                        // The keyword stored is the one this request was made
                                        // with, not the field's current text.
                                        numberSelectAdapter?.keyWord = keyword
                                        numberSelectAdapter?.data = datas
                                    } else {
                                        showStateView("noContent", false)
                                    }
                                }
                                // Runs whenever "state" is true, including when meta is null or
                                // empty.
                                numberSelectAdapter?.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {
                            // Parse errors are only printed; the list stays as it was.
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
}
