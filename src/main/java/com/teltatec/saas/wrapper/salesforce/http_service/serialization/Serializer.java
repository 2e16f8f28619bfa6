/*
 * Implementations return the JSON text of the given object or throw SerializationException.
 */
package com.teltatec.saas.wrapper.salesforce.http_service.serialization;

/**
 * Turns a request body object into the JSON text sent to Salesforce.
 */
public interface Serializer {

    String serialize(Object toSerialize) throws SerializationException;
}
