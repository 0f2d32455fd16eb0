/*
 * Single-method callback for signalling a task notification.
 */
package com.talberio.pickersdk.interfaces

interface NotifyServiceTask {
    fun notifyTask()
}
