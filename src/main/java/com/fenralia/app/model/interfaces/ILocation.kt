/*
 * Callback that receives a Baidu BDLocation on success, or calls onFail without arguments.
 */
package com.fenralia.app.model.interfaces

import com.baidu.location.BDLocation

/**
 * 定位接口
 */
interface ILocation {
    fun onLocation(location: BDLocation)

    fun onFail()
}
