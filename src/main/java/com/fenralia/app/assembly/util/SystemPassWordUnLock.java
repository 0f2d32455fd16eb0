package com.fenralia.app.assembly.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Wraps KeyguardManager to check for a device lock and launch the system credential screen.
 */
public class SystemPassWordUnLock {

    /**
     * Callers match this code in their own onActivityResult to recognize the credential screen's
     * result.
     */
    public static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 12;

    KeyguardManager mKeyguardManager;

    public SystemPassWordUnLock( Context _context){
        mKeyguardManager = (KeyguardManager) _context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     *  判断是否已经设置过密码
     * @return
     */
    public  boolean havSetPsw() {
        if(!mKeyguardManager.isKeyguardSecure()) {
            return false;
        }else{
            return true;
        }
    }

    /**
     *  调用系统解锁
     * @param _context
     * @return false when the device has no screen lock, so there is nothing to confirm and the caller goes on
     */
    public  boolean showAuthenticationScreen(Activity _context) {
        // Create the Confirm Credentials screen.
        Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent("请输入密码解锁", "");
        // createConfirmDeviceCredentialIntent returns null when no secure lock is set, so nothing
        // is started then.
        if (intent != null) {
            _context.startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
        }
        return intent != null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
    }

}
