package com.talberio.assistantwrite.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.bean.Audio
import com.talberio.assistantwrite.ui.AudioPickActivity
import com.talberio.assistantwrite.viewmodel.ManuscriptViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Must be assigned before first read or access throws.
 */
internal lateinit var mViewModel: ManuscriptViewModel

/**
 * Request code for the audio-picking result.
 */
private const val REQUEST_PICK_AUDIO = 0

/**
 * Body of an audio article: its title and the audio picked from the libraries. Both go into the
 * activity's ManuscriptViewModel (interimTitle and audioId), which the activity watches to enable
 * its next step. AudioPickActivity hands the picked Audio back through EventBus.
 */
class AudioNewsFragment : Fragment() {

    companion object {
        fun newInstance(): AudioNewsFragment = AudioNewsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_audio_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProviders.of(requireActivity()).get(ManuscriptViewModel::class.java)
        val titleView = view.findViewById<EditText>(R.id.audioTitleEditText)
        titleView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val manuscript = mViewModel.getValue() ?: return
                if (manuscript.interimTitle != s.toString()) {
                    manuscript.interimTitle = s.toString()
                    mViewModel.setValue(manuscript)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // A loaded article has its title but no interim title yet: the field starts from it.
        mViewModel.asLiveData().observe(viewLifecycleOwner, Observer { manuscript ->
            manuscript ?: return@Observer
            val title = manuscript.interimTitle ?: manuscript.title
            if (titleView.text.isEmpty() && !title.isNullOrEmpty()) {
                titleView.setText(title)
            }
            if (!manuscript.audioId.isNullOrEmpty() && view.findViewById<TextView>(R.id.audioNameView).text.isEmpty()) {
                view.findViewById<TextView>(R.id.audioNameView).text = "已选择音频"
            }
        })
        view.findViewById<View>(R.id.addAudioView).setOnClickListener {
            startActivityForResult(Intent(requireContext(), AudioPickActivity::class.java), REQUEST_PICK_AUDIO)
        }
    }

    // Registered for the whole life of the fragment: the pick screen posts while this one is
    // stopped behind it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPicked(audio: Audio) {
        val manuscript = mViewModel.getValue() ?: return
        manuscript.audioId = audio.audioId
        mViewModel.setValue(manuscript)
        requireView().findViewById<TextView>(R.id.audioNameView).text =
            if (audio.durationTime.isNullOrEmpty()) audio.title else "${audio.title}  ${audio.durationTime}"
    }
}
