/*
 * Shows the weather in a list row and asks it to refresh whenever a WeatherRefreshEvent arrives on
 * the default EventBus.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.eventbus.mdoel.WeatherRefreshEvent
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase
import com.fenralia.app.newsmodule.view.WeatherSetter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 天气
 */
class Component35Holder(itemView: View) : ViewHolderBase(itemView), IEvent {
    var v: WeatherSetter? = null

    init {
        // Registration happens once per holder at construction and lasts until destroy is called.
        EventBus.getDefault().register(this)
    }

    fun setViewHolderData(componentItem: ComponentItem) {
        v = WeatherSetter(itemView)
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWeather(event: WeatherRefreshEvent) {
        // Events that arrive before the first bind are ignored because no WeatherSetter exists
        // yet; each bind replaces it with a new one on the same item view.
        if (v != null) {
            v!!.getWeather()
        }
    }
}
