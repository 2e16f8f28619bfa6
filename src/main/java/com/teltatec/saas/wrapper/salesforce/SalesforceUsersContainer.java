/*
 * Holds one deserialized page of a Salesforce user query. Gson fills each field from the JSON key
 * named in its annotation, and the records array arrives as UserProfile maps.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.google.gson.annotations.SerializedName;

/**
 * One page of a user query result. When done is false, nextRecordsUrl leads to the next page.
 */
public class SalesforceUsersContainer {
    @SerializedName("nextRecordsUrl")
    private String nextRecordsUrl;

    /**
     * Boxed, so it stays null if the response omits done.
     */
    @SerializedName("done")
    private Boolean done;

    @SerializedName("records")
    private UserProfile[] users;

    public UserProfile[] getUsers() {
        return users;
    }

    public String getNextRecordsUrl() {
        return nextRecordsUrl;
    }
}
