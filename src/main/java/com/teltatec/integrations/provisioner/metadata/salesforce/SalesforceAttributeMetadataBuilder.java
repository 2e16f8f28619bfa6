/*
 * Holds five injected builders, and on each build() calls every one of them once and stores the
 * five results on a new AttributeMetadata. The builders are typed as interfaces, so the attributes
 * a user, group or membership gets depend on the instances passed to the constructor. Nothing is
 * cached: every build() call reruns all five builders.
 */
package com.teltatec.integrations.provisioner.metadata.salesforce;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.AttributeBuilder;
import com.teltatec.integrations.provisioner.metadata.capability.salesforce.CapabilityBuilder;
import com.teltatec.integrations.provisioner.metadata.enhancement.salesforce.EnhancementBuilder;
import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;

/**
 * Puts the capabilities, enhancements and the user, group and membership attributes of the
 * Salesforce connector into one AttributeMetadata.
 */
public class SalesforceAttributeMetadataBuilder implements AttributeMetadataBuilder
{
    private final CapabilityBuilder capabilityBuilder;
    private final EnhancementBuilder enhancementBuilder;
    private final AttributeBuilder userAttributesBuilder;
    private final AttributeBuilder groupAttributesBuilder;
    private final AttributeBuilder membershipAttributesBuilder;

    /**
     * No null check is made here. A null builder only shows up later, as a NullPointerException
     * when build() calls it.
     */
    public SalesforceAttributeMetadataBuilder(CapabilityBuilder capabilityBuilder, EnhancementBuilder enhancementBuilder,
            AttributeBuilder userAttributesBuilder, AttributeBuilder groupAttributesBuilder,
            AttributeBuilder membershipAttributesBuilder)
    {
        this.capabilityBuilder = capabilityBuilder;
        this.enhancementBuilder = enhancementBuilder;
        this.userAttributesBuilder = userAttributesBuilder;
        this.groupAttributesBuilder = groupAttributesBuilder;
        this.membershipAttributesBuilder = membershipAttributesBuilder;
    }

    @Override
    public AttributeMetadata build()
    {
        // The builders run in a fixed order. If one throws, the later ones never run and no
        // metadata is returned.
        AttributeMetadata attributeMetadata = new AttributeMetadata();
        attributeMetadata.setCapabilities(capabilityBuilder.build());
        attributeMetadata.setEnhancements(enhancementBuilder.build());
        attributeMetadata.setUserAttributes(userAttributesBuilder.build());
        attributeMetadata.setGroupAttributes(groupAttributesBuilder.build());
        attributeMetadata.setMembershipAttributes(membershipAttributesBuilder.build());
        return attributeMetadata;
    }
}
