/*
 * Combines progress and response callbacks into one type, which UFile forwards its events to.
 */
package com.talberio.assistantwrite.interfaces

interface UploadListener : ProgressListener, OnResponseListener
