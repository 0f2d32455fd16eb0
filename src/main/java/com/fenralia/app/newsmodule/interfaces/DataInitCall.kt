/*
 * Callback contract that reports a selected position to its implementer.
 */
package com.fenralia.app.newsmodule.interfaces

interface DataInitCall {
    //选择回调
     fun onInitSelect(position:Int)
}
