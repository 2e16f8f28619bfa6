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

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDocumentationUrl(String documentationUrl) {
		this.documentationUrl = documentationUrl;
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
