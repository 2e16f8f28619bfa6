package com.teltatec.io.cpl.salesforce.resource;

import java.util.ArrayList;

/**
 * Replacement for the provisioning library's list of Group resources.
 */
public class Groups extends ArrayList<Group> {

	private static final long serialVersionUID = 1L;
}
