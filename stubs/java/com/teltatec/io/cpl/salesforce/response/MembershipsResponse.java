package com.teltatec.io.cpl.salesforce.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the provisioning library's base of the membership change responses.
 */
public abstract class MembershipsResponse extends Response {

	private final List<MembershipAttempt> membershipAttempts = new ArrayList<>();

	public List<MembershipAttempt> getMembershipAttempts() {
		return membershipAttempts;
	}
}
