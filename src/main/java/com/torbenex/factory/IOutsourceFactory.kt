/*
 * Declares one hook through which an implementer supplies its intercept View.
 */
package com.torbenex.factory

import android.view.View

interface IOutsourceFactory {

    fun getInterceptView(): View;
}
