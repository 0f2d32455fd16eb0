/*
 * Shows a list of styles loaded from the server, lets the user tick one and returns it to the
 * caller as the Parcelable extra "style" with RESULT_OK. onCreate colours the views from the app
 * config, builds the adapter from the "original" and "default" intent codes, and registers an
 * observer so every dataset change runs checkNoData. fetchData then loads the styles through
 * load/then and passes them to the adapter. The adapter keeps the selected code and limits which
 * rows can be picked. The confirm button returns whatever getChecked resolves.
 */
package com.talberio.assistantwrite.ui.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.bean.LogoStyle
import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.config.AppConfigManager
import com.talberio.repository.DataRepository
import com.talberio.repository.model.Error
import com.talberio.repository.model.Meta
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.util.ApiUrl
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_article_type.*
import java.util.TreeMap

class LogoStyleActivity : AppConvergentActivity() {
    private lateinit var mAdapter:LogoStyleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_type)
        // The !! throws if the config manager holds no config yet, so this screen needs the config
        // loaded before it opens.
        val config  = AppConfigManager.getInstance().get()!!
        val color = Color.parseColor(config.theme.color)
        window.statusBarColor = color
        val topbarColor = Color.parseColor(config.theme.topbarColor)

        titleTextView.text = "列表样式"
        topBarLayout.setBackgroundColor(color)
        makeSure.setTextColor(Utils.getEnabledColorStateList(topbarColor))
        titleTextView.setTextColor(topbarColor)
        back.imageTintList = Utils.getColorStateList(topbarColor)

        back.setOnClickListener {
            finish()
        }

        errorView.setErrorImageTint(Utils.getColorStateList(color))
        progressBar.indeterminateTintList = Utils.getColorStateList(color)
        errorView.setErrorImageTint(Utils.getColorStateList(color))
        errorView.setRetryEnabled(true)
        errorView.setRetryButtonTint(Utils.getColorStateList(color))
        errorView.setOnRetryListener {
            fetchData(true)
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        // "default" sets the initially ticked code, and "original" decides whether code 2 may be
        // picked. Both fall back to 0 when absent.
        val defaultCode = intent.extras.getInt("default", 0)
        val originCode = intent.extras.getInt("original", 0)
        mAdapter = LogoStyleAdapter(originCode,defaultCode)
        // The observer is registered before the first fetch, so the first addAll already triggers
        // checkNoData.
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver)
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(
                DividerItemDecoration(
                        this,
                        LinearLayoutManager.VERTICAL
                )
        )
        fetchData(true)
        makeSure.setOnClickListener {
            // The guard is needed because getChecked indexes data[0] as a fallback, which would
            // throw on an empty list.
            if (mAdapter.isEmpty()) return@setOnClickListener
            val style = mAdapter.getChecked()
            // The cast throws ClassCastException unless LogoStyle implements Parcelable.
            val i = Intent().putExtra("style",style as Parcelable)
            setResult(Activity.RESULT_OK,i)
            finish()
        }
    }

    /**
     * This runs only from the observer's onChanged, so it runs after each notifyDataSetChanged,
     * from addAll or from a row click. On an empty result retry is switched off and only the
     * message shows.
     */
    private fun checkNoData() {
        if (mAdapter.isEmpty()) {
            errorView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            errorView.setRetryEnabled(false)
            errorView.setMessage("暂无数据")
        } else {
            errorView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    companion object {
        private class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        private class LogoStyleAdapter(val originalCode:Int =0,val default: Int=0) : RecyclerView.Adapter<ItemViewHolder>() {
            /**
             * If the default code matches no item, no checkbox is ticked and getChecked falls back
             * to the first item.
             */
            private var selectedCode: Int=default
            private val data = mutableListOf<LogoStyle>()
            private var listener: (LogoStyle, Int) -> Unit = { _, _ -> }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.item_logo_style,
                        parent, false
                )
                return ItemViewHolder(view)
            }

            override fun getItemCount(): Int = data.size

            /**
             * The list is appended to, not replaced. Each call fires onChanged and so checkNoData.
             */
            fun addAll(list: List<LogoStyle>) {
                data.addAll(list)
                notifyDataSetChanged()
            }

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                val item = data[position]
                holder.itemView.findViewById<TextView>(R.id.textView).text = item.desc
                holder.itemView.findViewById<CheckBox>(R.id.checkBox).setChecked(selectedCode == item.code)
                // With original 2, any row can be selected. With original 1, tapping a code-2 row
                // only shows the toast and the selection stays the same. notifyDataSetChanged
                // rebinds every row so the previously ticked checkbox clears.
                holder.itemView.setOnClickListener {
                    if (originalCode ==2) {//原样式为三图时可任选
                        selectedCode = item.code
                        notifyDataSetChanged()
                    }else{
                        if (item.code ==2){//不能选三图
                            Toast.makeText(holder.itemView.context,"三图样式封面图请前往PC端操作上传！",Toast.LENGTH_SHORT).show()
                        }else {
                            selectedCode = item.code
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            /**
             * This is a linear scan for the first item whose code equals selectedCode. For
             * example, with codes [0,1,2] and selectedCode 5, it returns the code-0 item.
             */
            fun getChecked(): LogoStyle {
               data.forEach {
                   if (it.code == selectedCode){
                       return it
                   }
               }
                return data[0]
            }
            fun setOnItemClickListener(e: (LogoStyle, Int) -> Unit) {
                listener = e
            }

            fun isEmpty(): Boolean = data.isEmpty()
        }
    }

    /**
     * As a property initializer this is created when the activity is constructed, before onCreate,
     * so it is ready at registration.
     */
    private val mAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            checkNoData()
        }
    }

    /**
     * When the flag is true, the list and error view are hidden behind the spinner and failures go
     * to the embedded error view. When it is false, the current views stay and failures are shown
     * as a toast.
     */
    private fun fetchData(showEmbeddedProgressView: Boolean =false) {
        if (showEmbeddedProgressView) {
            progressBar.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            recyclerView.visibility = View.GONE
        }
        load {
            val user = UserManager(this@LogoStyleActivity).user
            DataRepository.get<ResponseMessage<Meta<List<LogoStyle>>>>(
                    ApiUrl.SERVER + ApiUrl.ARTICLE_CUSTOM_STYLE,
                    object : TypeToken<ResponseMessage<Meta<List<LogoStyle>>>>() {}.type,
                    TreeMap<String, String>().apply {
                        // The access token is sent under the "user" key in a sorted parameter map.
                        put("user", user.accessToken)
                    }
            )
        }.then {
            // On success with null data, addAll is not called, so no onChanged fires and
            // checkNoData does not run. The empty list simply stays visible.
            if (it.state) {
                progressBar.visibility = View.GONE
                errorView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE

                it.data?.let { data ->
                    mAdapter.addAll(data.meta)
                }
            } else {
                if (showEmbeddedProgressView) {
                    progressBar.visibility = View.GONE
                    errorView.visibility = View.VISIBLE
                    errorView.setMessage(it.error.toString())
                }else {
                    toastError(it.error)
                }
            }
        }
    }

    /**
     * A null error falls back to a generic network message. Otherwise the server's description is
     * shown.
     */
    private fun toastError(error: Error?) {
        if (error == null) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, error.description, Toast.LENGTH_SHORT).show()
        }
    }
}
