/*
 * Declares a single destroy hook that holders implement to release resources.
 */
package com.fenralia.app.newsmodule.adaptor.component

interface IEvent {
    fun destroy()
}
