// Stand-in for the tracking SDK's ApplicationLifecycleController (another maker's SDK, not served):
// only the members this app and the SDK files call.
package com.daltetra.mcmsdk.controllers;

import android.app.Activity;

public class ApplicationLifecycleController {

    /** The application state reported with each tracked event. */
    public enum Status {
        start, custom, sell, pageview, tap, search
    }

    private Status mApplicationStatus = Status.start;
    private String mCustomEventName;
    private Activity mActivityPresent;

    public Status getmApplicationStatus() {
        return mApplicationStatus;
    }

    public void setmApplicationStatus(Status status) {
        mApplicationStatus = status;
    }

    public String getmCustomEventName() {
        return mCustomEventName;
    }

    public void setmCustomEventName(String name) {
        mCustomEventName = name;
    }

    /** The resumed activity, or null between a pause and the next resume. */
    public Activity getmActivityPresent() {
        return mActivityPresent;
    }

    public void setmActivityPresent(Activity activity) {
        mActivityPresent = activity;
    }
}
