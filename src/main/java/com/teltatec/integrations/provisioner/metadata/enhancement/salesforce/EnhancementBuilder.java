/*
 * Contract for producing the Enhancements object that lists the connector's optional extra
 * behaviours.
 */
package com.teltatec.integrations.provisioner.metadata.enhancement.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.Enhancements;

/**
 * Builds the connector's enhancements.
 */
public interface EnhancementBuilder
{
    Enhancements build();
}
