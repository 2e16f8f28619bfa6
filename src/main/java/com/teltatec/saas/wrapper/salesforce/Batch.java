/*
 * Holds an array of UserProfile objects; the setter keeps the given array reference rather than a
 * copy.
 */
package com.teltatec.saas.wrapper.salesforce;

public class Batch {

    private UserProfile[] userProfiles;

    public UserProfile[] getUserProfiles() {
        return userProfiles;
    }

    public void setUserProfiles(UserProfile[] userProfiles) {
        this.userProfiles = userProfiles;
    }
}
