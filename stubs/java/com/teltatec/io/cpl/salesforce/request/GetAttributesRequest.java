package com.teltatec.io.cpl.salesforce.request;

/**
 * Replacement for the provisioning library's GetAttributesRequest.
 */
public class GetAttributesRequest extends Request {

	public GetAttributesRequest(ConnectionFields connectionFields) {
		super(connectionFields);
	}
}
