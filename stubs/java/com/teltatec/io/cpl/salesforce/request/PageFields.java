package com.teltatec.io.cpl.salesforce.request;

import java.util.HashMap;

/**
 * Replacement for the provisioning library's paging state: empty on the first page.
 */
public class PageFields extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;
}
