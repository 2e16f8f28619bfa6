package com.teltatec.io.cpl.salesforce.request;

import java.util.HashMap;

/**
 * Replacement for the provisioning library's connection fields: connection field key -> value.
 */
public class ConnectionFields extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;
}
