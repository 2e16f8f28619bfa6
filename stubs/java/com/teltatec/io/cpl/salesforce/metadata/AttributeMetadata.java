package com.teltatec.io.cpl.salesforce.metadata;

/**
 * Replacement for the provisioning library's AttributeMetadata: capabilities, enhancements and the
 * user, group and membership attributes of a connector.
 */
public class AttributeMetadata {

	private Capabilities capabilities;
	private Enhancements enhancements;
	private Attributes userAttributes;
	private Attributes groupAttributes;
	private Attributes membershipAttributes;

	public Capabilities getCapabilities() {
		return capabilities;
	}

	public void setCapabilities(Capabilities capabilities) {
		this.capabilities = capabilities;
	}

	public Enhancements getEnhancements() {
		return enhancements;
	}

	public void setEnhancements(Enhancements enhancements) {
		this.enhancements = enhancements;
	}

	public Attributes getUserAttributes() {
		return userAttributes;
	}

	public void setUserAttributes(Attributes userAttributes) {
		this.userAttributes = userAttributes;
	}

	public Attributes getGroupAttributes() {
		return groupAttributes;
	}

	public void setGroupAttributes(Attributes groupAttributes) {
		this.groupAttributes = groupAttributes;
	}

	public void setMembershipAttributes(Attributes membershipAttributes) {
		this.membershipAttributes = membershipAttributes;
	}
}
