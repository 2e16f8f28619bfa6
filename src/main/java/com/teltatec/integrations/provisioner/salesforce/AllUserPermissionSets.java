/*
 * A named ArrayList of UserPermissionSets, usable wherever a list of them is expected.
 */
package com.teltatec.integrations.provisioner.salesforce;

import java.util.ArrayList;

/**
 * The permission set assignments of many users, one entry per user.
 */
public class AllUserPermissionSets extends ArrayList<UserPermissionSets> {

	private static final long serialVersionUID = 1L;
}
