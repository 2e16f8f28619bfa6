package com.teltatec.io.cpl.salesforce.metadata;

import java.util.ArrayList;

/**
 * Replacement for the provisioning library's list of connection profiles.
 */
public class ConnectionProfiles extends ArrayList<ConnectionProfile> {

	private static final long serialVersionUID = 1L;
}
