/*
 * Captures a snapshot of device facts when built from an Android Context: the secure Android ID,
 * the build brand, manufacturer and model, and values from Utils for device id, MCC, MNC, Wi-Fi
 * state and screen pixel size. Nothing is re-read later, so a long-lived instance keeps the Wi-Fi
 * flag from construction time. MobileMetricsData.fillData reads these values through the getters
 * to fill a metrics record.
 */
package com.daltetra.mcmsdk.datamodel;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.daltetra.mcmsdk.utils.Log;
import com.daltetra.mcmsdk.utils.Utils;

import java.io.Serializable;

public class DeviceFeaturesData implements Serializable {

    public static final String TAG = DeviceFeaturesData.class.getSimpleName();

    private String mDeviceUDID;

    private String mDeviceBrand;

    private String mDeviceManufacturer;

    private String mDeviceModel;

    private String mDeviceId;

    private String mMCC;

    private String mMNC;

    private boolean mWifiConnected;

    private String mPixelWidth;

    private String mPixelHeight;

    /**
     * Each debug line is logged before its lookup, so the last one in the log marks the step that
     * was running if construction throws.
     */
    public DeviceFeaturesData(Context context) {
        Log.d(TAG, "UDID...");
        this.mDeviceUDID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d(TAG, "BRAND....");
        // Build fields are static constants, so these three lookups need no Context.
        this.mDeviceBrand = Build.BRAND;
        Log.d(TAG, "MANUFACTURER....");
        this.mDeviceManufacturer = Build.MANUFACTURER;
        Log.d(TAG, "MODEL....");
        this.mDeviceModel = Build.MODEL;
        Log.d(TAG, "DEVICE ID....");
        this.mDeviceId = Utils.getDeviceId(context);
        Log.d(TAG, "MCC....");
        this.mMCC = Utils.getMCC(context);
        Log.d(TAG, "MCN....");
        this.mMNC = Utils.getMNC(context);
        Log.d(TAG, "IS WIFI CONECTED....");
        this.mWifiConnected = Utils.isWifiConnect(context);
        Log.d(TAG, "PIXEL WIDTH....");
        // Pixel sizes are stored as text, e.g. a width of 1080 becomes "1080".
        this.mPixelWidth = String.valueOf(Utils.getPixelWidth(context));
        Log.d(TAG, "PIXEL HEIGHT....");
        this.mPixelHeight = String.valueOf(Utils.getPixelHeight(context));
    }

    /**
     * Getters and setters keep the m prefix in their names, and fillData calls the getters by
     * those names, so renaming a field means updating that caller too.
     */
    public String getmDeviceBrand() {
        return mDeviceBrand;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public String getmDeviceManufacturer() {
        return mDeviceManufacturer;
    }

    public String getmDeviceModel() {
        return mDeviceModel;
    }

    public String getmDeviceUDID() {
        return mDeviceUDID;
    }

    public String getmMCC() {
        return mMCC;
    }

    public String getmMNC() {
        return mMNC;
    }

    public String getmPixelHeight() {
        return mPixelHeight;
    }

    public String getmPixelWidth() {
        return mPixelWidth;
    }

    /**
     * fillData turns this flag into "1" or "0".
     */
    public boolean ismWifiConnected() {
        return mWifiConnected;
    }

    /**
     * Setters overwrite the captured values; nothing recomputes them.
     */
    public void setmDeviceBrand(String mDeviceBrand) {
        this.mDeviceBrand = mDeviceBrand;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setmDeviceManufacturer(String mDeviceManufacturer) {
        this.mDeviceManufacturer = mDeviceManufacturer;
    }

    public void setmDeviceModel(String mDeviceModel) {
        this.mDeviceModel = mDeviceModel;
    }

    public void setmDeviceUDID(String mDeviceUDID) {
        this.mDeviceUDID = mDeviceUDID;
    }

    public void setmMCC(String mMCC) {
        this.mMCC = mMCC;
    }

    public void setmMNC(String mMNC) {
        this.mMNC = mMNC;
    }

    public void setmPixelHeight(String mPixelHeight) {
        this.mPixelHeight = mPixelHeight;
    }

    public void setmPixelWidth(String mPixelWidth) {
        this.mPixelWidth = mPixelWidth;
    }

    public void setmWifiConnected(boolean mWifiConnected) {
        this.mWifiConnected = mWifiConnected;
    }
}
