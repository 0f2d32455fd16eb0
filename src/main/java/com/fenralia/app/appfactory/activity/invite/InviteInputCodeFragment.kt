/*
 * Lets the user enter an inviter's invitation code, or shows the code already on record.
 * onCreateView reads the stored user info, pulls inviterinvitationCode out of JSON nested inside
 * its originData, and passes it to setData. setData shows either the input layout or the info
 * layout. In input mode, taps on submit send the token, user id and typed code through an
 * InvitationCodeDataInvoker built with this fragment as its callback. When the reply comes back
 * through success with a true state, the view switches to info mode and the login info is
 * refreshed.
 */
package com.fenralia.app.appfactory.activity.invite

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.quaroTo.ReportManager
import com.jakewharton.rxbinding2.view.RxView
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.InvitationCodeDataInvoker
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.user.controller.SignInController
import com.fenralia.app.user.model.UserInfo

import java.util.concurrent.TimeUnit

import org.json.JSONObject

class InviteInputCodeFragment: Fragment(),DataInvokeCallBack<BaseMessageReciver> {
    lateinit var rootView: View
    var submit: Button?=null
    var inviteCode: TextView? = null
    var invitationCodeDataInvoker: InvitationCodeDataInvoker? = null
    var codeTextView: TextView? = null
    var isWorking = false
    var inputLayout:View?=null
    var codeInfoLayout:View?=null
    /**
     * Assigned in onCreateView and read later by the submit handler and by success, so neither may
     * run before the view is created.
     */
    lateinit var userInfo:UserInfo
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView=inflater.inflate(R.layout.fragment_invite_input_code,container,false)
        submit=rootView.findViewById(R.id.submit)
        inviteCode=rootView.findViewById(R.id.inviteCode)
        inputLayout=rootView.findViewById(R.id.inputLayout)
        codeInfoLayout=rootView.findViewById(R.id.codeInfoLayout)
        inviteCode?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // Keeps submit enabled only while the field holds text, so clearing the last character
            // disables it again.
            override fun afterTextChanged(s: Editable?) {
                if(inviteCode!!.text.toString().isNotEmpty()){
                    submit?.isEnabled=true
                }else{
                    submit?.isEnabled=false

                }
            }
        })
        userInfo=UserInfo.getUserInfo(requireContext())
        var originInfo=userInfo.originData
        // The stored data is JSON whose originData value is itself a JSON string. Only the inner
        // parse is guarded: if it fails, the code falls back to empty, and a missing key also
        // yields empty, so both cases lead to input mode.
        var origin=JSONObject(originInfo).optString("originData")
        val inviterinvitationCode=try {
             JSONObject(origin).optString("inviterinvitationCode")
        } catch (e: Exception) {
            ""
        }
        val hasInput=!TextUtils.isEmpty(inviterinvitationCode)
        setData(hasInput,inviterinvitationCode)
        return rootView
    }
    @SuppressLint("SetTextI18n")
    fun setData(hasInput:Boolean,inviterinvitationCode:String){
        val hischeckAndroid = ContextCompat.getColor(requireContext(), R.color.style_blue)
        if(hasInput){
            inputLayout?.visibility=View.GONE
            codeInfoLayout?.visibility=View.VISIBLE
            val goToInvite=rootView.findViewById<TextView>(R.id.goToInvite)
            goToInvite.setTextColor(hischeckAndroid)
            goToInvite.setOnClickListener {
                (activity as InviteActivity).goInvite()
            }
            codeTextView=rootView.findViewById(R.id.codeTextView)
            codeTextView?.text="已输入邀请码： ${inviterinvitationCode}"

        }else{
            invitationCodeDataInvoker=InvitationCodeDataInvoker(this)
            // The button background is expected to be a GradientDrawable, which is tinted with the
            // same blue as the invite link.
            val drawable = submit?.background as GradientDrawable
            drawable.setColor(hischeckAndroid)
            // throttleFirst passes the first tap and drops any further taps within the next two
            // seconds, so a double tap sends one request.
            RxView.clicks(submit!!)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe {
                        invitationCodeDataInvoker?.invitationCode(userInfo.token,userInfo.userid, inviteCode!!.text.toString())
                    }
        }
        // Runs in both modes, so in input mode the reported code is empty.
        ReportManager.getInstance().new_invite_code("邀请码","邀请码",inviterinvitationCode)
    }
    override fun success(data: BaseMessageReciver) {
        // On a true state the typed text becomes the shown code, and login info is refreshed with
        // the same token, user id and platform. Otherwise the server's message is shown as a
        // toast.
        if(data.state){
            setData(true, inviteCode!!.text.toString())
            SignInController().refreshLoginInfo(userInfo.token,userInfo.userid,userInfo.platform,false,null)
        }else{
            Toast.makeText(requireContext(), data.message, Toast.LENGTH_SHORT).show()
        }
    }
    override fun fault(data: Any?) {

    }
}
