// Stand-in for the tracking SDK's IAlertVersionAction (another maker's SDK, not served): the
// version-alert listener that SplashActivity implements.
package com.daltetra.mcmsdk.interfaces;

public interface IAlertVersionAction {

    /** Reports whether a version alert was shown. */
    void onAlertVersionShowed(boolean showed);

    void onAlertVersionContinue();

    void onAlertVersionUpdate();
}
