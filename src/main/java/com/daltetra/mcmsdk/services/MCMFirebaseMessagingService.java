/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message's data map is handed to a new
 * MessagesManager to build a notification, and each refreshed registration token is passed to a
 * new TokenManager to be sent.
 */
package com.daltetra.mcmsdk.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.daltetra.mcmsdk.handlers.MessagesManager;
import com.daltetra.mcmsdk.handlers.TokenManager;

public class MCMFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        MessagesManager manager = new MessagesManager(getApplicationContext());
        manager.createNotification(remoteMessage.getData());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        TokenManager tokenManager = new TokenManager(this.getApplicationContext());
        tokenManager.sendToken(token);
    }

}
