/*
 * Supplies the attribute metadata builder through the AttributeMetadataBuilderFactory interface,
 * wiring it with capability, enhancement, user, group and membership builders. make creates all
 * five collaborators fresh on every call, so objects returned by different calls share no builder
 * instances.
 */
package com.teltatec.integrations.provisioner.metadata.salesforce;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.AttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceGroupAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceMembershipAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceUserAttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.salesforce.CapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.salesforce.SalesforceCapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.salesforce.EnhancementBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.salesforce.SalesforceEnhancementBuilder;

public class SalesforceAttributeMetadataBuilderFactory implements AttributeMetadataBuilderFactory
{

    /**
     * {@inheritDoc}
     */
    @Override
    public AttributeMetadataBuilder make()
    {
        CapabilityBuilder capabilityBuilder = new SalesforceCapabilityBuilder();
        EnhancementBuilder enhancementBuilder = new SalesforceEnhancementBuilder();
        AttributeBuilder userAttributesBuilder = new SalesforceUserAttributeBuilder();
        AttributeBuilder groupAttributesBuilder = new SalesforceGroupAttributeBuilder();
        AttributeBuilder membershipAttributesBuilder = new SalesforceMembershipAttributeBuilder();
        // Constructor arguments are positional: capability, enhancement, then the user, group and
        // membership attribute builders. Swapping any two AttributeBuilder arguments would still
        // compile, so their order must be kept by hand.
        return new SalesforceAttributeMetadataBuilder(capabilityBuilder,enhancementBuilder, userAttributesBuilder,
                groupAttributesBuilder, membershipAttributesBuilder);
    }

}
