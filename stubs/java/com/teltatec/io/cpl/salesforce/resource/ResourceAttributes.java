package com.teltatec.io.cpl.salesforce.resource;

import java.util.LinkedHashMap;

/**
 * Replacement for the provisioning library's resource attributes: attribute name -> values.
 */
public class ResourceAttributes extends LinkedHashMap<String, Values> {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds one value to the named attribute.
	 */
	public void add(String name, String value) {
		Values values = get(name);
		if (values == null) {
			values = new Values();
			put(name, values);
		}
		values.add(value);
	}

	/**
	 * Sets the named attribute's values.
	 */
	public void add(String name, Values values) {
		put(name, values);
	}

	/**
	 * @return the first value of the named attribute, or null when it has none
	 */
	public String getValueOf(String name) {
		Values values = get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}
}
