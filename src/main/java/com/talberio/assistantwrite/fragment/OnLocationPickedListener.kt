/*
 * Callback that reports the Baidu map PoiInfo the user picked as a location.
 */
package com.talberio.assistantwrite.fragment

import com.baidu.mapapi.search.core.PoiInfo

interface OnLocationPickedListener {
    fun onPicked(poiInfo: PoiInfo)
}
