/*
 * Starts an activity of the given class with optional extras, either plainly from any Context or
 * from an Activity expecting a result under requestCode.
 */
package com.talberio.assistantwrite.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

fun Context.openActivity(cls: Class<*>, bundle: Bundle?) {
    val intent = Intent()
    intent.setClass(this, cls)
    bundle?.let { intent.putExtras(it) }
    this.startActivity(intent)
}

fun Activity.openActivityForResult(cls: Class<*>, bundle: Bundle?, requestCode: Int) {
    val intent = Intent()
    intent.setClass(this, cls)
    bundle?.let { intent.putExtras(it) }
    this.startActivityForResult(intent, requestCode)
}
