package com.teltatec.io.cpl.salesforce.metadata;

/**
 * Replacement for the provisioning library's StringAttribute, with an optional picklist.
 */
public class StringAttribute extends BaseAttribute {

	private String defaultValue;
	private String[] picklistValues;

	public StringAttribute(String key, String displayName) {
		super(key, displayName);
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String[] getPicklistValues() {
		return picklistValues;
	}

	public void setPicklistValues(String[] picklistValues) {
		this.picklistValues = picklistValues;
	}
}
