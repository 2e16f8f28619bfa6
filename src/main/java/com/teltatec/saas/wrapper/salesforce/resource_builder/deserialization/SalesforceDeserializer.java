package com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;

/**
 * Reads Salesforce responses with Gson. For a paged listing the previous page's object is passed
 * in, and the result holds the previous page's array and list entries ahead of the new page's,
 * so the entries accumulate across pages. Every other field (done, nextRecordsUrl) is the new
 * page's own.
 */
public class SalesforceDeserializer implements Deserializer {

    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    @Override
    public <T> T deserialize(String json, Class<T> type, T previous) throws DeserializationException {
        T result;
        try {
            result = gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new DeserializationException("Invalid JSON for " + type.getSimpleName() + ": " + e.getMessage(), e);
        }
        if (result == null) {
            throw new DeserializationException("Empty body for " + type.getSimpleName(), null);
        }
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
     * Puts previous's entries ahead of result's in every array and List field of type and its
     * superclasses.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void prependEntries(Class<?> type, Object previous, Object result) throws IllegalAccessException {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                if (!fieldType.isArray() && !List.class.isAssignableFrom(fieldType)) {
                    continue;
                }
                field.setAccessible(true);
                Object before = field.get(previous);
                if (before == null) {
                    continue;
                }
                Object after = field.get(result);
                if (fieldType.isArray()) {
                    field.set(result, concat(fieldType.getComponentType(), before, after));
                } else if (after == null) {
                    field.set(result, before);
                } else {
                    ((List) after).addAll(0, (List) before);
                }
            }
        }
    }

    private Object concat(Class<?> componentType, Object before, Object after) {
        int beforeLength = Array.getLength(before);
        int afterLength = after == null ? 0 : Array.getLength(after);
        Object merged = Array.newInstance(componentType, beforeLength + afterLength);
        System.arraycopy(before, 0, merged, 0, beforeLength);
        if (after != null) {
            System.arraycopy(after, 0, merged, beforeLength, afterLength);
        }
        return merged;
    }
}
