package com.daltetra.mcmsdk.datamodel;

import com.google.gson.JsonObject;

/**
 * Sale event built on the metric fields, adding money and tracking details; it exposes only
 * setters of its own.
 */
public class MobileSellData extends MobileMetricsData {

    /**
     * Track id.
     */
    private String trackid;

    /**
     * Affiliation.
     */
    private String affiliation;

    /**
     * Tax.
     */
    private Double tax;

    /**
     * Currency.
     */
    private String currency;

    /**
     * Cost.
     */
    private Double cost;

    /**
     * Tracking id.
     */
    private String trackingId;

    /**
     * Additional data.
     */
    private JsonObject additional;

    /**
     * Additional setter.
     *
     * @param additional
     */
    public void setAdditional(JsonObject additional) {
        this.additional = additional;
    }

    /**
     * Affiliation setter.
     *
     * @param affiliation
     */
    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    /**
     * Cost setter.
     *
     * @param cost
     */
    public void setCost(Double cost) {
        this.cost = cost;
    }

    /**
     * Currency setter.
     *
     * @param currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Tax setter.
     *
     * @param tax
     */
    public void setTax(Double tax) {
        this.tax = tax;
    }

    /**
     * Track id setter.
     *
     * @param trackid
     */
    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

    /**
     * Tracking id setter.
     *
     * @param trackingId
     */
    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    @Override
    public String toString() {
        String result = super.toString();
        result += "\ntrackid : " + this.trackid;
        result += "\naffiliation : " + this.affiliation;
        result += "\ntax : " + this.tax;
        result += "\ncurrency : " + this.currency;
        result += "\ncost : " + this.cost;
        result += "\ntrackingId : " + this.trackingId;
        result += "\nadditional : " + this.showJson(this.additional);
        return result;
    }
}
