package com.teltatec.io.cpl.salesforce.request;

/**
 * Replacement for the provisioning library's Request: the connection fields a call runs with.
 */
public abstract class Request {

	private final ConnectionFields connectionFields;

	protected Request(ConnectionFields connectionFields) {
		this.connectionFields = connectionFields;
	}

	public ConnectionFields getConnectionFields() {
		return connectionFields;
	}
}
