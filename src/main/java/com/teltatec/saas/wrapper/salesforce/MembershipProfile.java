/*
 * Maps a group membership record between JSON and the Membership model. The constructor reads the
 * id, group id and member id from ResourceAttributes by label. getCplMembership writes the same
 * three labels back and also wraps each value in its own ResourceUniqueId. The same strings feed
 * both the attribute map and the unique ids, so the two views of a membership agree.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceType;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.saas.definition.salesforce.SaasMembership;

import com.google.gson.annotations.SerializedName;

public class MembershipProfile implements SaasMembership {

    @SerializedName(value = "Id", alternate = {"id", "ID"})
    private String id;

    @SerializedName("GroupId")
    private String groupId;

    /**
     * The JSON key is UserOrGroupId, but the value is stored as userId and treated as a user
     * member.
     */
    @SerializedName("UserOrGroupId")
    private String userId;

    public MembershipProfile() {

    }
    /**
     * Instantiates a new Membership Profile.
     * @param resourceAttributes list of attributes for this resource
     */
    public MembershipProfile(ResourceAttributes resourceAttributes) {
        this.setId(resourceAttributes.getValueOf(ResourceFieldKey.ID.getLabel()));
        this.setGroupId(resourceAttributes.getValueOf(ResourceFieldKey.GROUP_ID.getLabel()));
        this.setUserId(resourceAttributes.getValueOf(ResourceFieldKey.USER_OR_GROUP_ID.getLabel()));
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Membership getCplMembership() {
        // Each of the three strings becomes a separate unique id, given to Membership in the order
        // membership, group, member.
        ResourceUniqueId membershipId = new ResourceUniqueId(getId());
        ResourceUniqueId groupId = new ResourceUniqueId(getGroupId());
        ResourceUniqueId userMemberId = new ResourceUniqueId(getUserId());

        final ResourceAttributes membershipAttributes = new ResourceAttributes();
        membershipAttributes.add(ResourceFieldKey.ID.getLabel(), getId());
        membershipAttributes.add(ResourceFieldKey.GROUP_ID.getLabel(), getGroupId());
        membershipAttributes.add(ResourceFieldKey.USER_OR_GROUP_ID.getLabel(), getUserId());

        // The member type is fixed to ResourceType.USER whatever UserOrGroupId holds, so a nested
        // group member is still reported as a user.
        return new Membership(membershipAttributes, membershipId, groupId, userMemberId, ResourceType.USER);
    }
}
