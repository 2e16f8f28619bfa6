package com.teltatec.io.cpl.salesforce.metadata;

/**
 * Replacement for the provisioning library's BaseAttribute: the metadata every attribute has.
 */
public abstract class BaseAttribute {

	private final String key;
	private final String displayName;
	private Boolean requiredOnCreate;
	private Boolean requiredOnUpdate;
	private Boolean unique;
	private Integer maxNumberOfValues;

	protected BaseAttribute(String key, String displayName) {
		this.key = key;
		this.displayName = displayName;
	}

	public String getKey() {
		return key;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Boolean isRequiredOnCreate() {
		return requiredOnCreate;
	}

	public void setRequiredOnCreate(Boolean requiredOnCreate) {
		this.requiredOnCreate = requiredOnCreate;
	}

	public Boolean isRequiredOnUpdate() {
		return requiredOnUpdate;
	}

	public void setRequiredOnUpdate(Boolean requiredOnUpdate) {
		this.requiredOnUpdate = requiredOnUpdate;
	}

	public Boolean isUnique() {
		return unique;
	}

	public void setUnique(Boolean unique) {
		this.unique = unique;
	}

	public Integer getMaxNumberOfValues() {
		return maxNumberOfValues;
	}

	public void setMaxNumberOfValues(Integer maxNumberOfValues) {
		this.maxNumberOfValues = maxNumberOfValues;
	}
}
