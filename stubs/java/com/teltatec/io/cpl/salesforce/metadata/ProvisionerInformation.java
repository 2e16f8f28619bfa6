package com.teltatec.io.cpl.salesforce.metadata;

/**
 * Replacement for the provisioning library's ProvisionerInformation: what the connector is.
 */
public class ProvisionerInformation {

	private String name;
	private String description;
	private String version;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
