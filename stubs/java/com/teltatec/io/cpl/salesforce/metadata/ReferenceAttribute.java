package com.teltatec.io.cpl.salesforce.metadata;

/**
 * Replacement for the provisioning library's ReferenceAttribute: attributes the framework itself
 * reads, by key.
 */
public enum ReferenceAttribute {
	ACTIVE("IsActive");

	private final String key;

	ReferenceAttribute(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
