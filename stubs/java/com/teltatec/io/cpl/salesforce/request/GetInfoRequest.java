package com.teltatec.io.cpl.salesforce.request;

/**
 * Replacement for the provisioning library's GetInfoRequest; it needs no connection.
 */
public class GetInfoRequest extends Request {

	public GetInfoRequest() {
		super(new ConnectionFields());
	}
}
