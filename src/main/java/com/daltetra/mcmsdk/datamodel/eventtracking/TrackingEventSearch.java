/*
 * Sends a search event: execute wraps the search term, any GA user id and the client JSON in a
 * Search payload. It then sets the lifecycle status to search and hands the payload to the request
 * sender, enqueued or immediate according to the base flag. When GA events are enabled, it also
 * logs a fixed GA event through sendTrackingEvent. The search term must be set before execute
 * runs, because it is read only then.
 */
package com.daltetra.mcmsdk.datamodel.eventtracking;

import android.content.Context;

import com.google.gson.JsonObject;
import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;
import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.utils.Log;

/**
 * Clase que recoge los datos para el evento de Búsqueda
 */
public class TrackingEventSearch extends TrackingEvent {

    public TrackingEventSearch(ApplicationLifecycleController.Status type, Context context) {
        super(type, context);
    }

    @Override
    public void execute() {
        Log.d(TAG, "Evento SearchEvent capturado...");

        Search search = new Search();
        search.setSearchterm(getmSearchTerm());
        // userIdGA stays null when the tracker has no GA user id.
        if (Tracker.getInstance(mContext).getGAUserId() != null)
            search.setUserIdGA(Tracker.getInstance(mContext).getGAUserId());
        search.setAdditional(getmJson());

        Log.d(TAG, "Envío MO2O Evento SearchEvent...");
        Tracker.getInstance(mContext).getmApplicationLifecycle()
                .setmApplicationStatus(ApplicationLifecycleController.Status.search);
        Tracker.getInstance(mContext).getmRequest().sendRequest(5, search, getmEnqueue());

        if (Tracker.getInstance(mContext).ismActivateGAEvents()) {
            Log.d(TAG, "Envío GA Evento SearchEvent...");
            // The empty description makes getParams leave out the label, so GA receives event
            // "search" with only action "search"; the search term itself is not part of the GA
            // event.
            sendTrackingEvent("search", "search", "");
        }

    }

    /**
     * Clase que representa al Objeto Search
     */
    private class Search {
        /**
         * These fields form the payload given to sendRequest, filled in execute from the outer
         * event.
         */
        private String userIdGA;
        private String searchterm;
        private JsonObject additional;

        public JsonObject getAdditional() {
            return additional;
        }

        public String getSearchterm() {
            return searchterm;
        }

        public String getUserIdGA() {
            return userIdGA;
        }

        public void setAdditional(JsonObject additional) {
            this.additional = additional;
        }

        public void setSearchterm(String searchterm) {
            this.searchterm = searchterm;
        }

        public void setUserIdGA(String userIdGA) {
            this.userIdGA = userIdGA;
        }
    }

    /**
     * The term is null until setmSearchTerm is called, and a null term is placed in the payload as
     * it is.
     */
    private String mSearchTerm;

    public String getmSearchTerm() {
        return mSearchTerm;
    }

    public void setmSearchTerm(String searchTerm) {
        mSearchTerm = searchTerm;
    }

    public static final String TAG = "TrackingEventSearch";

}
