/*
 * Keeps the given message and cause. The cause may be null, as it is for an empty body.
 */
package com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization;

/**
 * A response body could not be read into the expected type.
 */
public class DeserializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public DeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
