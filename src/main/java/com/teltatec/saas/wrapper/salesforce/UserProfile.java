/*
 * Holds a Salesforce User record as an insertion-ordered map filled by Gson, and turns it into the
 * connector's User. getId reads the id under either spelling, and setId always writes the "Id"
 * key, which then wins over "id". getCplUser walks the entries in JSON order to build the
 * attribute list and reuses getId for the unique id.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.saas.definition.salesforce.SaasUser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One Salesforce User record as field name -> value. Gson reads and writes it as the record's
 * JSON object, so every field the org returns is kept, whatever the org's schema.
 */
public class UserProfile extends LinkedHashMap<String, Object> implements SaasUser {

    private static final long serialVersionUID = 1L;

    private static final String ID = "Id";
    /**
     * A create response names the new record's id in lower case.
     */
    private static final String CREATED_ID = "id";
    /**
     * The record's type and url, added by Salesforce to every record; not a user field.
     */
    private static final String RECORD_ATTRIBUTES = "attributes";

    /**
     * @return the record's "Id", else a create response's "id", else null
     */
    public String getId() {
        Object id = get(ID);
        if (id == null) {
            id = get(CREATED_ID);
        }
        return id == null ? null : id.toString();
    }

    public void setId(String id) {
        put(ID, id);
    }

    /**
     * The record as a CPL user: its id as unique id, and each scalar field as a one-value attribute
     * in text form. Nulls, nested objects and arrays are left out.
     */
    @Override
    public User getCplUser() {
        ResourceAttributes attributes = new ResourceAttributes();
        for (Map.Entry<String, Object> field : entrySet()) {
            Object value = field.getValue();
            // Example: {"attributes":{...},"Username":"u","IsActive":true,"Manager":null} gives
            // the attributes Username="u" and IsActive="true". The record's own Id is also kept as
            // an attribute, since it is a scalar.
            if (RECORD_ATTRIBUTES.equals(field.getKey()) || value == null || value instanceof Map
                    || value instanceof List) {
                continue;
            }
            attributes.add(field.getKey(), String.valueOf(value));
        }
        // The unique id is null when the record has neither id key.
        return new User(attributes, new ResourceUniqueId(getId()));
    }
}
