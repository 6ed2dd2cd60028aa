// Stand-in for the tracking SDK's Tracker (another maker's SDK, not served): only the members this
// app and the SDK files call. There is no remote configuration here, so startConfig() only reports
// that the configuration finished; events go to an in-memory RequestManager and AnalyticsTracker.
package com.daltetra.mcmsdk.controllers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.daltetra.mcmsdk.datamodel.ApplicationClientData;
import com.daltetra.mcmsdk.datamodel.DeviceFeaturesData;
import com.daltetra.mcmsdk.datamodel.SystemData;
import com.daltetra.mcmsdk.interfaces.IAlertVersionAction;
import com.daltetra.mcmsdk.interfaces.IConfigurationWSFinish;

import java.util.Locale;

public final class Tracker {

    private static Tracker sInstance;

    private final Context mContext;
    private final ApplicationLifecycleController mApplicationLifecycle = new ApplicationLifecycleController();
    private final RequestManager mRequest = new RequestManager();
    private final AnalyticsTracker mTrackerFA = new AnalyticsTracker();

    private IConfigurationWSFinish mIConfigurationWSFinish;
    private IAlertVersionAction mIAlertVersionAction;

    private ApplicationClientData mApplication;
    private DeviceFeaturesData mDevice;
    private SystemData mSystem;

    private String mUserDoc;
    private String mGAUserId;
    private boolean mActivateGAEvents;

    private Tracker(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    /** One tracker per process; it keeps only the application context. */
    public static synchronized Tracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Tracker(context);
        }
        return sInstance;
    }

    /**
     * For tests: drops the process-wide instance, so the next getInstance starts afresh (a test
     * host keeps static state across tests).
     */
    public static synchronized void resetInstance() {
        sInstance = null;
    }

    public void setmIConfigurationWSFinish(IConfigurationWSFinish listener) {
        mIConfigurationWSFinish = listener;
    }

    /** Kept for the caller's sake: no version alert exists here, so it is never called. */
    public void setmIAlertVersionAction(IAlertVersionAction listener) {
        mIAlertVersionAction = listener;
    }

    /**
     * Runs synchronously on the caller's thread. No remote configuration exists, so no version
     * alert is shown: the configuration-finished callback, when set, is called exactly once and no
     * other callback fires.
     */
    public void startConfig() {
        IConfigurationWSFinish listener = mIConfigurationWSFinish;
        if (listener != null) {
            listener.onConfigurationWSFinish();
        }
    }

    public ApplicationLifecycleController getmApplicationLifecycle() {
        return mApplicationLifecycle;
    }

    public RequestManager getmRequest() {
        return mRequest;
    }

    public AnalyticsTracker getmTrackerFA() {
        return mTrackerFA;
    }

    public synchronized ApplicationClientData getmApplication() {
        if (mApplication == null) {
            String appVersion = null;
            try {
                PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                appVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // Left empty below.
            }
            mApplication = new ApplicationClientData(mContext.getPackageName(),
                    appVersion != null ? appVersion : "", Locale.getDefault().getLanguage());
        }
        return mApplication;
    }

    public synchronized DeviceFeaturesData getmDevice() {
        if (mDevice == null) {
            mDevice = new DeviceFeaturesData(mContext);
        }
        return mDevice;
    }

    public synchronized SystemData getmSystem() {
        if (mSystem == null) {
            mSystem = new SystemData(Build.VERSION.RELEASE);
        }
        return mSystem;
    }

    /** No advertising-id service is linked here. */
    public String getAaid() {
        return null;
    }

    /** No tracked notification has been opened here. */
    public String getIdLastNotificationMo2o() {
        return null;
    }

    public String getUserDoc() {
        return mUserDoc;
    }

    public void setUserDoc(String userDoc) {
        mUserDoc = userDoc;
    }

    /** Null by default. */
    public String getGAUserId() {
        return mGAUserId;
    }

    public void setGAUserId(String gaUserId) {
        mGAUserId = gaUserId;
    }

    /** Off by default. */
    public boolean ismActivateGAEvents() {
        return mActivateGAEvents;
    }

    public void setmActivateGAEvents(boolean activate) {
        mActivateGAEvents = activate;
    }
}
