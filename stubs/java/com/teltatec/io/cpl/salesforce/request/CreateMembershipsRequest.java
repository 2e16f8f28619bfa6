package com.teltatec.io.cpl.salesforce.request;

import com.teltatec.io.cpl.salesforce.resource.Membership;

/**
 * Replacement for the provisioning library's CreateMembershipsRequest.
 */
public class CreateMembershipsRequest extends Request {

	private final Membership membership;

	public CreateMembershipsRequest(ConnectionFields connectionFields, Membership membership) {
		super(connectionFields);
		this.membership = membership;
	}

	public Membership getMembership() {
		return membership;
	}
}
