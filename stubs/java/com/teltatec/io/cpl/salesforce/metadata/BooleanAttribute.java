package com.teltatec.io.cpl.salesforce.metadata;

/**
 * Replacement for the provisioning library's BooleanAttribute.
 */
public class BooleanAttribute extends BaseAttribute {

	private Boolean defaultValue;

	public BooleanAttribute(String key, String displayName) {
		super(key, displayName);
	}

	public Boolean getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Boolean defaultValue) {
		this.defaultValue = defaultValue;
	}
}
