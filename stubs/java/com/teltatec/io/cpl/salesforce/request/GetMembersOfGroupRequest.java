package com.teltatec.io.cpl.salesforce.request;

import com.teltatec.io.cpl.salesforce.resource.Group;

/**
 * Replacement for the provisioning library's GetMembersOfGroupRequest: one page of a group's
 * members.
 */
public class GetMembersOfGroupRequest extends Request {

	private final Group group;
	private final PageFields pageFields;

	public GetMembersOfGroupRequest(ConnectionFields connectionFields, Group group, PageFields pageFields) {
		super(connectionFields);
		this.group = group;
		this.pageFields = pageFields;
	}

	public Group getGroup() {
		return group;
	}

	public PageFields getPageFields() {
		return pageFields;
	}
}
