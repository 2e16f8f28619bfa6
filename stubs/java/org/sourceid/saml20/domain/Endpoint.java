package org.sourceid.saml20.domain;

/**
 * Stand-in for the host's SAML endpoint: binding and location.
 */
public class Endpoint {

    private final String binding;
    private String location;

    public Endpoint(String binding, String location) {
        this.binding = binding;
        this.location = location;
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
}
