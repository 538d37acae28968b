/*
 * Supplies a cached wall-clock time that one daemon thread refreshes on a fixed schedule, so now()
 * is a cheap atomic read instead of a system call. The holder class creates the singleton on the
 * first now() call, and that call also starts the scheduler. The returned value can lag real time
 * by about one interval plus scheduling delay.
 */
package com.fensarel.lbsguard.app.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class ClockTicker {
    private final long intervalMs;
    private final AtomicLong lastTickMillis;

    private ClockTicker(long intervalMs) {
        this.intervalMs = intervalMs;
        // Seeded before the first tick so now() never returns zero during the first interval.
        this.lastTickMillis = new AtomicLong(System.currentTimeMillis());
        startTicker();
    }

    private static class InstanceHolder {
        public static final ClockTicker INSTANCE = new ClockTicker(1);
    }

    private static ClockTicker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static long now() {
        return getInstance().getCurrentMillis();
    }

    private void startTicker() {
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "System Clock");
                // A daemon thread, so this ticker alone does not keep the process alive.
                thread.setDaemon(true);
                return thread;
            }
        });
        scheduledThreadPoolExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                lastTickMillis.set(System.currentTimeMillis());
            }
        }, intervalMs, intervalMs, TimeUnit.MILLISECONDS);
    }

    private long getCurrentMillis() {
        return lastTickMillis.get();
    }

}
