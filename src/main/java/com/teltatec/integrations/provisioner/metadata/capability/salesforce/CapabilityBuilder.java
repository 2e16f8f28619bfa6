/*
 * Contract for producing the Capabilities object that tells which operations the connector
 * supports.
 */
package com.teltatec.integrations.provisioner.metadata.capability.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.Capabilities;

/**
 * Builds the connector's capabilities.
 */
public interface CapabilityBuilder
{
    Capabilities build();
}
