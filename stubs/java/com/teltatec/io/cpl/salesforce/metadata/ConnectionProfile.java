package com.teltatec.io.cpl.salesforce.metadata;

/**
 * Replacement for the provisioning library's ConnectionProfile: one way to connect, with its
 * connection attributes.
 */
public class ConnectionProfile {

	private String name;
	private String description;
	private String documentationUrl;
	private String specUrl;
	private ConnectionAttributes connectionAttributes = new ConnectionAttributes();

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

	public String getDocumentationUrl() {
		return documentationUrl;
	}

	public void setDocumentationUrl(String documentationUrl) {
		this.documentationUrl = documentationUrl;
	}

	public String getSpecUrl() {
		return specUrl;
	}

	public void setSpecUrl(String specUrl) {
		this.specUrl = specUrl;
	}

	public ConnectionAttributes getConnectionAttributes() {
		return connectionAttributes;
	}

	public void setConnectionAttributes(ConnectionAttributes connectionAttributes) {
		this.connectionAttributes = connectionAttributes;
	}
}
