/*
 * Produces the membership attribute set by reusing the group builder's singleValued helper, so
 * each of the three attributes holds at most one value. A new set is made on every call.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;

/**
 * The group membership attributes: Id, GroupId and UserOrGroupId.
 */
public class SalesforceMembershipAttributeBuilder implements AttributeBuilder
{
    @Override
    public Attributes build()
    {
        Attributes attributes = new Attributes();
        attributes.add(SalesforceGroupAttributeBuilder.singleValued(ResourceFieldKey.ID));
        attributes.add(SalesforceGroupAttributeBuilder.singleValued(ResourceFieldKey.GROUP_ID));
        attributes.add(SalesforceGroupAttributeBuilder.singleValued(ResourceFieldKey.USER_OR_GROUP_ID));
        return attributes;
    }
}
