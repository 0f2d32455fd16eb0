package com.fenralia.app.assembly.views;

import android.view.View;

/**
 * Click listener that ignores repeated clicks on the same view within an interval.
 */
public abstract class OnClickDeWeight implements View.OnClickListener {
    /**
     * Holds the last view that got a click through, and the time it was accepted.
     */
    private View lastView = null;
    private long lastTime = 0L;
    private long intervalTime = 700;

    public OnClickDeWeight() {
    }

    public OnClickDeWeight(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    private boolean isLock = false;

    public OnClickDeWeight(boolean isLock) {
        this.isLock = isLock;
    }

    public OnClickDeWeight(long intervalTime, boolean isLock) {
        this.isLock = isLock;
        this.intervalTime = intervalTime;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {

        long nowTime = System.currentTimeMillis();

        // The first click sets lastTime to now, but it still passes because lastView is null at
        // that point.
        if (lastTime == 0) {
            lastTime = nowTime;
        }

        if (v == lastView) {

            // within the interval
            if ((nowTime - lastTime) < intervalTime) {
                // lock mean last view click will update, and clear click
                // pool...
                if (isLock) {
                    lastTime = nowTime;// only update time ...

                }
                return;
            } else {
                onClickDeWeight(v);
            }

        } else {
            // A click on a different view always passes, whatever the interval.
            onClickDeWeight(v);

        }

        lastView = v;
        lastTime = nowTime;
    }

    public abstract void onClickDeWeight(View v);
}
