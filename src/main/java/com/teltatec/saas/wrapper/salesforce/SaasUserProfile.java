/*
 * Builds the request body map at construction. The static block computes the allowed labels once,
 * as every ResourceFieldKey outside the five excluded ones. The constructor then copies each
 * attribute whose key is one of those labels.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The body of a user create or update request: the first value of each attribute that is a
 * Salesforce User field. Frozen and PermissionSets are set through their own objects, and the
 * group and membership keys are no user fields, so those are left out.
 */
public class SaasUserProfile extends UserProfile {

    private static final long serialVersionUID = 1L;

    private static final Set<String> USER_FIELDS = new HashSet<>();

    static {
        EnumSet<ResourceFieldKey> notSent = EnumSet.of(ResourceFieldKey.FROZEN, ResourceFieldKey.PERMISSION_SETS,
                ResourceFieldKey.GROUP_ID, ResourceFieldKey.GROUP_NAME, ResourceFieldKey.USER_OR_GROUP_ID);
        // complementOf keeps this in step with the enum: a newly added key is sent unless it is
        // also added to notSent.
        for (ResourceFieldKey key : EnumSet.complementOf(notSent)) {
            USER_FIELDS.add(key.getLabel());
        }
    }

    public SaasUserProfile(ResourceAttributes resourceAttributes) {
        for (Map.Entry<String, ?> attribute : resourceAttributes.entrySet()) {
            String value = resourceAttributes.getValueOf(attribute.getKey());
            // Keys must match a label exactly, so a key that differs only in case is dropped. A
            // null value is skipped rather than sent.
            if (value != null && USER_FIELDS.contains(attribute.getKey())) {
                put(attribute.getKey(), value);
            }
        }
    }
}
