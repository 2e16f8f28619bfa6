/*
 * Declares the group and membership calls that SalesforceWorker delegates to, each taking the
 * call's ConnectionFields first. Single-record calls return Saas wrappers that callers unwrap into
 * CPL objects. Listing calls return CPL collections directly and take PageFields for their paging
 * state. Listings throw only ServiceException, while single-record calls may also throw
 * ResourceException.
 */
package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Groups;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.Memberships;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceConnection;

/**
 * Adds the group and membership requests to the user requests of SaasUserApi.
 */
public interface SaasUserGroupApi extends SaasUserApi {

	SaasGroup createGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

	/**
	 * SalesforceWorker calls this when the group's unique id is non-empty, and
	 * getGroupBySecondaryId otherwise.
	 */
	SaasGroup getGroupBySaasGuid(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

	SaasGroup getGroupBySecondaryId(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

	Groups getAllGroups(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException;

	SaasGroup updateGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

	void deleteGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

	SaasMembership createMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException;

	void deleteMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException;

	SaasMembership getMembershipBySaasGuid(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException;

	/**
	 * SalesforceWorker.getMembersOfGroup returns this result unchanged.
	 */
	Memberships getAllMembersOfGroup(ConnectionFields connectionFields, Group group, PageFields pageFields) throws ServiceException;

	Memberships getAllMemberships(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException;

	/**
	 * The only method here that takes no ConnectionFields; it sets the connection on the
	 * implementation instead.
	 */
	void setSalesforceConnection(SalesforceConnection connection);
}
