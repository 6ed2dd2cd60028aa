/*
 * Sends a tap event: execute puts the tapped element, any GA user id and the client JSON into a
 * Tap payload. It then sets the lifecycle status to tap and passes the payload to the request
 * sender with the base enqueue flag. When GA events are enabled, it also logs a fixed GA event.
 * The tapped element must be set through setmTapItem before execute, since it is read only then.
 */
package com.daltetra.mcmsdk.datamodel.eventtracking;

import android.content.Context;

import com.google.gson.JsonObject;
import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;
import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.utils.Log;

/**
 * Clase que recoge los datos para el evento de Tap
 */
public class TrackingEventTap extends TrackingEvent {

    public TrackingEventTap(ApplicationLifecycleController.Status type, Context context) {
        super(type, context);
    }

    @Override
    public void execute() {

        Log.d(TAG, "Evento TapEvent capturado...");
        Tap tapEvent = new Tap();
        tapEvent.setTapelement(getmTapItem());
        // userIdGA stays null when the tracker has no GA user id.
        if (Tracker.getInstance(mContext).getGAUserId() != null)
            tapEvent.setUserIdGA(Tracker.getInstance(mContext).getGAUserId());
        tapEvent.setAdditional(getmJson());
        Log.d(TAG, "Envío MO2O Evento TapEvent...");
        Tracker.getInstance(mContext).getmApplicationLifecycle()
                .setmApplicationStatus(ApplicationLifecycleController.Status.tap);
        Tracker.getInstance(mContext).getmRequest().sendRequest(5, tapEvent, getmEnqueue());

        if (Tracker.getInstance(mContext).ismActivateGAEvents()) {
            Log.d(TAG, "Envío GA Evento TapEvent...");
            // The empty description leaves out the label, so GA receives event "Tap" with only
            // action "tap"; the tapped element is not included.
            sendTrackingEvent("Tap", "tap", "");
        }

    }

    /**
     * Clase que representa al Objeto Tap
     */
    private class Tap {
        /**
         * These fields form the payload for sendRequest; additional is null unless setmJson was
         * called.
         */
        private JsonObject additional;
        private String tapelement;
        private String userIdGA;

        public JsonObject getAdditional() {
            return additional;
        }

        public String getTapelement() {
            return tapelement;
        }

        public String getUserIdGA() {
            return userIdGA;
        }

        public void setAdditional(JsonObject additional) {
            this.additional = additional;
        }

        public void setTapelement(String tapelement) {
            this.tapelement = tapelement;
        }

        public void setUserIdGA(String userIdGA) {
            this.userIdGA = userIdGA;
        }
    }

    /**
     * The tapped element is null until setmTapItem is called.
     */
    private String mTapItem;

    public String getmTapItem() {
        return mTapItem;
    }

    public void setmTapItem(String tapItem) {
        mTapItem = tapItem;
    }

    public static final String TAG = "TrackingEventTap";
}
