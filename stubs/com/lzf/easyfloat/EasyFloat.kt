// Stand-in for EasyFloat (com.lzf.easyfloat, not served): an app-wide floating window kept by tag.
// The float is a system overlay window (needs the "draw over other apps" permission, see
// PermissionUtils) that can be dragged, sticks to its side, collapses to that side (packUp) and
// expands again (open), and hides while the app is in the background with ShowPattern.FOREGROUND.
package com.lzf.easyfloat

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatCallbacks

class EasyFloat private constructor() {

    class Builder internal constructor(context: Context) {
        internal val context: Context = context.applicationContext ?: context
        internal var tag: String? = null
        internal var x = 0
        internal var y = 0
        internal var layoutId = 0
        internal var invokeView: ((View) -> Unit)? = null
        internal var dragEnable = true
        internal var sidePattern = SidePattern.DEFAULT
        internal var showPattern = ShowPattern.FOREGROUND
        internal val callbacks = FloatCallbacks()

        fun setTag(tag: String?): Builder = apply { this.tag = tag }

        fun setLocation(x: Int, y: Int): Builder = apply { this.x = x; this.y = y }

        /** The float's content; invokeView runs on each new float once the layout is inflated. */
        fun setLayout(layoutId: Int, invokeView: ((View) -> Unit)? = null): Builder = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        fun setDragEnable(dragEnable: Boolean): Builder = apply { this.dragEnable = dragEnable }

        fun setSidePattern(sidePattern: SidePattern): Builder = apply { this.sidePattern = sidePattern }

        fun setShowPattern(showPattern: ShowPattern): Builder = apply { this.showPattern = showPattern }

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit): Builder = apply {
            callbacks.Builder().builder()
        }

        /** Creates the float; a float with the same tag that is already there is only shown again. */
        fun show() {
            val key = tag ?: DEFAULT_TAG
            // Real EasyFloat treats a repeated tag as a failed creation and leaves the existing
            // float alone. This stub instead makes the existing float visible again and creates
            // nothing new.
            floats[key]?.let {
                it.setHidden(false)
                return
            }
            val window = FloatWindow(this, key)
            floats[key] = window
            window.create()
        }
    }

    companion object {
        private const val DEFAULT_TAG = "default"
        private val floats = LinkedHashMap<String, FloatWindow>()

        @JvmStatic
        fun with(context: Context): Builder = Builder(context)

        @JvmStatic
        @JvmOverloads
        fun dismissAppFloat(tag: String? = null) {
            floats.remove(tag ?: DEFAULT_TAG)?.dismiss()
        }

        @JvmStatic
        @JvmOverloads
        fun hideAppFloat(tag: String? = null) {
            floats[tag ?: DEFAULT_TAG]?.setHidden(true)
        }

        @JvmStatic
        @JvmOverloads
        fun showAppFloat(tag: String? = null) {
            floats[tag ?: DEFAULT_TAG]?.setHidden(false)
        }

        @JvmStatic
        @JvmOverloads
        fun appFloatIsShow(tag: String? = null): Boolean = floats[tag ?: DEFAULT_TAG]?.isShowing() ?: false

        /** Collapses the float against its side. */
        @JvmStatic
        @JvmOverloads
        fun packUp(tag: String? = null) {
            floats[tag ?: DEFAULT_TAG]?.packUp()
        }

        /** Expands a collapsed float back to where it was. */
        @JvmStatic
        @JvmOverloads
        fun open(tag: String? = null) {
            floats[tag ?: DEFAULT_TAG]?.open()
        }
    }

    /** One overlay window: its root frame, layout params and drag handling. */
    internal class FloatWindow(private val config: Builder, private val key: String) :
        Application.ActivityLifecycleCallbacks {
        private val windowManager = config.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        private val params = WindowManager.LayoutParams()
        private lateinit var root: DragFrame
        private var added = false
        private var hidden = false
        // the float is made from a screen of the app, so one activity counts as started
        private var startedActivities = 1
        private var packedX: Int? = null

        fun create() {
            params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
            params.format = PixelFormat.RGBA_8888
            params.gravity = Gravity.START or Gravity.TOP
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.x = config.x
            params.y = config.y
            root = DragFrame(config.context)
            val content = LayoutInflater.from(config.context).inflate(config.layoutId, root, false)
            root.addView(content)
            config.invokeView?.invoke(root)
            if (config.showPattern == ShowPattern.FOREGROUND) {
                (config.context as? Application)?.registerActivityLifecycleCallbacks(this)
            }
            attach()
        }

        private fun attach() {
            if (added) return
            // Real EasyFloat checks the overlay permission before it creates an app float, and
            // asks for the permission if it is missing. This stub just tries addView and swallows
            // the failure. The float is then not attached until setHidden(false) tries again.
            try {
                windowManager.addView(root, params)
                added = true
            } catch (e: RuntimeException) {
                // no overlay permission: the float stays registered and is added when shown again
            }
        }

        private fun detach() {
            if (!added) return
            windowManager.removeView(root)
            added = false
        }

        fun isShowing(): Boolean = added && !hidden && root.visibility == View.VISIBLE

        fun setHidden(hide: Boolean) {
            hidden = hide
            if (!hide) attach()
            root.visibility = if (hide) View.GONE else View.VISIBLE
        }

        fun dismiss() {
            (config.context as? Application)?.unregisterActivityLifecycleCallbacks(this)
            detach()
            config.callbacks.dismiss?.invoke()
        }

        fun packUp() {
            if (packedX == null) packedX = params.x
            params.x = 0
            update()
        }

        fun open() {
            packedX?.let { params.x = it }
            packedX = null
            update()
        }

        private fun update() {
            if (added) windowManager.updateViewLayout(root, params)
        }

        private fun stickToSide() {
            if (config.sidePattern == SidePattern.LEFT) params.x = 0
            update()
        }

        override fun onActivityStarted(activity: Activity) {
            if (startedActivities++ == 0 && !hidden) root.visibility = View.VISIBLE
        }

        override fun onActivityStopped(activity: Activity) {
            if (--startedActivities <= 0) {
                startedActivities = 0
                root.visibility = View.GONE
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}

        /** Root of the float: takes over the touch stream once a move passes the touch slop. */
        inner class DragFrame(context: Context) : FrameLayout(context) {
            private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
            private var downRawX = 0f
            private var downRawY = 0f
            private var downX = 0
            private var downY = 0
            private var dragging = false

            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                config.callbacks.touchEvent?.invoke(this, event)
                return super.dispatchTouchEvent(event)
            }

            override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
                if (!config.dragEnable) return false
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downRawX = event.rawX
                        downRawY = event.rawY
                        downX = params.x
                        downY = params.y
                        dragging = false
                    }
                    MotionEvent.ACTION_MOVE -> if (Math.abs(event.rawX - downRawX) > touchSlop ||
                        Math.abs(event.rawY - downRawY) > touchSlop) dragging = true
                }
                return dragging
            }

            override fun onTouchEvent(event: MotionEvent): Boolean {
                if (!config.dragEnable) return super.onTouchEvent(event)
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downRawX = event.rawX
                        downRawY = event.rawY
                        downX = params.x
                        downY = params.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        dragging = true
                        // Real EasyFloat keeps the float inside the screen while it is dragged.
                        // Here nothing limits params.x and params.y, and FLAG_LAYOUT_NO_LIMITS is
                        // set, so the float can be dragged partly or fully off screen.
                        params.x = downX + (event.rawX - downRawX).toInt()
                        params.y = downY + (event.rawY - downRawY).toInt()
                        update()
                        config.callbacks.drag?.invoke(this, event)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (dragging) {
                            dragging = false
                            packedX = null
                            stickToSide()
                            config.callbacks.dragEnd?.invoke(this)
                        }
                    }
                }
                return true
            }
        }
    }
}
