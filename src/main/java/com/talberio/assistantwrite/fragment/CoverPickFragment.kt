/*
 * Lets the user choose one cover image and shares the choice through the activity's
 * CoverViewModel. Tapping the add button, or the image once one is shown, opens
 * SinglePickerActivity. onActivityResult turns the first returned Media into a Uri and stores it
 * in the view model. The observer registered in onAttach then loads that Uri into the image view
 * with Glide and hides the add button.
 */
package com.talberio.assistantwrite.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.utils.MediaSelector
import com.talberio.assistantwrite.viewmodel.CoverViewModel
import com.talberio.config.AppConfigManager
import com.zalsatia.photo.manager.bean.Media
import kotlinx.android.synthetic.main.fragment_cover_pick.*
import java.io.File

class CoverPickFragment : Fragment() {
    private lateinit var viewModel: CoverViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is scoped to the activity, so other fragments of the same activity read
        // and write the same cover Uri.
        viewModel = ViewModelProviders.of(requireActivity()).get(CoverViewModel::class.java)
        // The LiveData holds a pair, and only its first element is loaded as the image; a null
        // value is ignored.
        viewModel.getUri().observe(this, Observer {
            it?.let {
                Glide.with(requireActivity()).load(it.first).into(imageView)
                addImage.visibility = View.GONE
                imageView.setOnClickListener { pickImage() }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cover_pick, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppConfigManager.getInstance().get()
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_add_circle)
        // Tints the add icon before placing it at the start of the button text.
        drawable?.setTint(Color.parseColor("#3699FF"))
        addImage.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        addImage.setOnClickListener { pickImage() }
    }

    companion object {
        /**
         * Lets onActivityResult tell this picker's result apart from other requests.
         */
        private const val PICK_COVER_IMAGE = 996
    }

    private fun pickImage() {
        val intent = Intent(context, SinglePickerActivity::class.java)
        // The extras ask the picker to offer network material and images only, and to allow at
        // most one item.
        intent.putExtras(Bundle().apply {
            putBoolean("netMaterial", true)
            putInt("media_type", Media.IMAGE)
            putInt("max", 1)
        })
        startActivityForResult(intent, PICK_COVER_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_COVER_IMAGE) {
            val list = MediaSelector.obtainResult(data)
            if (!list.isNullOrEmpty()) {
                // Only the first item is used, which fits the limit of one item.
                val media = list[0]
                // 12110 marks a locally picked file; anything else is network material
                if (resultCode == 12110) {
                    viewModel.setUri(Uri.fromFile(File(media.path)))
                } else {
                    viewModel.setUri(Uri.parse(media.netMedia.logo))
                }
            }
        } else {
            // Results for other request codes get the default handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
