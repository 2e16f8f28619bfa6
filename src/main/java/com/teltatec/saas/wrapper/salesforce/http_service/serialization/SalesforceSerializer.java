/*
 * Turns any object into JSON text by passing it to Gson, which is either a default instance or one
 * the caller supplies already configured.
 */
package com.teltatec.saas.wrapper.salesforce.http_service.serialization;

import com.google.gson.Gson;

public class SalesforceSerializer implements Serializer {

    private Gson gson;

    public SalesforceSerializer() {
        gson = new Gson();
    }

    public SalesforceSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String serialize(Object toSerialize) throws SerializationException {
        return gson.toJson(toSerialize);
    }
}
