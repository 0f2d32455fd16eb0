/*
 * Template for app screens. onCreate sets the layout, loads AppConfig, derives the theme colors
 * and colors the status bar. It then calls the subclass hooks in a fixed order: initBundleData,
 * initTheme, initViewData, setEspecial. As a result, extras, config and both colors are already
 * set when each hook runs. The class also provides one progress dialog that is built on first use.
 */
package com.talberio.assistantwrite.ui

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import cc.cloudist.acplibrary.ACProgressFlower
import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.config.AppConfigManager
import com.talberio.repository.model.AppConfig

abstract class BaseActivity : AppConvergentActivity(){
    var extras: Bundle? = null
    var config: AppConfig?= null
    /**
     * Built on the first showDialog call and reused after that.
     */
    var dialog: Dialog? = null

    //用于页面主题，跟appconfig相关
    var color: Int = 0//这是背景色
    var topBarTextColor: Int = 0//这里文字色

    abstract fun setLayoutResId(): Int
    /**
     * 处理上一个Activity传过来的数据
     */
    abstract fun initBundleData()

    abstract fun initTheme()

    /**
     * 数据初始化("视图操作")
     */
    abstract fun initViewData()

    open fun setEspecial() {}

    open fun setStatusBarColor() {
        window.statusBarColor = color
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subclass supplies the layout, so it is inflated before any hook looks up views.
        setContentView(setLayoutResId())
        config = AppConfigManager.getInstance().get()
        color = Color.parseColor(config?.theme?.color)
        // A missing or empty topbarColor falls back to white. The background color in the line
        // above has no such fallback.
        topBarTextColor = if (config?.theme?.topbarColor.isNullOrEmpty()) Color.WHITE else Color.parseColor(config?.theme?.topbarColor)
        setStatusBarColor()
        extras = intent.extras

        initBundleData()
        initTheme()
        initViewData()
        setEspecial()
    }
    open fun refreshStatusView(){

    }

    fun getColorStateList():ColorStateList{
        return Utils.getEnabledColorStateList(topBarTextColor, 153)//60% 153
    }

    open fun showDialog(){
        // Built only once. Later calls just show the same instance again.
        if(dialog == null) {
            dialog = ACProgressFlower.Builder(this)
                .direction(100)
                .bgColor(Color.parseColor("#ffCCCCCC"))
                .bgAlpha(0.9f)
                .sizeRatio(0.2f)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build()
            // Touching outside the dialog does not close it, so only dismissDialog hides it.
            dialog?.setCanceledOnTouchOutside(false)
        }
        dialog?.show()
    }
    open fun dismissDialog(){
        dialog?.dismiss()
    }
}
