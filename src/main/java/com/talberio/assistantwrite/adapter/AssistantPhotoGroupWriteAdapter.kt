/*
 * Shows an editable list of uploaded photos, each row with an image, a caption field and buttons
 * to move it up, move it down or delete it. The adapter itself is the click listener for every row
 * control. Each binding stores the row's position in the view tags, and onClick reads it back to
 * act on uploadMedias. Image clicks go to replaceListener as a re-upload when the item's status is
 * ERROR and as an upload otherwise, and deletions also notify it. Caption edits are written
 * straight back into the item's describe field by a per-row TextWatcher.
 */
package com.talberio.assistantwrite.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.bean.UploadMedia
import com.talberio.assistantwrite.interfaces.PhotoAdapterListener

import java.util.Collections

class AssistantPhotoGroupWriteAdapter(private val context: Context, private val replaceListener: PhotoAdapterListener):
  androidx.recyclerview.widget.RecyclerView.Adapter<AssistantPhotoGroupWriteAdapter.MyHolder>(), View.OnClickListener {
  /**
   * Backing list, changed in place by moves, deletes and caption typing; assigning a new list does
   * not notify the adapter.
   */
  var uploadMedias: MutableList<UploadMedia> = mutableListOf()

  class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.image) as ImageView
    val moveUpward: View = itemView.findViewById (R.id.moveUpward) as View
    val moveDown: View = itemView.findViewById (R.id.moveDown) as View
    val delete: View = itemView.findViewById (R.id.delete) as View
    val describe: EditText = itemView.findViewById (R.id.describe) as EditText
    val title: TextView = itemView.findViewById (R.id.title) as TextView
  }

  /**
   * Loaded once per adapter and used as both placeholder and error image for items whose status is
   * neither ERROR nor UPLOADING.
   */
  val holderDrawable: Drawable = context.resources.getDrawable(R.mipmap.ic_image_placeholder)
  val uploadDrawable: Drawable = context.resources.getDrawable(R.mipmap.upload_placeholder)
  val errorDrawable: Drawable = context.resources.getDrawable(R.mipmap.upload_error)


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {

    return MyHolder(LayoutInflater.from(context).inflate(R.layout.assistant_write_photo_item, parent, false))
  }

  override fun getItemCount(): Int {
    return uploadMedias.size
  }

  override fun onClick(v: View?) {
    if(v != null && v.id ==  R.id.image) {
      // The image keeps its row position under a keyed tag set in onBindViewHolder, not in its
      // plain tag.
      val intValue = v.getTag (R.id.tag_image_view) as Int
      if(uploadMedias[intValue].status == UploadMedia.Status.ERROR) {
        replaceListener.onReUpload(uploadMedias[intValue])
      } else {
        replaceListener.onUploadMedia(uploadMedias[intValue])
      }
    } else {
      // The move and delete buttons keep the row position in their plain tag.
      val position = v?.tag as Int
      when (v!!.id) {
        R.id.moveUpward -> {
          // The top row cannot move up. Example: at position 2, rows 1 and 2 swap, the move is
          // animated from 2 to 1, and both rows rebind so their tags hold 1 and 2 again.
          if (position > 0) {
            Collections.swap (uploadMedias, position - 1, position)
            notifyItemMoved (position, position - 1)
            notifyItemRangeChanged (position - 1, 2)
          }
        }
        R.id.moveDown -> {
          // The last row cannot move down; otherwise rows position and position + 1 swap and both
          // rebind so their tags match.
          if (position < uploadMedias.size - 1) {
            Collections.swap (uploadMedias, position, position + 1)
            notifyItemMoved (position, position + 1)
            notifyItemRangeChanged (position, 2)
          }
        }
        R.id.delete -> {
          uploadMedias.removeAt (position)
          notifyItemRemoved (position)
          // Rebind every shifted item so its stored position tag stays valid
          notifyItemRangeChanged(position, uploadMedias.size - position)
          replaceListener.onDelete()
        }
      }
    }
  }

  override fun onBindViewHolder(holder: MyHolder, position: Int) {
    // The position is kept in the view tags so the shared click listener can find the item
    holder.image.setTag(R.id.tag_image_view,position)
    holder.moveUpward.setTag (position)
    holder.moveDown.setTag (position)
    holder.delete.setTag (position)
    holder.image.setOnClickListener(this)
    holder.moveUpward.setOnClickListener(this)
    holder.moveDown.setOnClickListener(this)
    holder.delete.setOnClickListener(this)
    // Placeholder and error image both reflect upload status: the error image while ERROR, the
    // upload image while UPLOADING, the generic one otherwise.
    val options = RequestOptions()
    val error= if(uploadMedias[position].status== UploadMedia.Status.ERROR) {
      options.error (errorDrawable).placeholder(errorDrawable)
    }else if(uploadMedias[position].status == UploadMedia.Status.UPLOADING) {
      options.error (uploadDrawable).placeholder(uploadDrawable)
    }else{
      options.error(holderDrawable).placeholder(holderDrawable)
    }
    Glide.with(context).load(uploadMedias[position].fileUrl).apply(error)
      .into(holder.image)

    // The previous watcher, stored in the field's tag, is detached before setText. Otherwise
    // filling in this item's caption would fire it and write the text into the item this recycled
    // view showed before.
    if(holder.describe.tag is TextWatcher) {
      holder.describe.removeTextChangedListener(holder.describe.tag as TextWatcher)
    }
    holder.describe.setText(uploadMedias[position].describe)
    // The title shows only while the caption is empty, and the watcher keeps this rule while the
    // user types.
    if(TextUtils.isEmpty(holder.describe.text)) {
      holder.title.visibility = View.VISIBLE
    } else {
      holder.title.visibility = View.GONE
    }
    val watcher= object:TextWatcher{
      override fun afterTextChanged(s: Editable?) {
        // Writes to the item at the position captured when the row was bound. Moves and deletes
        // rebind the shifted rows, which replaces this watcher with one holding the new position.
        uploadMedias[position].describe = s.toString()
        if(TextUtils.isEmpty(holder.describe.text)) {
          holder.title.visibility = View.VISIBLE
        } else {
          holder.title.visibility = View.GONE
        }
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

      }

    }
    holder.describe.addTextChangedListener(watcher)
    // Stored so the next bind of this recycled view can remove it first.
    holder.describe.tag = watcher
  }
}
