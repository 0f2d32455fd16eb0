/*
 * Captures the generic List<ThemeMeta> type so Gson can deserialize theme arrays.
 */
package com.fenralia.app.appfactory.activity.setting.theme

import com.google.gson.reflect.TypeToken
import com.fenralia.app.appfactory.activity.home.theme.ThemeMeta

class MetaListType:TypeToken<List<ThemeMeta>>()
