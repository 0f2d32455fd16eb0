/*
 * Displays one remote image under a themed toolbar, loading it with Glide from the "url" extra;
 * the back button closes the screen.
 */
package com.talberio.user

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.config.AppConfigManager

class OfficialLetterActivity : AppConvergentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_official_letter)
        val config = AppConfigManager.getInstance().get()
        val bgColor = Color.parseColor(config.theme.color)
        findViewById<LinearLayout>(R.id.toolbar).setBackgroundColor(bgColor)
        window.statusBarColor = bgColor
        val topbarColor = Color.parseColor(config.theme.topbarColor)
        findViewById<TextView>(R.id.titleView).setTextColor(topbarColor)
        findViewById<ImageView>(R.id.backButton).imageTintList = Utils.getColorStateList(topbarColor)
        findViewById<ImageView>(R.id.backButton).setOnClickListener { finish() }

        // The same default drawable is set for both the loading state and a failed load.
        val options = RequestOptions()
        options.placeholder(R.drawable.ic_image_default)
        options.error(R.drawable.ic_image_default)

        // Glide.with(this) ties the request to this activity's lifecycle, so the load is cancelled
        // when the activity is destroyed.
        Glide.with(this)
                .load(intent.getStringExtra("url"))
                .apply(options)
                .into(findViewById<ImageView>(R.id.imageView))
    }

}
