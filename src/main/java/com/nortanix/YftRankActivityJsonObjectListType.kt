/*
 * Gson TypeToken subclass that captures the generic type ArrayList<JsonObject>.
 */
package com.nortanix

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class YftRankActivityJsonObjectListType internal constructor() : TypeToken<ArrayList<JsonObject>>()
