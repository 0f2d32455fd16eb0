/*
 * Lets the user pick one audio from two library tabs and hands it back through EventBus. onCreate
 * themes the status bar and top bar from AppConfigManager, but the tab highlight colors come from
 * a color resource, and each fragment gets an extra argument of 1. onSelected stores the latest
 * choice in audio. The preview action opens AudioPreviewActivity with that audio's url and title.
 * The done button posts the audio to the default EventBus and closes the screen. While nothing has
 * been chosen, both actions only show a toast.
 */
package com.talberio.assistantwrite.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.bean.Audio
import com.talberio.assistantwrite.fragment.AudioLibraryFragment
import com.talberio.assistantwrite.fragment.OnAudioSelectListener
import com.talberio.config.AppConfigManager
import com.talberio.repository.util.ApiUrl
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus

class AudioPickActivity : AppCompatActivity(), OnAudioSelectListener {

    /**
     * Holds the latest audio passed to onSelected. It is null until a selection arrives, and both
     * buttons check it before acting. Each new call replaces the previous value, so only one audio
     * is kept at a time.
     */
    private var audio: Audio? = null

    companion object {
        /**
         * Builds the same two pages at index 0 and 1. Each fragment is created with the extra
         * argument 1, which AudioLibraryFragment receives along with the index and URL.
         */
        private class FragmentAdapter(ft: FragmentManager) : FragmentStatePagerAdapter(ft) {
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> {
                    AudioLibraryFragment.newInstance(position, ApiUrl.SERVER + ApiUrl.AUDIO_LIBRARY, 1)
                }
                1 -> {
                    AudioLibraryFragment.newInstance(position, ApiUrl.SERVER + ApiUrl.VMS_AUDIO_LIBRARY, 1)
                }
                else -> {
                    AudioLibraryFragment.newInstance(position, ApiUrl.SERVER + ApiUrl.AUDIO_LIBRARY, 1)
                }
            }

            override fun getPageTitle(position: Int): CharSequence = when (position) {
                0 -> {
                    "素材库"
                }
                1 -> {
                    "VMS音频库"
                }
                else -> {
                    ""
                }
            }

            override fun getCount(): Int = 2
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_pick)

        val config = AppConfigManager.getInstance().get()
        val primary = Color.parseColor(config.theme.color)
        window.statusBarColor = primary
        // The tab indicator and selected text color come from the picker button color resource
        // rather than the theme. This matches the done button, which is tinted with the same
        // resource below.
        findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(resources.getColor(R.color.assistant_picker_button_on))
        findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(Color.parseColor("#999999"),resources.getColor(R.color.assistant_picker_button_on))
        val topBar = Color.parseColor(config.theme.topbarColor)
        findViewById<LinearLayout>(R.id.topBarLayout).setBackgroundColor(primary)
        findViewById<TextView>(R.id.back).setTextColor(topBar)
        findViewById<TextView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<com.google.android.material.button.MaterialButton>(R.id.selected_button).text = "完成"
        findViewById<TextView>(R.id.titleTextView).text = "音频素材库"
        findViewById<TextView>(R.id.titleTextView).setTextColor(topBar)
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<ViewPager>(R.id.viewPager).currentItem = tab.position
            }


        })
        findViewById<ViewPager>(R.id.viewPager).adapter = FragmentAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
        // Opens AudioPreviewActivity with the chosen audio's viewAudioUrl and title, passed as the
        // extras url and title. With no selection it only shows a short toast.
        findViewById<TextView>(R.id.previewImages).setOnClickListener {
            if (audio == null) {
                val toast = Toast.makeText(this, "未选择任何内容！", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            val intent = Intent(this, AudioPreviewActivity::class.java)
            intent.putExtra("url", audio!!.viewAudioUrl)
            intent.putExtra("title", audio!!.title)
            startActivity(intent)
        }
        findViewById<com.google.android.material.button.MaterialButton>(R.id.selected_button).background.setTint(
            resources.getColor(R.color.assistant_picker_button_on)
        )
        findViewById<com.google.android.material.button.MaterialButton>(R.id.selected_button).setOnClickListener {
            if (audio == null) {
                val toast = Toast.makeText(this, "未选择任何内容！", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            // Posts the Audio object itself to the default EventBus, so any subscriber registered
            // for Audio receives it, then finishes this screen.
            EventBus.getDefault().post(audio)
            finish()
        }
    }

    /**
     * Called through OnAudioSelectListener. It only records the choice and changes nothing on
     * screen, so the user still confirms with the done button.
     */
    override fun onSelected(audio: Audio) {
        this.audio = audio
    }
}
