/*
 * Contract for producing the ConnectionProfiles a connector offers, through a single build() call.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfiles;

/**
 * Builds the connector's connection profiles.
 */
public interface ConnectionProfilesBuilder
{
    ConnectionProfiles build();
}
