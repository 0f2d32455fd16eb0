/*
 * Shows the withdrawal rules and fills the threshold amount from the "MONEY" extra into the
 * layout's info text. The back arrow closes the screen.
 */
package com.fenralia.app.appfactory.activity.redenvelopex.ui

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.fenralia.app.appfactory.R
import com.fenralia.app.model.activity.SwipeBackFragmentActivity

class CashRuleActivity:SwipeBackFragmentActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_cash_rule
    }
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val money = intent.getStringExtra("MONEY")
        // Every "#" in the text from the layout is replaced by the amount, so a text of "over #"
        // with MONEY "10.0" becomes "over 10.0".
        findViewById<TextView>(R.id.info).text = findViewById<TextView>(R.id.info).text.toString().replace("#",money!!)
        findViewById<ImageView>(R.id.live_title_back).setOnClickListener { finish() }

    }


}
