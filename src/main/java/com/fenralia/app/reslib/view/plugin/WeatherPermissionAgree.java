/*
 * Handles location-permission results for a weather view. A fresh grant and an already-held
 * permission both start a location request. They differ only in the listener that receives the
 * result, and a refusal does nothing.
 */
package com.fenralia.app.reslib.view.plugin;

import com.fenralia.app.model.interfaces.IPermissionsAgree;
import com.fenralia.app.model.interfaces.PermissionUtil;

class WeatherPermissionAgree implements IPermissionsAgree {
    final WeatherView weatherView;

    WeatherPermissionAgree(WeatherView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public void onAgree() {

        PermissionUtil.INSTANCE.getLocation(weatherView.getContext(), new WeatherLocationListener(this));
    }

    @Override
    public void onRefuse() {

    }

    @Override
    public void hasPermissions() {
        // Unlike onAgree, this listener also checks GPS on failure and shows a prompt when it is
        // off.
        PermissionUtil.INSTANCE.getLocation(weatherView.getContext(), new WeatherLocationFallbackListener(this));
    }
}
