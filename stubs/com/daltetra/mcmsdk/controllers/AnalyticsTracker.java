// Stand-in for the analytics tracker behind Tracker.getmTrackerFA() (Firebase Analytics in the
// tracking SDK; neither is served here): only logEvent and setCurrentScreen, which the SDK files
// call. Both are recorded in memory, readable by tests.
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

    /** One screen report. */
    public static final class Screen {
        public final String screenName;
        public final String screenClass;

        Screen(String screenName, String screenClass) {
            this.screenName = screenName;
            this.screenClass = screenClass;
        }
    }

    private final List<Event> mEvents = new ArrayList<>();
    private final List<Screen> mScreens = new ArrayList<>();

    public synchronized void logEvent(String name, Bundle params) {
        mEvents.add(new Event(name, params != null ? new Bundle(params) : new Bundle()));
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        mScreens.add(new Screen(screenName, screenClass));
    }

    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(mEvents));
    }

    public synchronized List<Screen> getScreens() {
        return Collections.unmodifiableList(new ArrayList<>(mScreens));
    }
}
