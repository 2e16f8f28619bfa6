package com.teltatec.io.cpl.salesforce.response;

import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Memberships;

/**
 * Replacement for the provisioning library's GetMembersOfGroupResponse: one page of memberships
 * and the paging state for the next page (empty after the last one).
 */
public class GetMembersOfGroupResponse extends Response {

	private Memberships memberships = new Memberships();
	private PageFields pageFields = new PageFields();

	public Memberships getMemberships() {
		return memberships;
	}

	public void setMemberships(Memberships memberships) {
		this.memberships = memberships;
	}

	public PageFields getPageFields() {
		return pageFields;
	}

	public void setPageFields(PageFields pageFields) {
		this.pageFields = pageFields;
	}
}
