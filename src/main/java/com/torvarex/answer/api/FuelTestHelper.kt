package com.torvarex.answer.api

/**
 * Base path of the Q&A module's plain HTTP requests; initFuel sets it before the data invoker is
 * built.
 */
object FuelTestHelper {

    /**
     * Empty until initFuel runs, so paths built earlier lack the base.
     */
    @JvmStatic
    var basePath: String = ""

    @JvmStatic
    fun initFuel(basePath: String) {
        this.basePath = basePath
    }
}
