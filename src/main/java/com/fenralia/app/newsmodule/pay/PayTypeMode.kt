/*
 * Holds one payment option: numeric id, type, icon resource id and channel.
 */
package com.fenralia.app.newsmodule.pay

data class PayTypeMode(var id : Int,var type : String,var icoRes : Int,var channel : String)
