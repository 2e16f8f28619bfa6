package com.teltatec.io.cpl.salesforce.metadata;

/**
 * Replacement for the provisioning library's Capabilities: what the target can do with users.
 */
public class Capabilities {

	private boolean deleteUser;

	public boolean isDeleteUser() {
		return deleteUser;
	}

	public void setDeleteUser(boolean deleteUser) {
		this.deleteUser = deleteUser;
	}
}
