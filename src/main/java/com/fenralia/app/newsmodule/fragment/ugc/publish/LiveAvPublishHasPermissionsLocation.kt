package com.fenralia.app.newsmodule.fragment.ugc.publish

import android.content.Intent

import com.baidu.location.BDLocation
import com.fenralia.app.model.interfaces.ILocation
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivity
import com.fenralia.app.newsmodule.fragment.baoliao.activity.REQUEST_CODE

class LiveAvPublishHasPermissionsLocation(private val activity: LiveAvPublishActivity) :
    ILocation {
    /**
     * The location result is not read here; it only gates opening the location picker. Its result
     * arrives with request code REQUEST_CODE.
     */
    override fun onLocation(location: BDLocation) {
        //获取位置
        val intent = Intent(activity, BaoLiaoLocationActivity::class.java)
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * The GPS prompt appears only when GPS is off; a failure with GPS on shows nothing.
     */
    override fun onFail() {
        if (!PermissionUtil.isGpsEnabled(activity)) {
            PermissionUtil.showGPSPop(activity, "定位服务未开启", "请打开GPS定位服务")
        }
    }
}
