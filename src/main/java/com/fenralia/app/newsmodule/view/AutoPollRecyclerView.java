/*
 * Scrolls the list without pause. autoPollTask scrolls by STEP pixels on both axes and reposts
 * itself every TIME_AUTO_POLL ms while running and canRun are both true. start schedules the task
 * afresh and stop clears running and cancels it. The attach and detach callbacks pause and resume
 * the loop so no task stays queued on a detached view.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动的 RecyclerView：start 后每帧滚动一小段，stop 或 canRun 为 false 时停止
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * One step every 16 ms is 62.5 steps a second; at 2 px a step that is about 125 px per second
     * on each axis.
     */
    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP = 2;

    public boolean running;
    /**
     * If outside code sets canRun to false, the loop ends at its next tick but running stays true.
     * It starts again only through start(), or on reattaching once canRun is true again.
     */
    public boolean canRun;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                scrollBy(STEP, STEP);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (running) {
            // Cancelling the pending task first keeps a restart from queuing a second task next to
            // it.
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(autoPollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running && canRun) {
            removeCallbacks(autoPollTask);
            postDelayed(autoPollTask, TIME_AUTO_POLL);
        }
    }
}
