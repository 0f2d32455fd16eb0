/*
 * Declares one no-argument refresh callback for implementing classes.
 */
package com.fenralia.app.newsmodule.adaptor.basenews

interface IAdapterRefresh {
    fun refresh();
}
