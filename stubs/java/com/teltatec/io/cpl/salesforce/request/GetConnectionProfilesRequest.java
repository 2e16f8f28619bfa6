package com.teltatec.io.cpl.salesforce.request;

/**
 * Replacement for the provisioning library's GetConnectionProfilesRequest; it needs no connection.
 */
public class GetConnectionProfilesRequest extends Request {

	public GetConnectionProfilesRequest() {
		super(new ConnectionFields());
	}
}
