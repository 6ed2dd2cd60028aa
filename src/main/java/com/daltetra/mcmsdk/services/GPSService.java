/*
 * Tracks the device position through the platform LocationManager and keeps the latest latitude
 * and longitude as strings for callers. The constructor fetches a location only when the SDK flag
 * is on and fine or coarse location permission is granted. getLocation registers this object as a
 * listener on the network provider, and also on GPS when no network fix is cached, then seeds the
 * fields from the last known fix. onLocationChanged later overwrites the shared mLocation and
 * string fields, which the getters read, and stopUsingGPS unregisters the listener.
 */
package com.daltetra.mcmsdk.services;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.daltetra.mcmsdk.utils.Log;

import androidx.core.content.ContextCompat;

public class GPSService implements LocationListener {
    public static final String TAG = GPSService.class.getSimpleName();
    private final Context mContext;
    private boolean mIsGPSEnabled = false;
    private boolean mIsNetworkEnabled = false;
    /**
     * Set by getLocation: true when at least one of the two providers was enabled at that moment,
     * and stays false if getLocation never ran.
     */
    private boolean mCanGetLocation = false;
    private boolean mGPSActivate = false;

    private Location mLocation;
    private LocationManager mLocationManager;
    /**
     * The getters return this value until a fix arrives, so callers get "0.0" rather than null
     * when no location is known; mLongitude behaves the same way.
     */
    private String mLatitude = "0.0";
    private String mLongitude = "0.0";


    /**
     * When the flag is off or neither location permission is held, no provider is queried,
     * mLocationManager stays null and the coordinates stay at "0.0".
     */
    public GPSService(Context context, boolean enabled) {
        this.mContext = context;
        this.mGPSActivate = enabled;
        if (this.isGpsEnable()) {
            this.getLocation();
        }
    }

    /**
     * Function that check if enabled or not the gps functionality at SDK level
     * and permission level
     *
     * @return True if gps could be used False if not
     */
    private boolean isGpsEnable() {
        return
                (mGPSActivate &&

                        (ContextCompat.checkSelfPermission(this.mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(this.mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED));
    }

    public boolean canGetLocation() {
        return this.mCanGetLocation;
    }

    /**
     * Refreshes the cached string from mLocation when one exists and otherwise returns the last
     * cached value; getLongitude works the same way.
     */
    public String getLatitude() {
        if (mLocation != null) {
            mLatitude = String.valueOf(this.mLocation.getLatitude());
        }
        return mLatitude;
    }

    /**
     * Only both providers disabled blocks everything. The network provider is tried first and GPS
     * is registered only if no last-known network fix exists.
     */
    public void getLocation() {
        try {

            this.mLocationManager = (LocationManager) this.mContext.getSystemService(Context.LOCATION_SERVICE);

            this.mIsGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            this.mIsNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Provider states are read only here, and the provider callbacks below do nothing, so
            // later enabling or disabling a provider does not change mCanGetLocation until
            // getLocation is called again.
            if (!this.mIsGPSEnabled && !this.mIsNetworkEnabled) {
                this.mCanGetLocation = false;
            } else {
                this.mCanGetLocation = true;
                // First get location from Network Provider
                if (this.mIsNetworkEnabled) {
                    // Asks for updates at most every 240000 ms (four minutes) and only after at
                    // least 100 metres of movement. They are delivered on the main looper, so
                    // onLocationChanged runs on the main thread.
                    mLocationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            240000,
                            100,
                            this,
                            Looper.getMainLooper());
                    if (mLocationManager != null) {
                        mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (mLocation != null) {
                            mLatitude = String.valueOf(mLocation.getLatitude());
                            mLongitude = String.valueOf(mLocation.getLongitude());
                        }
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (this.mIsGPSEnabled) {
                    // A cached network fix skips GPS registration entirely. When the network
                    // provider is enabled but has no fix, both providers end up feeding this same
                    // listener.
                    if (mLocation == null) {
                        mLocationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                240000,
                                100,
                                this,
                                Looper.getMainLooper());
                        if (mLocationManager != null) {
                            mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (mLocation != null) {
                                mLatitude = String.valueOf(mLocation.getLatitude());
                                mLongitude = String.valueOf(mLocation.getLongitude());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException from the platform calls, is only printed,
            // and the fields keep whatever values were set before it.
            e.printStackTrace();
        }
    }

    public String getLongitude() {
        if (mLocation != null) {
            mLongitude = String.valueOf(this.mLocation.getLongitude());
        }
        return mLongitude;
    }

    /**
     * Always returns null; nothing in this class calls it.
     */
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update replaces the shared fix, so getLatitude and getLongitude afterwards report
        // this location.
        this.mLocation = location;
        mLatitude = String.valueOf(location.getLatitude());
        mLongitude = String.valueOf(mLocation.getLongitude());

        Log.d(TAG, "onLocationChanged " + "Latitude: " + mLatitude + " Longitude " + mLongitude);

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * removeUpdates drops every registration of this listener, which covers both providers. The
     * null check handles the case where the constructor never called getLocation.
     */
    public void stopUsingGPS() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(GPSService.this);
        }
    }
}
