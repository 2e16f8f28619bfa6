package org.sourceid.saml20.domain;

/**
 * Stand-in for the host's SAML endpoint: binding, location and index.
 */
public class Endpoint {

    private final String binding;
    private String location;
    private final Integer index;

    public Endpoint(String binding, String location, Integer index) {
        this.binding = binding;
        this.location = location;
        this.index = index;
    }

    public String getBinding() {
        return binding;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** The endpoint's index, or null when the metadata gave none. */
    public Integer getIndex() {
        return index;
    }
}
