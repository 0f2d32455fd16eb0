/*
 * Declares an interface with no members, implemented by MicroLiveWebViewFragment.
 */
package com.fenralia.app.newsmodule.activity.microlive

interface IMicroLiveX
