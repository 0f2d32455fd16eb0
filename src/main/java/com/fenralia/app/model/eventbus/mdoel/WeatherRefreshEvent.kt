/*
 * Holds no data; an instance signals a weather refresh by its type.
 */
package com.fenralia.app.model.eventbus.mdoel

class WeatherRefreshEvent
