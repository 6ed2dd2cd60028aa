// Stand-in for the tracking SDK's Constants (another maker's SDK, not served): only DATE_FORMAT,
// which NetworkUtils calls.
package com.daltetra.mcmsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class Constants {

    /** Shared instance; callers set its time zone before use. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private Constants() {
    }
}
