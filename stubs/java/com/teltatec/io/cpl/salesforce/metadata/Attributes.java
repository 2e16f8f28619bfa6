package com.teltatec.io.cpl.salesforce.metadata;

import java.util.LinkedHashMap;

/**
 * Replacement for the provisioning library's Attributes: attribute key -> attribute metadata.
 */
public class Attributes extends LinkedHashMap<String, BaseAttribute> {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds the attribute under its own key.
	 */
	public void add(BaseAttribute attribute) {
		put(attribute.getKey(), attribute);
	}
}
