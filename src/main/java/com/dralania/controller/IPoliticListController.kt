/*
 * Contract for loaders that fetch one page of a politics list, report it to a PoliticsListListener
 * and release their work through destory.
 */
package com.dralania.controller

import android.os.Parcelable

interface IPoliticListController :Parcelable{

    fun getPoliticList(operationStatus:String,pageNumber:Int,orderField:String="pushTime",authorId:String?=null,listListener: PoliticsListListener?=null,navId:String?=null,title:String?=null,politic_type: Int = 1)

    fun destory()
}
