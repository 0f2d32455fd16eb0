package com.fenralia.app.model.activity

/** 应用配置 */
data class AppUrlConfig(var appid: String, var tenantId: String, var host: String, var apiVersion: String, var sign: String)
