/*
 * Walks every ResourceFieldKey constant in declaration order and skips the group and membership
 * keys. Each remaining field becomes a string attribute whose required, unique and value-count
 * flags are decided by the constant sets below.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.StringAttribute;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * The user attributes offered before a connection exists: one single-valued string attribute per
 * user field of ResourceFieldKey, with the fields Salesforce needs to create a user marked
 * required and Username unique. PermissionSets holds many values.
 */
public class SalesforceUserAttributeBuilder implements AttributeBuilder
{
    /**
     * Value cap for PermissionSets only; every other user attribute is capped at 1.
     */
    private static final int PERMISSION_SETS_MAX_VALUES = 100;

    private static final EnumSet<ResourceFieldKey> NOT_USER_FIELDS = EnumSet.of(ResourceFieldKey.GROUP_ID,
            ResourceFieldKey.GROUP_NAME, ResourceFieldKey.USER_OR_GROUP_ID);

    private static final List<ResourceFieldKey> REQUIRED_ON_CREATE = Arrays.asList(ResourceFieldKey.USERNAME,
            ResourceFieldKey.LAST_NAME, ResourceFieldKey.EMAIL, ResourceFieldKey.ALIAS,
            ResourceFieldKey.TIMEZONE_SID_KEY, ResourceFieldKey.LOCALE_SID_KEY, ResourceFieldKey.EMAIL_ENCODING_KEY,
            ResourceFieldKey.PROFILE_ID, ResourceFieldKey.LANGUAGE_LOCALE_KEY);

    @Override
    public Attributes build()
    {
        Attributes attributes = new Attributes();
        for (ResourceFieldKey field : ResourceFieldKey.values())
        {
            // Group and membership keys share the same enum, so this skip keeps them out of the
            // user attribute set.
            if (NOT_USER_FIELDS.contains(field))
            {
                continue;
            }
            StringAttribute attribute = new StringAttribute(field.getLabel(), field.getDisplayLabel());
            attribute.setRequiredOnCreate(REQUIRED_ON_CREATE.contains(field));
            attribute.setUnique(field == ResourceFieldKey.USERNAME);
            // For example, PERMISSION_SETS gets 100 while USERNAME gets 1, and USERNAME is also
            // the only attribute marked unique.
            attribute.setMaxNumberOfValues(field == ResourceFieldKey.PERMISSION_SETS ? PERMISSION_SETS_MAX_VALUES : 1);
            attributes.add(attribute);
        }
        return attributes;
    }
}
