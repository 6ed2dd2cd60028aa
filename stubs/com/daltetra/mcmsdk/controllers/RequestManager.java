// Stand-in for the tracking SDK's request queue behind Tracker.getmRequest() (another maker's SDK,
// not served): only the members the SDK files call, plus read-only views for tests. There is no
// tracking server here, so "sending" hands the payload, serialized with Gson, to a list of sent
// payloads.
package com.daltetra.mcmsdk.controllers;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestManager {

    private final Gson mGson = new Gson();
    private final List<String> mQueue = new ArrayList<>();
    private final List<String> mSent = new ArrayList<>();

    /**
     * Serializes the payload with Gson; keeps it in the queue when enqueue is true, otherwise sends
     * it at once. The request type is not part of what is kept.
     */
    public synchronized void sendRequest(int type, Object payload, boolean enqueue) {
        String json = mGson.toJson(payload);
        if (enqueue) {
            mQueue.add(json);
        } else {
            mSent.add(json);
        }
    }

    /** Sends every queued payload, in order, and empties the queue. */
    public synchronized void sendMobilemetricsCache() {
        mSent.addAll(mQueue);
        mQueue.clear();
    }

    /** A snapshot of the queued payloads (JSON), oldest first. */
    public synchronized List<String> getQueue() {
        return Collections.unmodifiableList(new ArrayList<>(mQueue));
    }

    /** A snapshot of the sent payloads (JSON), oldest first. */
    public synchronized List<String> getSent() {
        return Collections.unmodifiableList(new ArrayList<>(mSent));
    }
}
