package com.teltatec.io.cpl.salesforce.metadata;

/**
 * Replacement for the provisioning library's Enhancements: what the connector adds beyond the
 * capabilities.
 */
public class Enhancements {

	private boolean disableUser;

	public boolean isDisableUser() {
		return disableUser;
	}

	public void setDisableUser(boolean disableUser) {
		this.disableUser = disableUser;
	}
}
