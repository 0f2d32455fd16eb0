/*
 * Builds the settings screen from the theme colors in the app configuration, tinting the toolbar,
 * status bar, title and back icon, and wires each row to open another screen or run an action.
 * Clearing the cache walks the internal and external cache directories, deletes their files and
 * then shows a toast. Logging out clears the stored user data through UserManager, sends a local
 * EXIT broadcast and closes the screen.
 */
package com.talberio.user

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.config.AppConfigManager
import com.google.android.material.button.MaterialButton

import java.io.File

class SettingsActivity : AppConvergentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)

        val config = AppConfigManager.getInstance().get()
        // Color.parseColor throws IllegalArgumentException for a string it can't parse, so a
        // malformed theme color makes onCreate fail before any listener is set.
        val color = Color.parseColor(config.theme.color)

        findViewById<FrameLayout>(R.id.toolbar).setBackgroundColor(color)
        window.statusBarColor = color

        val topbarColor = Color.parseColor(config.theme.topbarColor)
        findViewById<TextView>(R.id.titleView).setTextColor(topbarColor)
        findViewById<ImageButton>(R.id.backButton)
            .imageTintList = Utils.getColorStateList(topbarColor)

        findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.pushChannelView).setOnClickListener {
            startActivity(Intent(this, PushChannelActivity::class.java))
        }

        findViewById<TextView>(R.id.clearCacheView).setOnClickListener {
            clearCache()
        }

        findViewById<TextView>(R.id.versionView).setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }

        findViewById<MaterialButton>(R.id.exitLogin).backgroundTintList =
            Utils.getEnabledColorStateList(color, 125)
        findViewById<MaterialButton>(R.id.exitLogin).setOnClickListener {
            // The EXIT broadcast is sent only after UserManager.clear(), so anything reacting to
            // it runs once the stored user data is gone.
            cancelAll()
            UserManager(this).clear()
            val intent = Intent("com.talberio.convergentmedia.EXIT")
            // LocalBroadcastManager delivers only to receivers registered with it inside this app
            // process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            finish()
        }
    }

    private fun clearCache() {
        // The block passed to load deletes both cache trees, and the block after then shows the
        // confirmation toast.
        load(this) {
            delete(cacheDir)
            delete(externalCacheDir)
        } then {
            val toast: Toast = Toast.makeText(this, "清除成功！", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    // Removes the regular files of the tree; directories themselves are kept.
    private fun delete(file: File) {
        if (file.isFile) {
            file.delete()
            return
        }

        // Each child is handled recursively, so nested files at any depth are removed while the
        // folder structure stays as empty directories.
        file.listFiles().forEach { delete(it) }
    }
}
