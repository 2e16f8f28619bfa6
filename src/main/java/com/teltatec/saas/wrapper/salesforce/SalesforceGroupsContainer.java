/*
 * Holds one page of a group query response. The records become GroupProfile objects, done tells
 * whether the result is complete, and nextRecordsUrl gives the location of the next page.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.google.gson.annotations.SerializedName;

public class SalesforceGroupsContainer {
    @SerializedName("nextRecordsUrl")
    private String nextRecordsUrl;

    /**
     * Boxed Boolean, so the value stays null when the key is absent from the JSON.
     */
    @SerializedName("done")
    private Boolean done;

    @SerializedName("records")
    private GroupProfile[] groups;

    public GroupProfile[] getGroups() {
        return groups;
    }

    public void setGroups(GroupProfile[] groups) {
        this.groups = groups;
    }

    public String getNextRecordsUrl() {
        return nextRecordsUrl;
    }

    public void setNextRecordsUrl(String nextRecordsUrl) {
        this.nextRecordsUrl = nextRecordsUrl;
    }

    public Boolean getDone() {
        return done;
    }

    public void setDone(Boolean done) {
        this.done = done;
    }
}
