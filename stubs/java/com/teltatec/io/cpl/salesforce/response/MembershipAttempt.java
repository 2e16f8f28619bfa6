package com.teltatec.io.cpl.salesforce.response;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.resource.Membership;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the provisioning library's MembershipAttempt: one membership change and the
 * resource failures it met.
 */
public class MembershipAttempt {

	private final Membership membership;
	private final List<ResourceException> resourceExceptions = new ArrayList<>();

	public MembershipAttempt(Membership membership) {
		this.membership = membership;
	}

	public List<ResourceException> getResourceExceptions() {
		return resourceExceptions;
	}

	public boolean hasResourceExceptions() {
		return !resourceExceptions.isEmpty();
	}
}
