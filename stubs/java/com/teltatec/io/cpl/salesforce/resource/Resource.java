package com.teltatec.io.cpl.salesforce.resource;

/**
 * Replacement for the provisioning library's Resource: the attributes and unique id shared by
 * users, groups and memberships.
 */
public abstract class Resource {

	private ResourceAttributes resourceAttributes;
	private ResourceUniqueId resourceUniqueId;

	protected Resource(ResourceAttributes resourceAttributes, ResourceUniqueId resourceUniqueId) {
		this.resourceAttributes = resourceAttributes == null ? new ResourceAttributes() : resourceAttributes;
		this.resourceUniqueId = resourceUniqueId == null ? new ResourceUniqueId(null) : resourceUniqueId;
	}

	public ResourceAttributes getResourceAttributes() {
		return resourceAttributes;
	}

	public ResourceUniqueId getResourceUniqueId() {
		return resourceUniqueId;
	}
}
