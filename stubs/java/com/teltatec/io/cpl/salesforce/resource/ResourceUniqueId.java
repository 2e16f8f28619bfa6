package com.teltatec.io.cpl.salesforce.resource;

/**
 * Replacement for the provisioning library's unique id of a resource in the target.
 */
public class ResourceUniqueId {

	private final String id;

	public ResourceUniqueId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
