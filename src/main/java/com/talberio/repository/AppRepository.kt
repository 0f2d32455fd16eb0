/*
 * Wraps the app server endpoints. Each method builds its URL from ApiUrl.SERVER plus an endpoint
 * path and passes it to DataRepository.get along with the Gson response type. The anonymous
 * TypeToken subclasses keep generic arguments such as ResponseMessage<AppConfig>, which a plain
 * class literal would lose to erasure.
 */
package com.talberio.repository

import android.content.Context
import com.talberio.repository.model.AppConfig
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.model.SplashAd
import com.talberio.repository.util.ApiUrl
import com.google.gson.reflect.TypeToken
import java.util.TreeMap

object AppRepository{

    fun getConfig(context: Context): ResponseMessage<AppConfig> {
        return DataRepository.get(context, ApiUrl.SERVER + ApiUrl.APP_CONFIG,
                object : TypeToken<ResponseMessage<AppConfig>?>() {}.type)
    }

    /**
     * Makes the same config request through the DataRepository.get overload that takes no Context.
     */
    fun getConfig(): ResponseMessage<AppConfig> {
        return DataRepository.get(ApiUrl.SERVER + ApiUrl.APP_CONFIG,
                object : TypeToken<ResponseMessage<AppConfig>?>() {}.type)
    }

    fun verifyCode(context: Context, mobile: String, type: String): ResponseMessage<Void> {
        // A TreeMap keeps the parameters ordered by key, so mobile always comes before type.
        val param = TreeMap<String, String>()
        param["mobile"] = mobile
        param["type"] = type
        return DataRepository.get(context, ApiUrl.SERVER + ApiUrl.APP_SMS,
                object : TypeToken<ResponseMessage<Void>?>() {}.type, param)
    }

    fun getAd(context: Context): ResponseMessage<SplashAd> {
        return DataRepository.get(context, ApiUrl.SERVER + ApiUrl.APP_SPLASH_AD,
                object : TypeToken<ResponseMessage<SplashAd>?>() {}.type)
    }

    fun getServiceAgreement(): ResponseMessage<Map<String, String>>{
        return DataRepository.get(ApiUrl.SERVER+ApiUrl.SERVICE_AGREEMENT,
                object :TypeToken<ResponseMessage<Map<String, String>>>(){}.type)
    }

}
