package es.valrelor.reparacionKioscos;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Level used by the OkHttp logging interceptor.
 */
public final class LoggingConfig {
    /**
     * NONE makes the OkHttp logging interceptor write nothing for any request or response. Levels
     * above NONE log progressively more, and BODY includes headers and payloads, which can carry
     * credentials or tokens in the log. This is a compile-time constant, so any class that reads
     * it gets the value inlined when it is compiled. Those classes must be recompiled after a
     * change, or they keep the old level.
     */
    public static final HttpLoggingInterceptor.Level httpLogLevel = HttpLoggingInterceptor.Level.NONE;
}
