/*
 * Holds one video work's fields, which the list adapter displays and copies into ArticleItem
 * before opening playback.
 */
package com.fenralia.app.appfactory.activity.smallvideo

data class MyVideoWorkData
        (
		var id:Long,
		var title:String,
		var tipImage:String,
		var catalogName:String,
		var location:String,
		var author:String,
		var logo:String,
		var duration:String,
		var favorCount_format:Int,
		var status:Int,
		var tipVideoAdress:String
)
