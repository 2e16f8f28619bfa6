/*
 * Parses a response body with Gson and, when a previous page is given, merges the array fields by
 * reflection. Callers chain the calls: each call's result is the next call's previous, so after
 * the last page one object holds all records in page order. Every failure, an empty body included,
 * surfaces as DeserializationException.
 */
package com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;

/**
 * Reads Salesforce responses with Gson. For a paged listing the previous page's object is passed
 * in, and the result holds the previous page's array entries ahead of the new page's,
 * so the entries accumulate across pages. Every other field (done, nextRecordsUrl) is the new
 * page's own.
 */
public class SalesforceDeserializer implements Deserializer {

    /**
     * Whole numbers read into Object slots become Long and others become Double; for example, 7
     * comes back as 7L and 2.5 as 2.5.
     */
    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    @Override
    public <T> T deserialize(String json, Class<T> type, T previous) throws DeserializationException {
        T result;
        try {
            result = gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new DeserializationException("Invalid JSON for " + type.getSimpleName() + ": " + e.getMessage(), e);
        }
        // Gson yields null for an empty body, and this is reported instead of being returned.
        if (result == null) {
            throw new DeserializationException("Empty body for " + type.getSimpleName(), null);
        }
        // The first page passes null, so nothing is merged and the page is returned as read.
        if (previous != null) {
            try {
                prependEntries(type, previous, result);
            } catch (IllegalAccessException e) {
                throw new DeserializationException("Cannot merge pages of " + type.getSimpleName(), e);
            }
        }
        return result;
    }

    /**
     * Puts previous's entries ahead of result's in every array field of type that previous holds.
     */
    private void prependEntries(Class<?> type, Object previous, Object result) throws IllegalAccessException {
        // Only fields declared on the type itself are visited, so inherited array fields keep just
        // the new page's entries.
        for (Field field : type.getDeclaredFields()) {
            field.setAccessible(true);
            Object before = field.get(previous);
            // Non-array fields, and arrays that are absent from previous, stay as the new page set
            // them.
            if (field.getType().isArray() && before != null) {
                Object after = field.get(result);
                int beforeLength = Array.getLength(before);
                // Example: previous holds 2 records and the new page 3. merged has length 5, with
                // the previous 2 at indexes 0-1 and the new 3 at 2-4.
                Object merged = Array.newInstance(field.getType().getComponentType(), beforeLength + Array.getLength(after));
                System.arraycopy(before, 0, merged, 0, beforeLength);
                System.arraycopy(after, 0, merged, beforeLength, Array.getLength(after));
                field.set(result, merged);
            }
        }
    }
}
