/*
 * Maps each header the connector reads to its wire name; getValue returns the exact text to look
 * up in a response.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

/**
 * Names of the HTTP response headers the connector reads.
 */
public enum SalesforceHttpHeader {
	/**
	 * Seconds to wait before retrying a rate-limited request.
	 */
	RETRY_AFTER("Retry-After");

	private final String value;

	SalesforceHttpHeader(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
