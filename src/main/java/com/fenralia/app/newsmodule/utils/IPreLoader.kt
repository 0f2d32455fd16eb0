/*
 * Contract for loading one page of a catalog's list by index and size.
 */
package com.fenralia.app.newsmodule.utils

internal interface IPreLoader{
     fun load(catalogId:String,pageIndex:Int,pageSize:Int )
}
