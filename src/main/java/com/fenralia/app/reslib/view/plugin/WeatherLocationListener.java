/*
 * Location callback used right after the user grants location permission: a fix makes the owning
 * weather view refetch its weather, and a failed fix does nothing.
 */
package com.fenralia.app.reslib.view.plugin;

import com.baidu.location.BDLocation;
import com.fenralia.app.model.interfaces.ILocation;

class WeatherLocationListener implements ILocation {
    final WeatherPermissionAgree outer;

    WeatherLocationListener(WeatherPermissionAgree weatherPermissionAgree) {
        this.outer = weatherPermissionAgree;
    }

    @Override
    public void onLocation(BDLocation location) {
        outer.weatherView.getWeather();
    }

    @Override
    public void onFail() {

    }
}
