// Stand-in for the tracking SDK's ApplicationClientData (another maker's SDK, not served): the app
// id, version and language that MobileMetricsData reads; Tracker builds it from the context.
package com.daltetra.mcmsdk.datamodel;

import java.io.Serializable;

public class ApplicationClientData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String mAppId;
    private final String mAppVersion;
    private final String mLanguageCode;

    public ApplicationClientData(String appId, String appVersion, String languageCode) {
        mAppId = appId;
        mAppVersion = appVersion;
        mLanguageCode = languageCode;
    }

    public String getmAppId() {
        return mAppId;
    }

    public String getmAppVersion() {
        return mAppVersion;
    }

    public String getmLanguageCode() {
        return mLanguageCode;
    }
}
