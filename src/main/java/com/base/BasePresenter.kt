/*
 * Base presenter contract with one start() entry point, which refresh presenters extend.
 */
package com.base

interface BasePresenter {
    fun start()
}
