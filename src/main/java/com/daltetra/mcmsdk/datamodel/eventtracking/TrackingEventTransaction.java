/*
 * Sends a purchase event: execute copies the transaction id, affiliation, tax, currency and cost
 * into a Transaction payload. If the private preferences hold a notification id, it attaches that
 * id and its tracking id, then removes both keys. It sets the lifecycle status to sell, hands the
 * payload to the request sender and then calls sendMobilemetricsCache. When GA events are enabled,
 * it also logs an ecommerce_purchase event built from the outer fields. The setters must run
 * before execute, and mContext must be non-null, because getSharedPreferences is called on it.
 */
package com.daltetra.mcmsdk.datamodel.eventtracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;
import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.utils.Log;

/**
 * Clase que recoge los datos para el evento de Tap Transaction
 */
public class TrackingEventTransaction extends TrackingEvent {

    public TrackingEventTransaction(ApplicationLifecycleController.Status type, Context context) {
        super(type, context);
    }

    @Override
    public void execute() {
        Log.d(TAG, "Evento TapTransaction capturado...");
        Transaction tapTransactionEvent = new Transaction();
        tapTransactionEvent.setTrackid(getmTrackingId());
        tapTransactionEvent.setAffiliation(getmAffiliation());
        tapTransactionEvent.setTax(getmTax());
        tapTransactionEvent.setCurrency(getmCurrency());
        tapTransactionEvent.setCost(getmCost());
        SharedPreferences prefs = mContext.getSharedPreferences("mo2o_config", Context.MODE_PRIVATE);
        String notificationId = prefs.getString(VALUE_SELL_NOTIFICATION_ID, null);
        // A null id and an empty id both skip attribution. For example, a stored id "n1" with no
        // stored tracking id gives notificationId "n1" and trackingId "".
        if (notificationId != null && notificationId.length() > 0) {
            String trackingId =
                    prefs.getString(VALUE_SELL_NOTIFICATION_TRACKING_ID, "");
            tapTransactionEvent.setNotificationId(notificationId);
            tapTransactionEvent.setTrackingId(trackingId);
            //resetamos valores en las prefs hasta el siguiente click.
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(VALUE_SELL_NOTIFICATION_ID);
            editor.remove(VALUE_SELL_NOTIFICATION_TRACKING_ID);
            // commit writes the removal before execution continues, so a later transaction is not
            // given the same notification unless a new id is stored.
            editor.commit();
        }
        tapTransactionEvent.setAdditional(getmJson());

        Log.d(TAG, "Envío MO2O Evento TapTransaction...");
        Tracker.getInstance(mContext).getmApplicationLifecycle()
                .setmApplicationStatus(ApplicationLifecycleController.Status.sell);
        Tracker.getInstance(mContext).getmRequest().sendRequest(5, tapTransactionEvent, getmEnqueue());
        // This runs after every transaction request, right after the payload is handed over.
        Tracker.getInstance(mContext).getmRequest().sendMobilemetricsCache();

        if (Tracker.getInstance(mContext).ismActivateGAEvents()) {
            Log.d(TAG, "Envío GA Evento TapTransaction...");
            Bundle valores = new Bundle();
            valores.putString("transaction_id", mTrackingId);
            valores.putString("affiliation", mAffiliation);
            // An unset cost is sent as 0.
            valores.putDouble("price", mCost != null ? mCost : 0);
            // Tax and shipping are always sent to GA as 0; mTax reaches only the request payload.
            valores.putDouble("tax", 0);
            valores.putDouble("shipping", 0);
            valores.putString("currency", mCurrency);

            Tracker.getInstance(mContext).getmTrackerFA().logEvent("ecommerce_purchase", valores);
        }
    }

    /**
     * Clase que representa al Objeto Transaction
     */
    public class Transaction {
        private String currency;
        /**
         * notificationId and trackingId come from the stored preference values, while trackid
         * below holds the transaction's own id from setmTrackingId.
         */
        private String notificationId;
        private String trackingId;
        private String trackid;
        private String affiliation;
        /**
         * Tax and cost are boxed, so they stay null when the setters were never called.
         */
        private Double tax;
        private Double cost;
        private JsonObject additional;

        public JsonObject getAdditional() {
            return additional;
        }

        public String getAffiliation() {
            return affiliation;
        }

        public Double getCost() {
            return cost;
        }

        public String getCurrency() {
            return currency;
        }

        public String getNotificationId() {
            return notificationId;
        }

        public Double getTax() {
            return tax;
        }

        public String getTrackid() {
            return trackid;
        }

        public String getTrackingId() {
            return trackingId;
        }

        public void setAdditional(JsonObject additional) {
            this.additional = additional;
        }

        public void setAffiliation(String affiliation) {
            this.affiliation = affiliation;
        }

        public void setCost(Double cost) {
            this.cost = cost;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setNotificationId(String notificationId) {
            this.notificationId = notificationId;
        }

        public void setTax(Double tax) {
            this.tax = tax;
        }

        public void setTrackid(String trackid) {
            this.trackid = trackid;
        }

        public void setTrackingId(String trackingId) {
            this.trackingId = trackingId;
        }

    }

    /**
     * mCost is boxed, so it can be null; the GA step therefore checks it before unboxing.
     */
    private Double mCost;
    private String mTrackingId;
    private String mCurrency;
    private String mAffiliation;
    private Double mTax;

    public String getmAffiliation() {
        return mAffiliation;
    }

    public Double getmCost() {
        return mCost;
    }

    public String getmCurrency() {
        return mCurrency;
    }

    public Double getmTax() {
        return mTax;
    }

    public String getmTrackingId() {
        return mTrackingId;
    }

    public void setmAffiliation(String affiliation) {
        mAffiliation = affiliation;
    }

    public void setmCost(Double cost) {
        mCost = cost;
    }

    public void setmCurrency(String currency) {
        mCurrency = currency;
    }

    public void setmTax(Double tax) {
        mTax = tax;
    }

    public void setmTrackingId(String trackingId) {
        mTrackingId = trackingId;
    }

    /**
     * Preference keys that execute reads and then removes once a notification id is found.
     */
    public static final String VALUE_SELL_NOTIFICATION_ID = "notificationId";
    public static final String VALUE_SELL_NOTIFICATION_TRACKING_ID = "trackingId";
    public static final String TAG = "TrackingEventTransaction";
}
