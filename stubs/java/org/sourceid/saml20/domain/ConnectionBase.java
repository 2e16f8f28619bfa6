package org.sourceid.saml20.domain;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's federation connection: partner entity id, organization, base URL and
 * attached module configurations.
 */
public class ConnectionBase {

    private final String entityId;
    private String organization;
    private URL baseUrl;
    private final List<Object> connectionModuleConfigurations = new ArrayList<Object>();

    public ConnectionBase(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public URL getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(URL baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void addConnectionModuleConfiguration(Object configuration) {
        connectionModuleConfigurations.add(configuration);
    }

    public List<Object> getConnectionModuleConfigurations() {
        return connectionModuleConfigurations;
    }
}
