package com.teltatec.io.cpl.salesforce.resource;

import java.util.ArrayList;

/**
 * Replacement for the provisioning library's list of User resources.
 */
public class Users extends ArrayList<User> {

	private static final long serialVersionUID = 1L;
}
