/*
 * Gson writes an instance as the request body. Its only field is final and set once by the
 * constructor, so each instance stands for exactly one freeze or unfreeze call.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SerializationConstants;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a UserLogin update that freezes or unfreezes a user: {"IsFrozen": true|false}.
 */
public class UserLoginProfile implements SerializationConstants {

    @SerializedName("IsFrozen")
    private final boolean frozen;

    public UserLoginProfile(boolean isFrozen) {
        this.frozen = isFrozen;
    }
}
