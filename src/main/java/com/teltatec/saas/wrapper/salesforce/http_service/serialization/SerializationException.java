/*
 * A checked exception with only the default constructor, so it carries no message or cause.
 */
package com.teltatec.saas.wrapper.salesforce.http_service.serialization;

/**
 * A request body could not be turned into JSON.
 */
public class SerializationException extends Exception {

    private static final long serialVersionUID = 1L;
}
