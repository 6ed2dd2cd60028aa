// Stand-in for the tracking SDK's Page (another maker's SDK, not served): the page-view payload;
// only the setters TrackingEventPage calls. Field names are the payload keys.
package com.daltetra.mcmsdk.datamodel;

public class Page {

    private String pagename;
    private String userIdGA;

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public void setUserIdGA(String userIdGA) {
        this.userIdGA = userIdGA;
    }
}
