package com.fenralia.app.reslib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A small pool for a batch of tasks: submit them, shutDown, then wait until isTerminated.
 */
public class ThreadPool {

    private final ExecutorService executor;

    public ThreadPool() {
        // At least two threads, even on a single-core device.
        this(Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    public ThreadPool(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    /**
     * Once shutDown has been called, the executor rejects new tasks.
     */
    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    /** Takes no more tasks; the submitted ones still run. */
    public void shutDown() {
        executor.shutdown();
    }

    /**
     * True only after shutDown, and only once every submitted task has finished. Callers poll it.
     */
    public boolean isTerminated() {
        return executor.isTerminated();
    }
}
