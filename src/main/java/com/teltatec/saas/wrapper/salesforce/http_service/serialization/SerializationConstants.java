package com.teltatec.saas.wrapper.salesforce.http_service.serialization;

/**
 * Marks the classes whose objects are written to or read from Salesforce's JSON.
 */
public interface SerializationConstants {
}
