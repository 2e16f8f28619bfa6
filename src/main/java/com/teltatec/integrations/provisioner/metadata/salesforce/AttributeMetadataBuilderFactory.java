package com.teltatec.integrations.provisioner.metadata.salesforce;

/**
 * Factory interface for creating an {@link AttributeMetadataBuilder}.
 */
public interface AttributeMetadataBuilderFactory
{
    /**
     * No-arg method used to create an AttributeMetadataBuilder.
     * @return an AttributeMetadataBuilder
     */
    AttributeMetadataBuilder make();
}
