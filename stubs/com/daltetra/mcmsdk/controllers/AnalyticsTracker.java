// Stand-in for the analytics tracker behind Tracker.getmTrackerFA() (Firebase Analytics in the
// tracking SDK; neither is served here): only logEvent and setCurrentScreen, which the SDK files
// call. Events are recorded in memory, readable by tests.
package com.daltetra.mcmsdk.controllers;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnalyticsTracker {

    /** One logged event: its name and a copy of its parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private final List<Event> mEvents = new ArrayList<>();

    public synchronized void logEvent(String name, Bundle params) {
        mEvents.add(new Event(name, params != null ? new Bundle(params) : new Bundle()));
    }

    /** Nothing here reads the current screen, so it is not kept. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
    }

    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(mEvents));
    }
}
