/*
 * Contract for assembling a connector's complete AttributeMetadata in one build() call.
 */
package com.teltatec.integrations.provisioner.metadata.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;

/**
 * Builds the connector's attribute metadata.
 */
public interface AttributeMetadataBuilder
{
    AttributeMetadata build();
}
