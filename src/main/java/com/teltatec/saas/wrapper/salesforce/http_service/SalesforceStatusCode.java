/*
 * Pairs each kind of Salesforce answer with its numeric HTTP code. getStatusCode gives the number
 * to compare with a response's status, for example 429 for RATE_LIMITED.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

/**
 * The HTTP status codes that Salesforce's REST API answers with and the validator tells apart.
 */
public enum SalesforceStatusCode {
	UPDATED(200),
	CREATED(201),
	NO_CONTENT(204),
	BAD_REQUEST(400),
	UNAUTHORIZED(401),
	FORBIDDEN(403),
	RESOURCE_NOT_FOUND(404),
	RATE_LIMITED(429),
	SERVICE_UNAVAILABLE(503);

	private final int statusCode;

	SalesforceStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
