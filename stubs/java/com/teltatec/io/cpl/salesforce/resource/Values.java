package com.teltatec.io.cpl.salesforce.resource;

import java.util.ArrayList;

/**
 * Replacement for the provisioning library's attribute values: the values of one attribute.
 */
public class Values extends ArrayList<String> {

	private static final long serialVersionUID = 1L;
}
