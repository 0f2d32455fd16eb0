/*
 * Builder collects the media type, the maximum count, the request code and an optional
 * preselection. build() then at once starts SinglePickerActivity for a result from the builder's
 * activity. obtainResult reads the "media" list from the returned intent.
 */
package com.talberio.assistantwrite.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talberio.assistantwrite.fragment.SinglePickerActivity
import com.zalsatia.photo.manager.bean.Media

/**
 * Opens SinglePickerActivity for local or library media and reads back what was picked.
 */
class MediaSelector private constructor(builder: Builder) {

    init {
        val intent = Intent(builder.activity, SinglePickerActivity::class.java)
        intent.putExtras(Bundle().apply {
            putBoolean("netMaterial", true)
            putInt("media_type", builder.mediaType)
            putInt("max", builder.max)
            // The preselection is copied into an ArrayList, the type the bundle takes for
            // parcelable lists; without a preselection, no key is put.
            builder.selected?.let { putParcelableArrayList("selectedMediaList", ArrayList(it)) }
        })
        builder.activity.startActivityForResult(intent, builder.requestCode)
    }

    class Builder(internal val activity: Activity) {
        internal var mediaType = Media.IMAGE
        internal var max = 1
        /**
         * Defaults are Media.IMAGE, one item and request code 0.
         */
        internal var requestCode = 0
        internal var selected: List<Media>? = null

        fun mediaType(type: Int) = apply { mediaType = type }

        fun max(max: Int) = apply { this.max = max }

        fun selected(list: List<Media>) = apply { selected = list }

        fun forResult(requestCode: Int) = apply { this.requestCode = requestCode }

        fun build() = MediaSelector(this)
    }

    companion object {
        /**
         * The picked media, or null when the picker returned nothing.
         */
        fun obtainResult(data: Intent?): List<Media>? = data?.getParcelableArrayListExtra("media")
    }
}
