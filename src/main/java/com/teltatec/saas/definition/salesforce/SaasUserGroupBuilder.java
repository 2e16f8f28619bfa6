/*
 * Turns raw JSON response bodies into results. The single group and membership builders take the
 * request's resource alongside the JSON and return Saas wrappers, while the list builders take
 * PageFields and return CPL collections. In this interface only the list builders declare
 * ServiceException.
 */
package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Groups;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.Memberships;

/**
 * Adds the group and membership builders to those of SaasUserBuilder.
 */
public interface SaasUserGroupBuilder extends SaasUserBuilder {

	SaasGroup buildGroup(String jsonString, Group group) throws ResourceException;

	SaasGroup buildGroupByFilter(String jsonString, Group group) throws ResourceException;

	Groups buildGroups(String jsonString, PageFields pageFields) throws ServiceException;

	SaasMembership buildMembership(String jsonString, Membership membership) throws ResourceException;

	Memberships buildMemberships(String jsonString, PageFields pageFields) throws ServiceException;
}
