package com.teltatec.io.cpl.salesforce.resource;

import java.util.ArrayList;

/**
 * Replacement for the provisioning library's list of Membership resources.
 */
public class Memberships extends ArrayList<Membership> {

	private static final long serialVersionUID = 1L;
}
