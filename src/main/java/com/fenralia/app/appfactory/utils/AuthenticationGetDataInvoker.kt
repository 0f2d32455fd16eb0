/*
 * Asks the server for a new picture captcha for this device through DataInvokeUtil. The reply goes
 * as a BaseMessageReciver to the callback wrapped in init, so getAuthentication can be called as
 * soon as the object exists.
 */
package com.fenralia.app.appfactory.utils

import android.content.Context

import com.fenralia.app.model.BaseDataReciverHandler
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.utils.BaseDataInvoker
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.DeviceInfo

class AuthenticationGetDataInvoker(callBack: DataInvokeCallBack<BaseMessageReciver>) :
    BaseDataInvoker<BaseMessageReciver>() {

    init {
        dataReciver = BaseDataReciverHandler(callBack)
    }


   fun getAuthentication(context: Context) {
       DataInvokeUtil.getPictureCaptcha(
            DeviceInfo.getDeviceInfo(context).deviceInfo4Server,
            dataReciver, BaseMessageReciver()
        )
    }
}
