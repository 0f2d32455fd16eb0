/*
 * Declares WebViewVideoPlay as an empty class with no members.
 */
package com.fenralia.app.model.view

class WebViewVideoPlay
