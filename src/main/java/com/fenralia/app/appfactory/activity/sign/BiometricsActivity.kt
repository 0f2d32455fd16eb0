/*
 * Lets the user turn on an app lock and pick fingerprint or system-password unlocking, storing the
 * choice as booleans in the default MMKV store under USE_SYS_LOCK, USER_FINGER and USE_PSW.
 * onCreate binds the views and sends every click to onClick. Each choice, "none" or "start", has
 * an image and a radio button, and two switches pick the unlock method. updateStart and updateNone
 * keep each pair's selected state in step and write the flags. onResume rebuilds the screen from
 * USE_SYS_LOCK, and refresh syncs the switches to the stored flags.
 */
package com.fenralia.app.appfactory.activity.sign

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.view.Switchview
import com.fenralia.app.assembly.util.SystemFingerUnLock
import com.fenralia.app.assembly.util.SystemPassWordUnLock
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.tencent.mmkv.MMKV

class BiometricsActivity : BaseBackActivity(), View.OnClickListener {
    lateinit var fingerUnlockLayout: View
    lateinit var pswUnlockLayout: View
    lateinit var chooseUnLockWay: View
    lateinit var fingerNote: View
    lateinit var unnessary: ImageView
    lateinit var startApp: ImageView
    lateinit var none: RadioButton
    lateinit var start: RadioButton
    lateinit var fingerLockSwitch: Switchview
    lateinit var pswLockSwitch: Switchview
    lateinit var passWordUnLock: SystemPassWordUnLock
    lateinit var bottomChooseView: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        passWordUnLock = SystemPassWordUnLock(this@BiometricsActivity)
        fingerUnlockLayout = findViewById(R.id.fingerUnlockLayout)
        pswUnlockLayout = findViewById(R.id.pswUnlockLayout)
        chooseUnLockWay = findViewById(R.id.chooseUnLockWay)
        fingerNote = findViewById(R.id.fingerNote)
        unnessary = findViewById(R.id.unnessary)
        startApp = findViewById(R.id.startApp)
        none = findViewById(R.id.none)
        start = findViewById(R.id.start)
        fingerLockSwitch = findViewById(R.id.fingerLockSwitch)
        pswLockSwitch = findViewById(R.id.pswLockSwitch)
        // This activity is the listener for both switches and all four choice views, so onClick
        // tells them apart by view id.
        pswLockSwitch.setOnClickListener(this)
        fingerLockSwitch.setOnClickListener(this)
        bottomChooseView = findViewById(R.id.bottomChooseView)
        setTitle("生物识别")
        start.setOnClickListener(this)
        startApp.setOnClickListener(this)
        unnessary.setOnClickListener(this)
        none.setOnClickListener(this)
    }

    override fun getLayoutResID(): Int = R.layout.biometrics_activity

    override fun onClick(v: View?) {
        val id = v?.id
        // The image and the radio button for "none" behave the same. updateNone(true) also clears
        // all three stored flags, so no unlock method stays enabled.
        if (id == R.id.unnessary || id == R.id.none) {
            updateStart(false)
            updateNone(true)
            bottomChooseView.visibility = View.GONE
        } else if (id == R.id.startApp || id == R.id.start) {
            // Prefer fingerprint unlock, fall back to the system password
            if (SystemFingerUnLock.instance(this).hasFingerHard()) {
                // Enabling picks one method: an enrolled fingerprint first, then a system
                // password. If neither exists, the early return keeps the screen on "none" and
                // leaves the bottom panel as it was.
                if (SystemFingerUnLock.instance(this).hasFingerInput()) {
                    MMKV.defaultMMKV().putBoolean("USER_FINGER", true)
                    fingerLockSwitch.toggleSwitch(true)
                } else if (passWordUnLock.havSetPsw()) {
                    MMKV.defaultMMKV().putBoolean("USE_PSW", true)
                    pswLockSwitch.toggleSwitch(true)
                } else {
                    ToastUtil.showCustomView(this, "请先录入指纹或设置系统解锁密码")
                    updateStart(false)
                    updateNone(true)
                    return
                }
            } else {
                if (passWordUnLock.havSetPsw()) {
                    MMKV.defaultMMKV().putBoolean("USE_PSW", true)
                    pswLockSwitch.toggleSwitch(true)
                } else {
                    ToastUtil.showCustomView(this, "请先设置系统解锁密码")
                    updateStart(false)
                    updateNone(true)
                    return
                }
            }
            // Reached only after one method's flag was set to true. updateStart(true) then sets
            // USE_SYS_LOCK and calls refresh, which re-reads the flags into both switches.
            updateStart(true)
            updateNone(false)
            bottomChooseView.visibility = View.VISIBLE
        } else if (id == R.id.pswLockSwitch) {
            if (passWordUnLock.havSetPsw()) {
                // Flips the stored flag rather than reading the switch. For example, a stored
                // false gives bb true and turns the switch on. checkAllClose then returns the
                // screen to "none" if both switches end up off.
                val bb: Boolean = !MMKV.defaultMMKV().getBoolean("USE_PSW", false)
                MMKV.defaultMMKV().putBoolean("USE_PSW", bb)
                pswLockSwitch.toggleSwitch(bb)
                checkAllClose()
            } else {
                // Without a system password this switch cannot turn on, so it is forced off and
                // its flag cleared.
                ToastUtil.showCustomView(this, "请先设置系统解锁密码")
                pswLockSwitch.toggleSwitch(false)
                MMKV.defaultMMKV().putBoolean("USE_PSW", false)
                checkAllClose()
            }
        } else if (id == R.id.fingerLockSwitch) {
            if (SystemFingerUnLock.instance(this).hasFingerHard()) {
                if (SystemFingerUnLock.instance(this).hasFingerInput()) {
                    // Same flip as the password switch, but only allowed when the device has
                    // fingerprint hardware and at least one enrolled fingerprint.
                    val bb: Boolean = !MMKV.defaultMMKV().getBoolean("USER_FINGER", false)
                    MMKV.defaultMMKV().putBoolean("USER_FINGER", bb)
                    fingerLockSwitch.toggleSwitch(bb)
                    checkAllClose()
                } else {
                    ToastUtil.showCustomView(this, "请先录入指纹")
                    fingerLockSwitch.toggleSwitch(false)
                    MMKV.defaultMMKV().putBoolean("USER_FINGER", false)
                }
            } else {
                // Without fingerprint hardware the switch is forced off. If the password switch is
                // also off, checkAllClose resets to "none".
                fingerLockSwitch.toggleSwitch(false)
                checkAllClose()
                Log.w(TAG, "hardware not support ")
                ToastUtil.showCustomView(this, "硬件不支持")
            }
        }
    }

    fun checkAllClose() {
        // Reads the switches' displayed state, not MMKV, so callers must call toggleSwitch before
        // this check.
        if (!pswLockSwitch.isOpened() && !fingerLockSwitch.isOpened()) {
            updateStart(false)
            updateNone(true)
            bottomChooseView.visibility = View.GONE
        }
    }

    /**
     * Passing false only clears the selection and writes nothing. Clearing the flags is left to
     * updateNone(true), which callers always pair with it.
     */
    fun updateStart(bb: Boolean) {
        startApp.isSelected = bb
        start.isSelected = bb
        start.isChecked = bb
        if (bb) {
            MMKV.defaultMMKV().putBoolean("USE_SYS_LOCK", true)
            refresh()
        }
    }

    fun updateNone(bb: Boolean) {
        unnessary.isSelected = bb
        none.isSelected = bb
        none.isChecked = bb
        if (bb) {
            MMKV.defaultMMKV().putBoolean("USER_FINGER", false)
            MMKV.defaultMMKV().putBoolean("USE_PSW", false)
            MMKV.defaultMMKV().putBoolean("USE_SYS_LOCK", false)
        }
    }

    override fun getBarTextColorIsDefault(): Boolean = false

    /**
     * Runs each time the screen returns, so changes made in system settings meanwhile are picked
     * up. When USE_SYS_LOCK is true, updateStart(true) calls refresh to set the switches.
     */
    override fun onResume() {
        super.onResume()
        StatusBarUtil.setLightMode(this@BiometricsActivity)
        if (!MMKV.defaultMMKV().getBoolean("USE_SYS_LOCK", false)) {
            updateStart(false)
            updateNone(true)
            bottomChooseView.visibility = View.GONE
        } else {
            updateStart(true)
            updateNone(false)
            bottomChooseView.visibility = View.VISIBLE
        }
    }

    fun refresh() {
        // The fingerprint switch shows its stored flag only when hardware and an enrolled
        // fingerprint both exist; otherwise it is shown off. The stored flag itself is not changed
        // here.
        if (SystemFingerUnLock.instance(this).hasFingerHard()) {
            if (SystemFingerUnLock.instance(this).hasFingerInput()) {
                fingerLockSwitch
                        .toggleSwitch(MMKV.defaultMMKV().getBoolean("USER_FINGER", false))
            } else {
                fingerLockSwitch.toggleSwitch(false)
            }
        } else {
            fingerLockSwitch.toggleSwitch(false)
        }
        // The password switch follows its stored flag without checking again whether a system
        // password is still set.
        pswLockSwitch.toggleSwitch(MMKV.defaultMMKV().getBoolean("USE_PSW", false))
    }

    override fun setRootViewBackground() {

    }
}
