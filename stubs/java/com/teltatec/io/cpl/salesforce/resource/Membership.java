package com.teltatec.io.cpl.salesforce.resource;

/**
 * Replacement for the provisioning library's Membership resource: a member (user or group) of a
 * group, with its own unique id once it exists in the target.
 */
public class Membership extends Resource {

	private final ResourceUniqueId groupId;
	private final ResourceUniqueId memberId;
	private final ResourceType memberType;

	public Membership(ResourceAttributes resourceAttributes, ResourceUniqueId groupId, ResourceUniqueId memberId,
			ResourceType memberType) {
		this(resourceAttributes, null, groupId, memberId, memberType);
	}

	public Membership(ResourceAttributes resourceAttributes, ResourceUniqueId membershipId, ResourceUniqueId groupId,
			ResourceUniqueId memberId, ResourceType memberType) {
		super(resourceAttributes, membershipId);
		this.groupId = groupId;
		this.memberId = memberId;
		this.memberType = memberType;
	}

	public ResourceUniqueId getGroupId() {
		return groupId;
	}

	public ResourceUniqueId getMemberId() {
		return memberId;
	}
}
