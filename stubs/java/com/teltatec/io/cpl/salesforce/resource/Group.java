package com.teltatec.io.cpl.salesforce.resource;

/**
 * Replacement for the provisioning library's Group resource.
 */
public class Group extends Resource {

	public Group() {
		this(null, null);
	}

	public Group(ResourceUniqueId resourceUniqueId) {
		this(null, resourceUniqueId);
	}

	public Group(ResourceAttributes resourceAttributes, ResourceUniqueId resourceUniqueId) {
		super(resourceAttributes, resourceUniqueId);
	}
}
