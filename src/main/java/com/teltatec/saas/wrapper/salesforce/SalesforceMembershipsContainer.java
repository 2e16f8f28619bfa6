/*
 * Holds one page of a membership query response. The records become MembershipProfile objects,
 * done tells whether the result is complete, and nextRecordsUrl points to the next page.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.google.gson.annotations.SerializedName;

public class SalesforceMembershipsContainer {
    @SerializedName("nextRecordsUrl")
    private String nextRecordsUrl;

    /**
     * Boxed Boolean, so the value stays null rather than false when the key is missing.
     */
    @SerializedName("done")
    private Boolean done;

    @SerializedName("records")
    private MembershipProfile[] memberships;

    public MembershipProfile[] getMemberships() {
        return memberships;
    }

    public void setMemberships(MembershipProfile[] memberships) {
        this.memberships = memberships;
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
