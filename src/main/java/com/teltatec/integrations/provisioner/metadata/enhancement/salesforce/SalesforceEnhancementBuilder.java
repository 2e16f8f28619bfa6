/*
 * Returns a new Enhancements on each call with the disable-user flag switched on. Every other flag
 * keeps its default.
 */
package com.teltatec.integrations.provisioner.metadata.enhancement.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.Enhancements;

/**
 * Salesforce users can be disabled.
 */
public class SalesforceEnhancementBuilder implements EnhancementBuilder
{
    @Override
    public Enhancements build()
    {
        Enhancements enhancements = new Enhancements();
        enhancements.setDisableUser(true);
        return enhancements;
    }
}
