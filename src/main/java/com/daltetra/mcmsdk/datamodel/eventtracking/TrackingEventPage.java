/*
 * Sends a page-view event: execute builds a Page holding the screen name set through setmActivity
 * and any GA user id, sets the lifecycle status to pageview, and passes the Page to the request
 * sender with the base enqueue flag. Unlike the other events, it attaches no client JSON. When GA
 * events are enabled, it reports the screen name and the class name of the lifecycle controller's
 * present activity to the tracker's setCurrentScreen.
 */
package com.daltetra.mcmsdk.datamodel.eventtracking;

import android.app.Activity;
import android.content.Context;

import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;
import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.datamodel.Page;
import com.daltetra.mcmsdk.utils.Log;

/**
 * Clase que recoge los datos para el evento de Page Visible
 */
public class TrackingEventPage extends TrackingEvent {

    public TrackingEventPage(ApplicationLifecycleController.Status type, Context context) {
        super(type, context);
    }

    @Override
    public void execute() {
        Log.d(TAG, "Evento TrackingEventPage custom capturado " + mActivityName);
        Page page = new Page();
        page.setPagename(getmActivity());
        if (Tracker.getInstance(mContext).getGAUserId() != null)
            page.setUserIdGA(Tracker.getInstance(mContext).getGAUserId());


        Log.d(TAG, "Envío MO2O Evento custom TrackingEventPage...");
        Tracker.getInstance(mContext).getmApplicationLifecycle().
                setmApplicationStatus(ApplicationLifecycleController.Status.pageview);
        Tracker.getInstance(mContext).getmRequest().sendRequest(5, page, getmEnqueue());
        if (Tracker.getInstance(mContext).ismActivateGAEvents()) {
            Log.d(TAG, "Envío GA Evento custom TrackingEventPage... ");
            // If no present activity is known, the GA screen report is skipped while the request
            // is still sent.
            Activity activity = Tracker.getInstance(mContext).getmApplicationLifecycle().getmActivityPresent();
            if (activity != null) {
                Tracker.getInstance(mContext).getmTrackerFA().setCurrentScreen(activity, this.getmActivity(), activity.getClass().getName());
            }
        }
    }

    /**
     * Holds the screen name read by getmActivity; it is null until setmActivity is called.
     */
    private String mActivityName;

    public static final String TAG = "TrackingEventPage";

    public String getmActivity() {
        return mActivityName;
    }

    public void setmActivity(String activityName) {
        mActivityName = activityName;
    }
}
