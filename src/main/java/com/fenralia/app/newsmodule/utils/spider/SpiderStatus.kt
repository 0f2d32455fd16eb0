/*
 * Pairs a nullable id with a boolean status, compared by value.
 */
package com.fenralia.app.newsmodule.utils.spider

/**
 * Both fields are var, so hashCode changes after mutation.
 */
data class SpiderStatus(var id:String?,var status:Boolean)
