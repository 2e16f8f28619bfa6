/*
 * An immutable pair of client id and client secret, both given at construction. The getters return
 * the stored values unchanged, and nothing checks them for null.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

/**
 * The OAuth client credentials of the connected app, used when the access token is refreshed.
 */
public class SalesforceConnection {

	private final String clientId;
	private final String clientSecret;

	public SalesforceConnection(String clientId, String clientSecret) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}
}
