/*
 * Shows the logged-in user's followed public accounts as a horizontal list, or a prompt view when
 * the user is logged out or follows none. The holder registers itself on EventBus when it is built
 * and reloads on AttentionEvent and LoginEvent, so destroy() must be called to unregister it.
 * getData chooses a branch by login state and enqueues a Retrofit call with this holder as the
 * callback. onResponse parses the body with Gson and refills the shared adapter.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.nav2.startActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.activity.XSubscribeMoreActivity
import com.lanmelor.controler.AttentionEvent
import com.lanmelor.model.attentionlist.PublicNumber
import com.lanmelor.model.attentionlist.PublicNumberList

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Component49Holder(itemView: View) : RecyclerView.ViewHolder(itemView),
    Callback<JSONObject>, IEvent {

    val empty: View = itemView.findViewById(R.id.empty)

    val attentionList: View = itemView.findViewById(R.id.attentionList)

    val mRecyclerView: RecyclerView = itemView.findViewById(R.id.mRecyclerView);

    /**
     * Its text is reused as the "title" extra when the logged-out prompt is tapped.
     */
    protected var emptyMore: TextView = itemView.findViewById(R.id.tv_more)

    val adapter = SpiderAdapter(itemView.context)

    var holder: XAbsComponentHolder? = null

    /**
     * The isRegistered check matters because EventBus throws if the same subscriber registers
     * twice. Once registered, the holder stays referenced by EventBus until destroy().
     */
    init {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The header's "more" click opens XSubscribeMoreActivity with the header title as the
        // "title" extra.
        holder = object : XAbsComponentHolder(itemView) {
            override fun onClick(v: View) {
                val intent = Intent(itemView.context, XSubscribeMoreActivity::class.java)
                intent.putExtra("title", titleMoreTv.text)
                itemView.context.startActivity(intent)
            }

            override fun isDetail(): Boolean {
                return false
            }
        }
    }

    /**
     * Every bind resets the layout manager and adapter and starts a new network request.
     */
    fun setViewHolderData(componentItem: ComponentItem) {
        holder?.setComponent(componentItem)
        mRecyclerView.layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.adapter = adapter
        getData()
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, so getData can change view visibility
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun attention(event: AttentionEvent) {
        Log.e("AAAAAXXXXX", "attention " + System.currentTimeMillis() + " " + this.hashCode())
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent?) {
        //登录状态改变，重新刷新数据
        getData()
    }

    override fun destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Logged out: the list is hidden and the prompt is shown without any request. Logged in: the
     * list is shown first, and the access token is sent as the only query parameter.
     */
    private fun getData() {
        val mUserInfo = UserInfo.getUserInfo(itemView.context)
        if (!mUserInfo.isLogin) {
            //需要登录
            attentionList.visibility = View.GONE
            empty.visibility = View.VISIBLE
            empty?.setOnClickListener {
                val intent = Intent(itemView.context, XSubscribeMoreActivity::class.java)
                intent.putExtra("title", emptyMore!!.text)
                itemView.context.startActivity(intent)
            }
        } else {
            val map: MutableMap<String, String> = HashMap()
            map["access_token"] = mUserInfo.access_token

            attentionList.visibility = View.VISIBLE
            empty.visibility = View.GONE
            DataInvokeUtil.getLanmeLorApi()
                .getMyAttentionPublicNumberList(map).enqueue(this)
        }
    }

    /**
     * A null body returns early, leaving the list and its visibility as they were.
     */
    override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
        if(response.body() == null) return
        itemView.post {
            val list =
                Gson().fromJson(response.body()!!.toString(), PublicNumberList::class.java)
            // The list is cleared before refilling. If data or meta is null, nothing is added, and
            // the empty branch below runs.
            adapter.data.clear()
            list.data?.meta?.forEach {
                adapter.data.add(it as PublicNumber)
            }
            adapter.notifyDataSetChanged()
            // The empty view's click is replaced here by one that starts the activity by class
            // name, without a title extra.
            if (adapter.data.size == 0) {
                attentionList.visibility = View.GONE
                empty.visibility = View.VISIBLE
                empty.setOnClickListener {
                    itemView.context.startActivity(XSubscribeMoreActivity::class.java.name)
                }
            }
        }
    }

    /**
     * A failed request changes nothing, so the previously shown state remains.
     */
    override fun onFailure(call: Call<JSONObject>, t: Throwable) {
    }
}
