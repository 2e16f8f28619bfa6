package com.teltatec.io.cpl.salesforce.metadata;

import java.util.ArrayList;

/**
 * Replacement for the provisioning library's list of connection attributes.
 */
public class ConnectionAttributes extends ArrayList<ConnectionAttribute> {

	private static final long serialVersionUID = 1L;
}
