/*
 * Serializable holder for an app's configuration: identifiers, date, transcoder, language, nested
 * proxy, splash-screen and alert objects, a notifications deadline, and two blocks kept as untyped
 * Gson JSON. Fields are read and written only through plain getters and setters, with no
 * validation, and sendAaid is the one method with logic.
 */
package com.daltetra.mcmsdk.datamodel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

public class ConfigData implements Serializable {

    /**
     * Key looked up inside the configApp object by sendAaid.
     */
    private static final String SEND_AAID = "send_aaid";

    private String appId;

    private String date;

    private String transcoder;
    private String language;
    private ProxyData proxy;
    private SplashScreenData splashScreen;
    private AlertVersionData alert;
    private JsonElement advTracking;
    /**
     * Kept as a raw JsonElement; sendAaid expects a JSON object here and falls back to false when
     * it is not one.
     */
    private JsonElement configApp;

    /**
     * Primitive long, so it reads 0 until setNotificationsDeadLine is called.
     */
    private long notificationsDeadLine;

    public JsonElement getAdvTracking() {
        return advTracking;
    }

    public AlertVersionData getAlert() {
        return alert;
    }

    public String getAppId() {
        return appId;
    }

    public JsonElement getConfigApp() {
        return configApp;
    }

    public String getDate() {
        return date;
    }

    public String getLanguage() {
        return language;
    }

    public long getNotificationsDeadLine() {
        return notificationsDeadLine;
    }

    public ProxyData getProxy() {
        return proxy;
    }

    public SplashScreenData getSplashScreen() {
        return splashScreen;
    }

    public String getTranscoder() {
        return transcoder;
    }

    /**
     * Returns true only when configApp is a JSON object whose send_aaid value Gson converts to
     * true: a boolean true or the string "true" qualify, while 1 or "yes" give false. A non-object
     * configApp or a JSON null value throws inside the try, which also ends as false.
     */
    public boolean sendAaid() {
        try {
            if (configApp != null) {
                JsonObject configAppObj = configApp.getAsJsonObject();
                if (configAppObj.has(SEND_AAID)) {
                    return configAppObj.get(SEND_AAID).getAsBoolean();
                }
            }
        } catch (Exception e) {
            // Malformed config: treat as not enabled
        }
        return false;
    }

    public void setAdvTracking(JsonElement advTracking) {
        this.advTracking = advTracking;
    }

    public void setAlert(AlertVersionData alert) {
        this.alert = alert;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setConfigApp(JsonElement configApp) {
        this.configApp = configApp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNotificationsDeadLine(long notificationsDeadLine) {
        this.notificationsDeadLine = notificationsDeadLine;
    }

    public void setProxy(ProxyData proxy) {
        this.proxy = proxy;
    }

    public void setSplashScreen(SplashScreenData splashScreen) {
        this.splashScreen = splashScreen;
    }

    public void setTranscoder(String transcoder) {
        this.transcoder = transcoder;
    }
}
