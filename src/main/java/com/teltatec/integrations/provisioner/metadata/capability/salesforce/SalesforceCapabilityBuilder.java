/*
 * Returns a new Capabilities on each call with the delete-user flag set. Every other flag keeps
 * whatever default Capabilities has.
 */
package com.teltatec.integrations.provisioner.metadata.capability.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.Capabilities;

/**
 * Salesforce users can be deleted; a delete deactivates the user (or freezes it), the record is
 * kept.
 */
public class SalesforceCapabilityBuilder implements CapabilityBuilder
{
    @Override
    public Capabilities build()
    {
        Capabilities capabilities = new Capabilities();
        capabilities.setDeleteUser(true);
        return capabilities;
    }
}
