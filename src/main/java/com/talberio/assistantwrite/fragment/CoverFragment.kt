/*
 * Fills one cover slot, chosen by an index and a width-to-height ratio, using a CoverViewModel
 * shared across the activity. When the view model emits a source URI flagged as automatic, the
 * fragment loads it as a bitmap, crops the centre to the ratio, saves it as a JPEG in the external
 * cache and writes the new URI back under its own index. The same load makes the image clickable
 * to open UCrop at that ratio, and the cropped result from onActivityResult is stored the same
 * way. Each change to the URI list then reloads this slot's image.
 */
package com.talberio.assistantwrite.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.utils.BitmapUtil
import com.talberio.assistantwrite.viewmodel.CoverViewModel
import com.talberio.common.load
import com.talberio.common.then
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class CoverFragment : Fragment() {

    companion object {
        /**
         * Index picks this fragment's entry in the shared URI list; ratio is width divided by
         * height.
         */
        fun newInstance(index: Int, ratio: Float): Fragment {
            return CoverFragment().apply {
                arguments = Bundle().apply {
                    putFloat(ARG_RATIO, ratio)
                    putInt(ARG_INDEX, index)
                }
            }
        }

        private const val ARG_RATIO = "ratio"
        private const val ARG_INDEX = "index"
    }

    private lateinit var viewModel: CoverViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to the activity, so every cover fragment in it shares this view model.
        viewModel = ViewModelProviders.of(requireActivity()).get(CoverViewModel::class.java)
        viewModel.getUri().observe(this, Observer {
            show(it.first, it.second)
        })
        // Reads the view and the arguments, so it relies on the view existing when the list
        // changes.
        viewModel.urisLiveData().observe(this, Observer {
            Glide.with(this)
                .load(it[arguments!!.getInt(ARG_INDEX)])
                .into(view!!.findViewById<ImageView>(R.id.imageView))
        })
    }

    private fun show(uri: Uri?, auto: Boolean) {
        uri ?: return
        // Only automatic emissions trigger a crop; others are ignored.
        if (!auto) return
        Glide.with(this)
            .asBitmap()
            .load(uri)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    val ratio = arguments!!.getFloat(ARG_RATIO)
                    val index = arguments!!.getInt(ARG_INDEX)
                    view!!.findViewById<ImageView>(R.id.imageView)
                        .setOnClickListener {
                            val destinationUri =
                                Uri.fromFile(File(requireContext().externalCacheDir, UUID.randomUUID().toString() + ".jpg"))
                            // The ratio is given against a height of 1, so 1.5 means 3:2.
                            UCrop.of(uri, destinationUri).withAspectRatio(ratio, 1f)
                                .start(requireActivity(), this@CoverFragment)
                        }
                    load(this@CoverFragment, {
                        // 大于等于 8MB 的位图先缩小一半
                        val overLine = bitmap.allocationByteCount >= 2048 * 2048 * 2
                        val scaleBitmap = if (overLine) BitmapUtil.scaleBitmap(bitmap, 0.5f) else bitmap
                        // 裁剪图片
                        val destinationUri =
                            Uri.fromFile(File(requireContext().externalCacheDir, UUID.randomUUID().toString() + ".jpg"))
                        // 长宽比不大于我们需要的比例，需要裁剪上下
                        if (scaleBitmap.width.toFloat() / scaleBitmap.height <= ratio) {
                            val height = (scaleBitmap.width / ratio).toInt()
                            val width = (height * ratio).toInt()
                            Bitmap.createBitmap(
                                scaleBitmap,
                                (scaleBitmap.width - width) / 2,
                                (scaleBitmap.height - height) / 2,
                                width,
                                height
                            ).apply {
                                FileOutputStream(destinationUri.path).use {
                                    compress(Bitmap.CompressFormat.JPEG, 100, it)
                                }
                            }
                        } else { // 短边裁剪左右
                            // For example, 2000x1500 with ratio 1.0 gives width 1500 and height
                            // 1500, offset (250, 0).
                            val width = (scaleBitmap.height * ratio).toInt()
                            val height = (width / ratio).toInt()
                            Bitmap.createBitmap(
                                scaleBitmap,
                                (scaleBitmap.width - width) / 2,
                                (scaleBitmap.height - height) / 2,
                                width,
                                height
                            ).apply {
                                FileOutputStream(destinationUri.path).use {
                                    compress(Bitmap.CompressFormat.JPEG, 100, it)
                                }
                            }
                        }
                        // This saved file's URI is the block's result, which then passes on as it.
                        destinationUri
                    }).then {
                        viewModel.setUri(index, it)
                    }
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cover_sheet, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed crops leave the stored URI unchanged.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // Stored under the same index as the automatic crop, so a manual crop replaces it.
            viewModel.setUri(arguments!!.getInt(ARG_INDEX), UCrop.getOutput(data!!)!!)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
