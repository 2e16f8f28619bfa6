package com.teltatec.provisioner.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's user record passed to a SaaS plug-in: guid, enabled flag and attributes.
 */
public class SaasUserData {

    private final String saasUserGuid;
    private String internalGuid;
    private boolean accountEnabled = true;
    private Map<String, List<String>> attributeMap = new LinkedHashMap<String, List<String>>();

    public SaasUserData(String saasUserGuid) {
        this.saasUserGuid = saasUserGuid;
    }

    public String getSaasUserGuid() {
        return saasUserGuid;
    }

    public String getInternalGuid() {
        return internalGuid;
    }

    public void setInternalGuid(String internalGuid) {
        this.internalGuid = internalGuid;
    }

    public boolean isAccountEnabled() {
        return accountEnabled;
    }

    public void setAccountEnabled(boolean accountEnabled) {
        this.accountEnabled = accountEnabled;
    }

    public Map<String, List<String>> getAttributeMap() {
        return attributeMap;
    }

    public void setAttributeMap(Map<String, List<String>> attributeMap) {
        this.attributeMap = attributeMap;
    }

    /** Appends a value to the attribute's list of values. */
    public void addAttribute(String name, String value) {
        List<String> values = attributeMap.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            attributeMap.put(name, values);
        }
        values.add(value);
    }

    /** The attribute's first value, or null when it has none. */
    public String getAttributeFirstValue(String name) {
        List<String> values = attributeMap.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
