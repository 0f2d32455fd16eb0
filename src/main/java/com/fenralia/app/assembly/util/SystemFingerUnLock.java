package com.fenralia.app.assembly.util;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * The splash lock by fingerprint. After too many failed tries the system locks the sensor out;
 * the listener is then told it may fall back to the device password.
 */
public class SystemFingerUnLock {

    /** The result of one authentication: success, a message to show, and whether to offer the password. */
    public interface FingerListener {
        void onResult(boolean success, CharSequence msg, boolean canUsePassword);
    }

    /**
     * Only the context of the first call is used, through its application context, so keeping this
     * for the process does not hold an activity.
     */
    private static SystemFingerUnLock instance;

    private final FingerprintManagerCompat manager;
    private CancellationSignal cancellationSignal;

    private SystemFingerUnLock(Context context) {
        manager = FingerprintManagerCompat.from(context.getApplicationContext());
    }

    public static synchronized SystemFingerUnLock instance(Context context) {
        if (instance == null) instance = new SystemFingerUnLock(context);
        return instance;
    }

    /** True when the device has a fingerprint sensor. */
    public boolean hasFingerHard() {
        return manager.isHardwareDetected();
    }

    /** True when at least one fingerprint is enrolled. */
    public boolean hasFingerInput() {
        return manager.hasEnrolledFingerprints();
    }

    public void authenticate(final FingerListener listener) {
        // Without a sensor or an enrolled finger, the listener is told at once, on the caller's
        // thread, and offered the password.
        if (!hasFingerHard() || !hasFingerInput()) {
            listener.onResult(false, "未设置指纹", true);
            return;
        }
        // Stops any earlier try, so only one scan runs and the field always holds the live signal.
        cancel();
        cancellationSignal = new CancellationSignal();
        manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // lock-outs and cancels end the try; the password may be used instead
                listener.onResult(false, errString, true);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                // Help is not final: the scan goes on, so the password is not offered.
                listener.onResult(false, helpString, false);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                listener.onResult(true, "验证成功", false);
            }

            @Override
            public void onAuthenticationFailed() {
                // A mismatch is not final either; the scan goes on, and repeated ones end in a
                // lock-out error.
                listener.onResult(false, "指纹不匹配，请重试", false);
            }
        }, null);
    }

    /** Stops a running authentication. */
    public void cancel() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
        // A cancelled signal cannot start a new scan, so authenticate always makes a fresh one.
        cancellationSignal = null;
    }
}
