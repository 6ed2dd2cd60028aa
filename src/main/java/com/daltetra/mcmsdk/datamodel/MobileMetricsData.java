package com.daltetra.mcmsdk.datamodel;

import com.daltetra.mcmsdk.controllers.Tracker;

import java.io.Serializable;

/**
 * Metrics record sent for a tracked event. It is serializable, so renaming or retyping fields
 * affects stored or transmitted instances keyed to serialVersionUID.
 */
public class MobileMetricsData implements Serializable {

    /**
     * Serial version.
     */
    private static final long serialVersionUID = 92L;

    /**
     * App Id.
     */
    private String id;

    /**
     * UDID.
     */
    private String udid;

    /**
     * AAID
     */
    private String aaid;

    /**
     * Device.
     */
    private String device;

    /**
     * Android version.
     */
    private String version;

    /**
     * Device model.
     */
    private String model;

    /**
     * App version.
     */
    private String appVersion;

    /**
     * SDK version.
     */
    private String SDKVersion;

    /**
     * Language.
     */
    private String language;

    /**
     * JSON payload.
     */
    private Object json;

    /**
     * Create date time.
     */
    private String dateTime;

    /**
     * Running seconds.
     */
    private long runningSecs;

    /**
     * Status.
     */
    private String status;

    /**
     * Is first run flag.
     */
    private String isFirstRun;

    /**
     * Mobile network code.
     */
    private String mnc;

    /**
     * Mobile country code.
     */
    private String mcc;

    /**
     * Wifi.
     */
    private String wifi;

    /**
     * Pixel width.
     */
    private String pixelWidth;

    /**
     * Pixel height.
     */
    private String pixelHeight;

    /**
     * Notification id.
     */
    private String notificationId;

    /**
     * App install referrer
     */
    private String installReferrer;

    /**
     * GA User id.
     */
    private String userIdGA;

    /**
     * User document.
     */
    private String userDoc;

    /**
     * Constructor.
     */
    public MobileMetricsData() {}

    /**
     * Fills the metrics from the tracker's application, device and system data.
     *
     * @param tracker source tracker
     */
    public void fillData(Tracker tracker) {
        // Both the application and device data must already be set on the tracker; a null from
        // either getter throws a NullPointerException at the next line.
        final ApplicationClientData tmpApplicationClientData = tracker.getmApplication();
        final DeviceFeaturesData tmpDeviceFeaturesData = tracker.getmDevice();
        this.id = tmpApplicationClientData.getmAppId();
        this.udid = tmpDeviceFeaturesData.getmDeviceUDID();
        this.aaid = tracker.getAaid();
        this.device = tmpDeviceFeaturesData.getmDeviceManufacturer();
        // The system data must also be present on the tracker, or this dereference fails.
        this.version = tracker.getmSystem().getmOSVersion();
        this.model = tmpDeviceFeaturesData.getmDeviceModel();
        this.appVersion = tmpApplicationClientData.getmAppVersion();
        // Hardcoded here, so each SDK release needs this literal updated.
        this.SDKVersion = "6.8.1";
        this.language = tmpApplicationClientData.getmLanguageCode();
        this.mnc = tmpDeviceFeaturesData.getmMNC();
        this.mcc = tmpDeviceFeaturesData.getmMCC();
        // Encoded as the strings "1" or "0" rather than a boolean, e.g. when Wi-Fi is connected
        // this is "1".
        this.wifi = tmpDeviceFeaturesData.ismWifiConnected() ? "1" : "0";
        this.pixelWidth = tmpDeviceFeaturesData.getmPixelWidth();
        this.pixelHeight = tmpDeviceFeaturesData.getmPixelHeight();
        // The notification id is copied as is and may be null.
        this.notificationId = tracker.getIdLastNotificationMo2o();
        // USERDOC
        if (tracker.getUserDoc() != null) {
            this.userDoc = tracker.getUserDoc();
        } else {
            this.userDoc = "";
        }
        // USERIDGA
        if (tracker.getGAUserId() != null) {
            this.userIdGA = tracker.getGAUserId();
        } else {
            this.userIdGA = "";
        }
    }

    /**
     * AAID getter.
     *
     * @return aaid.
     */
    public String getAaid() {
        return this.aaid;
    }

    /**
     * App version getter.
     *
     * @return App version.
     */
    public String getAppVersion() {
        return this.appVersion;
    }

    /**
     * Date and time getter.
     *
     * @return Date and time.
     */
    public String getDateTime() {
        return this.dateTime;
    }

    /**
     * Device getter.
     *
     * @return Device.
     */
    public String getDevice() {
        return this.device;
    }

    /**
     * ID getter.
     *
     * @return App id.
     */
    public String getId() {
        return this.id;
    }

    public String getInstallReferrer() {
        return this.installReferrer;
    }

    /**
     * Is first run getter.
     *
     * @return Is first run.
     */
    public String getIsFirstRun() {
        return this.isFirstRun;
    }

    /**
     * JSON getter.
     *
     * @return JSON payload.
     */
    public Object getJson() {
        return this.json;
    }

    /**
     * MCC getter.
     *
     * @return MCC.
     */
    public String getMcc() {
        return this.mcc;
    }

    /**
     * MNC getter.
     *
     * @return MNC.
     */
    public String getMnc() {
        return this.mnc;
    }

    /**
     * Model getter.
     *
     * @return model.
     */
    public String getModel() {
        return this.model;
    }

    /**
     * Notification id getter.
     *
     * @return Notification id.
     */
    public String getNotificationId() {
        return this.notificationId;
    }

    /**
     * Pixel height getter.
     *
     * @return Pixel height.
     */
    public String getPixelHeight() {
        return this.pixelHeight;
    }

    /**
     * Pixel width getter.
     *
     * @return Pixel width.
     */
    public String getPixelWidth() {
        return this.pixelWidth;
    }

    /**
     * Running secs getter.
     *
     * @return Running secs.
     */
    public long getRunningSecs() {
        return this.runningSecs;
    }

    /**
     * SDK version getter.
     *
     * @return SDK version.
     */
    public String getSDKVersion() {
        return this.SDKVersion;
    }

    /**
     * Status getter.
     *
     * @return Status.
     */
    public String getStatus() {
        return this.status;
    }

    /**
     * UDID getter.
     *
     * @return UDID.
     */
    public String getUdid() {
        return this.udid;
    }

    /**
     * User Document getter.
     *
     * @return User Doc
     */
    public String getUserDoc() {
        return this.userDoc;
    }

    /**
     * User Id GA getter.
     *
     * @return User Id GA.
     */
    public String getUserIdGA() {
        return this.userIdGA;
    }

    /**
     * Android version getter.
     *
     * @return Android version.
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Wifi getter.
     *
     * @return Wifi.
     */
    public String getWifi() {
        return this.wifi;
    }

    /**
     * AAID setter.
     *
     * @param aaid .
     */
    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    /**
     * App version setter.
     *
     * @param appVersion
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Date and time setter.
     *
     * @param dateTime
     */
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Device setter.
     *
     * @param device
     */
    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * ID setter.
     *
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Install referrer setter.
     *
     * @param ir
     */
    public void setInstallReferrer(String ir) {
        this.installReferrer = ir;
    }

    /**
     * Is first run setter.
     *
     * @param isFirstRun
     */
    public void setIsFirstRun(String isFirstRun) {
        this.isFirstRun = isFirstRun;
    }

    /**
     * JSON setter.
     *
     * @param json
     */
    public void setJson(Object json) {
        this.json = json;
    }

    /**
     * MCC setter.
     *
     * @param mcc
     */
    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    /**
     * MNC setter.
     *
     * @param mnc
     */
    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    /**
     * Model setter.
     *
     * @param model
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Notification id setter.
     *
     * @param notificationId
     */
    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Pixel height setter.
     *
     * @param pixelHeight
     */
    public void setPixelHeight(String pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    /**
     * Pixel width setter.
     *
     * @param pixelWidth
     */
    public void setPixelWidth(String pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    /**
     * Running secs setter.
     *
     * @param runningSecs
     */
    public void setRunningSecs(long runningSecs) {
        this.runningSecs = runningSecs;
    }

    /**
     * SDK version setter.
     *
     * @param SDKVersion
     */
    public void setSDKVersion(String SDKVersion) {
        this.SDKVersion = SDKVersion;
    }

    /**
     * Status setter.
     *
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * UDID setter.
     *
     * @param udid
     */
    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * User Document setter.
     *
     * @param userDoc
     */
    public void setUserDoc(String userDoc) {
        this.userDoc = userDoc;
    }

    /**
     * User id GA setter.
     *
     * @param userIdGA
     */
    public void setUserIdGA(String userIdGA) {
        this.userIdGA = userIdGA;
    }

    /**
     * Android version setter.
     *
     * @param version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Wifi setter.
     *
     * @param wifi
     */
    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    /**
     * Show JSON.
     *
     * @param object JSON to show.
     * @return JSON text, or null.
     */
    protected String showJson(Object object) {
        return object != null ? object.toString() : null;
    }

    @Override
    public String toString() {
        String result = "id : " + this.id;
        result += "\nudid : " + this.udid;
        result += "\naaid : " + this.aaid;
        result += "\ndevice : " + this.device;
        result += "\nversion " + this.version;
        result += "\nmodel : " + this.model;
        result += "\nrunningSecs : " + this.runningSecs;
        result += "\nappVersion : " + this.appVersion;
        result += "\nSDKVersion : " + this.SDKVersion;
        result += "\nlanguage : " + this.language;
        result += "\nstatus : " + this.status;
        result += "\nisFirstRun : " + this.isFirstRun;
        result += "\nmnc : " + this.mnc;
        result += "\nmcc : " + this.mcc;
        result += "\nwifi : " + this.wifi;
        result += "\npixelWidth : " + this.pixelWidth;
        result += "\npixelHeight : " + this.pixelHeight;
        result += "\nnotificationId : " + this.notificationId;
        result += "\nuserIdGA : " + this.userIdGA;
        result += "\nuserDoc : " + this.userDoc;
        result += "\njson : " + this.showJson(this.json);
        result += "\ndateTime : " + this.dateTime;
        result += "\ninstallReferrer : " + this.installReferrer;
        return result;
    }
}
