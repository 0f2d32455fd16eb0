/*
 * Runs a countdown on the main looper: start sets a deadline and posts tick, which calls onTick
 * with the time left and reschedules itself, then calls onFinish once the deadline has passed.
 */
package com.fenralia.app.assembly.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread: onTick every interval with the time left, then onFinish.
 * cancel() stops it; start() begins again from the full time.
 */
public abstract class CountDownTimerUtil {

    private final long millisInFuture;
    private final long countdownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in elapsedRealtime, so changes to the wall clock do not move it.
     */
    private long stopTimeInFuture;
    private boolean cancelled;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public final synchronized CountDownTimerUtil start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        // A duration of zero or less calls onFinish right away, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Holds the lock during onTick, so cancel or start called from another thread waits
            // for the tick to end.
            synchronized (CountDownTimerUtil.this) {
                if (cancelled) return;
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onFinish();
                    return;
                }
                long start = SystemClock.elapsedRealtime();
                onTick(left);
                // Checked again so that cancel called inside onTick stops the next tick from being
                // posted.
                if (cancelled) return;
                // Subtracts the time onTick took. With an interval of 1000, 2500 ms left and a 30
                // ms onTick, the next tick comes in 970 ms; with 400 ms left it is timed for the
                // deadline.
                long delay = Math.min(left, countdownInterval) - (SystemClock.elapsedRealtime() - start);
                handler.postDelayed(this, Math.max(0, delay));
            }
        }
    };
}
