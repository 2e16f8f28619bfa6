/*
 * Pairs a fixed user id with a Values list that starts empty for each instance and is filled by
 * callers through the returned reference.
 */
package com.teltatec.integrations.provisioner.salesforce;

import com.teltatec.io.cpl.salesforce.resource.Values;

import java.io.Serializable;

/**
 * The ids of the permission sets assigned to one user.
 */
public class UserPermissionSets implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String userId;
	/**
	 * The reference is final, so the list object never changes, but its contents can.
	 */
	private final Values permissionSets = new Values();

	public UserPermissionSets(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * @return the permission set ids; the list itself, so ids added to it are kept
	 */
	public Values getPermissionSets() {
		return permissionSets;
	}
}
