package com.teltatec.io.cpl.salesforce.resource;

/**
 * Replacement for the provisioning library's User resource.
 */
public class User extends Resource {

	public User() {
		this(null, null);
	}

	public User(ResourceUniqueId resourceUniqueId) {
		this(null, resourceUniqueId);
	}

	public User(ResourceAttributes resourceAttributes, ResourceUniqueId resourceUniqueId) {
		super(resourceAttributes, resourceUniqueId);
	}
}
