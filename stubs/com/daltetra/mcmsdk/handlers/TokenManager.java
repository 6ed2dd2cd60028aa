// Stand-in for the tracking SDK's TokenManager (another maker's SDK, not served): only sendToken,
// which MCMFirebaseMessagingService calls. It hands the push token to the tracker's request queue.
package com.daltetra.mcmsdk.handlers;

import android.content.Context;

import com.daltetra.mcmsdk.controllers.Tracker;

public class TokenManager {

    private static final int REQUEST_TYPE_TOKEN = 1;

    private final Context mContext;

    public TokenManager(Context context) {
        mContext = context;
    }

    /** Sends {"token": token} at once (not queued). */
    public void sendToken(String token) {
        Tracker.getInstance(mContext).getmRequest().sendRequest(REQUEST_TYPE_TOKEN, new TokenPayload(token), false);
    }

    private static final class TokenPayload {
        private final String token;

        TokenPayload(String token) {
            this.token = token;
        }
    }
}
