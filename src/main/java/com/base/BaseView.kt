/*
 * View contract that receives its presenter through setPresenter, typed by the presenter kind.
 */
package com.base

interface BaseView<T : BasePresenter?> {
    /**
     * set presenter
     */
    fun setPresenter(presenter: T)
}
