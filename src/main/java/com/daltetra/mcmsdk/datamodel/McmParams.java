/*
 * Holds a pem string and an app id; both setters return this, so calls chain, e.g. new
 * McmParams().setIdApp(id).setPem(pem).
 */
package com.daltetra.mcmsdk.datamodel;

public class McmParams {

    private String pem;

    private String idApp;

    public String getIdApp() {
        return idApp;
    }

    public String getPem() {
        return pem;
    }

    public McmParams setIdApp(String idApp) {
        this.idApp = idApp;
        return this;
    }

    public McmParams setPem(String pem) {
        this.pem = pem;
        return this;
    }
}
