package org.sourceid.saml20.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's list of indexed endpoints (e.g. assertion consumer services).
 */
public class IndexedEndpoints {

    private final List<Endpoint> endpoints = new ArrayList<Endpoint>();

    public List<Endpoint> getEndpoints() {
        return endpoints;
    }

    public void add(Endpoint endpoint) {
        endpoints.add(endpoint);
    }
}
