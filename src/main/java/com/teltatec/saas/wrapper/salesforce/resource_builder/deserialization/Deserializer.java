package com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization;

/**
 * Turns a Salesforce response body into an object of the given type.
 */
public interface Deserializer {

    /**
     * @param json the response body
     * @param type the class to read it into
     * @param previous the object read from the previous page of the same listing, or null
     * @return the object read from json, holding previous's entries ahead of its own
     * @throws DeserializationException when json is no valid body of that type
     */
    <T> T deserialize(String json, Class<T> type, T previous) throws DeserializationException;
}
