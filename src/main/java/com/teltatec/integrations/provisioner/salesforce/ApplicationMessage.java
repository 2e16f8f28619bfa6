/*
 * Each constant holds one fixed bracketed code string, set once in the constructor and returned
 * unchanged by getCode().
 */
package com.teltatec.integrations.provisioner.salesforce;

/**
 * Message codes that prefix the connector's error and warning messages, e.g. "[SF-400]".
 */
public enum ApplicationMessage {
	ERR_BAD_REQUEST("[SF-400]"),
	ERR_FORBIDDEN("[SF-403]"),
	ERR_RESOURCE_NOT_FOUND("[SF-404]"),
	ERR_CONFLICT("[SF-409]"),
	ERR_RATE_LIMITED("[SF-429]"),
	ERR_SERVER_ERROR("[SF-500]"),
	ERR_UNKNOWN_STATE("[SF-520]"),
	WARN("[SF-WARN]");

	private final String code;

	ApplicationMessage(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
