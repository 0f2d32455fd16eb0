/*
 * Bridges Glide's thumbnail loading and the upload service: the element it creates carries the
 * same id that FileUploadService reports back, so EditorActivity's upload callbacks can later
 * update or remove it.
 */
package com.talberio.tools

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.Gravity
import androidx.core.content.ContextCompat
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.Html
import org.xml.sax.Attributes

/**
 * Inserts a placeholder video for the given id once its thumbnail is ready, then marks it with an
 * uploading overlay.
 */
class EditorActivityInsertVideoCallbacks(val activity: EditorActivity, val id:String) : Html.VideoThumbnailGetter.Callbacks {
  /**
   * Each step looks the editor up again through the activity by its view id; nothing is cached
   * between calls.
   */
  override fun onThumbnailLoaded(drawable: Drawable?) {
    val attributes = AztecAttributes()
    attributes.setValue("id", id)
    attributes.setValue("style", "width:100%;background:#000;")
    // These flags let the upload predicates find this element later by "video" and "uploading".
    attributes.setValue("uploading", "true")
    attributes.setValue("video", "true")
    // The poster is removed by videoUploaded once the upload succeeds.
    attributes.setValue("poster", "file:///android_asset/uploading.webpbp")

    // Insert first, so the id predicate below has an element to match.
    activity.findViewById<AztecText>(R.id.aztecEditor).insertVideo(drawable, attributes)
    Log.v("EditorActivity", "Video attrs:" + attributes)

    // Targets only the element just inserted, by its unique id.
    val predicate = object : AztecText.AttributePredicate {
      override fun matches(attrs: Attributes): Boolean {
        return attrs.getValue("id") == id
      }
    }
    val overlayColor = ContextCompat.getDrawable(activity, R.drawable.uploading)
    activity.findViewById<AztecText>(R.id.aztecEditor).setOverlay(predicate, 0, overlayColor, Gravity.FILL)
    // Reapplies the attributes to the inserted element, and refreshText redraws so the overlay
    // shows.
    activity.findViewById<AztecText>(R.id.aztecEditor).updateElementAttributes(predicate, attributes)
    activity.findViewById<AztecText>(R.id.aztecEditor).refreshText()
  }

  override fun onThumbnailLoading(drawable: Drawable?) {

  }

  /**
   * A failed thumbnail inserts nothing, so later callbacks for this id find no element and are
   * skipped by EditorActivity's id guards.
   */
  override fun onThumbnailFailed() {

  }
}
