package com.fensarel.lbsguard.app.analytics;

import com.app.lib.utils.LogUtils;

/**
 * Analytics: each event is only logged.
 */
public class EventTracker {

    /**
     * Nothing leaves the device; the event id and description only go into the log.
     */
    public static void track(String eventId, String description) {
        LogUtils.log("event " + eventId + " " + description);
    }
}
