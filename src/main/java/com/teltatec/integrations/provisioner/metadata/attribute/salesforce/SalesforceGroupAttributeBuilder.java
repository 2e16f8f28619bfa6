/*
 * Produces the group attribute set from two single-valued string attributes, and holds the shared
 * singleValued helper that the membership builder reuses.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.StringAttribute;

/**
 * The group attributes: GroupId and GroupName.
 */
public class SalesforceGroupAttributeBuilder implements AttributeBuilder
{
    @Override
    public Attributes build()
    {
        Attributes attributes = new Attributes();
        attributes.add(singleValued(ResourceFieldKey.GROUP_ID));
        attributes.add(singleValued(ResourceFieldKey.GROUP_NAME));
        return attributes;
    }

    /**
     * Builds the attribute from the field's label and display label. A maximum of 1 makes it
     * single-valued.
     */
    static StringAttribute singleValued(ResourceFieldKey field)
    {
        StringAttribute attribute = new StringAttribute(field.getLabel(), field.getDisplayLabel());
        attribute.setMaxNumberOfValues(1);
        return attribute;
    }
}
