// Stand-in for the tracking SDK's SystemData (another maker's SDK, not served): the OS version that
// MobileMetricsData reads; Tracker builds it from Build.VERSION.RELEASE.
package com.daltetra.mcmsdk.datamodel;

import java.io.Serializable;

public class SystemData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String mOSVersion;

    public SystemData(String osVersion) {
        mOSVersion = osVersion;
    }

    public String getmOSVersion() {
        return mOSVersion;
    }
}
