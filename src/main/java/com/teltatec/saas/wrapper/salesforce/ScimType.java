/*
 * Three SCIM type values whose toString returns the lowercase string, e.g. WORK gives work.
 */
package com.teltatec.saas.wrapper.salesforce;

public enum ScimType {
    WORK("work"),
    MOBILE("mobile"),
    HOME("home");

    private final String type;

    ScimType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return this.type;
    }
}
