/*
 * Holds a single error message; since the field has no SerializedName, Gson maps it from the JSON
 * key message.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SerializationConstants;

public class SalesforceErrorMessage implements SerializationConstants {

    private String message;

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
