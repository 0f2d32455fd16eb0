/*
 * Mutable data class pairing a position with a total page count.
 */
package com.torvarex.project.shanshipin.bean

data class BenchTotal(var position:Int, var totalPage:Int)
