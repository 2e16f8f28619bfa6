package com.teltatec.io.cpl.salesforce.metadata;

/**
 * Replacement for the provisioning library's ConnectionAttribute: one connection setting.
 */
public class ConnectionAttribute {

	private String key;
	private String description;
	private String displayLabel;
	private boolean required;
	private boolean sensitive;
	private Boolean typeBoolean;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDisplayLabel() {
		return displayLabel;
	}

	public void setDisplayLabel(String displayLabel) {
		this.displayLabel = displayLabel;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isSensitive() {
		return sensitive;
	}

	public void setSensitive(boolean sensitive) {
		this.sensitive = sensitive;
	}

	public Boolean getTypeBoolean() {
		return typeBoolean;
	}

	public void setTypeBoolean(Boolean typeBoolean) {
		this.typeBoolean = typeBoolean;
	}
}
