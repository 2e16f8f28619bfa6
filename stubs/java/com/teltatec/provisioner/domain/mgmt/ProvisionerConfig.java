package com.teltatec.provisioner.domain.mgmt;

/**
 * Stand-in for the host's provisioning configuration attached to a connection.
 */
public class ProvisionerConfig {

    private final String entityId;

    public ProvisionerConfig(String entityId) {
        this.entityId = entityId;
    }
}
