/*
 * Location callback used when location permission is already held: a fix makes the owning weather
 * view refetch its weather, and a failed fix shows a GPS prompt to the user only when GPS is
 * switched off.
 */
package com.fenralia.app.reslib.view.plugin;

import com.baidu.location.BDLocation;
import com.fenralia.app.model.interfaces.ILocation;
import com.fenralia.app.model.interfaces.PermissionUtil;

class WeatherLocationFallbackListener implements ILocation {
    final WeatherPermissionAgree outer;

    WeatherLocationFallbackListener(WeatherPermissionAgree weatherPermissionAgree) {
        this.outer = weatherPermissionAgree;
    }

    @Override
    public void onLocation(BDLocation location) {
        outer.weatherView.getWeather();
    }

    @Override
    public void onFail() {
        if (!PermissionUtil.INSTANCE.isGpsEnabled(outer.weatherView.getContext())) {
            PermissionUtil.INSTANCE.showGPSPop(outer.weatherView.getContext(), "定位服务未开启", "请打开GPS定位服务");
        }
    }
}
