/*
 * Adds group request builders to the user request builders it extends. Each method turns
 * connection settings plus a group, uid or secondary id into an HttpUriRequest without sending it.
 * Every method here declares ResourceException.
 */
package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * 
 * Defines all group operation requests.
 *
 */
public interface SaasUserGroupRequestBuilder extends SaasUserRequestBuilder {

	HttpUriRequest buildCreateGroupRequest(ConnectionFields connectionFields, ResourceAttributes groupToRequest)
			throws ResourceException;

	HttpUriRequest buildGetGroupBySaasGuidRequest(ConnectionFields connectionFields, ResourceUniqueId uid)
			throws ResourceException;

	/**
	 * Locates a group by a secondary id value given as a plain String, not a ResourceUniqueId.
	 */
	HttpUriRequest buildGetGroupBySecondaryIdRequest(ConnectionFields connectionFields, String filterSecondaryId)
			throws ResourceException;

	HttpUriRequest buildUpdateGroupRequest(ConnectionFields connectionFields, Group groupToRequest)
			throws ResourceException;

	HttpUriRequest buildDeleteGroupRequest(ConnectionFields connectionFields, ResourceUniqueId uid)
			throws ResourceException;

	/**
	 * Membership changes are keyed by two uids, one for the user and one for the group.
	 */
	HttpUriRequest buildAddUserToGroupRequest(ConnectionFields connectionFields, ResourceUniqueId userUid, ResourceUniqueId groupNativeUid)
			throws ResourceException;

	/**
	 * Takes the same pair of uids as the add request, so one pair can be used for both add and
	 * remove.
	 */
	HttpUriRequest buildRemoveUserFromGroupRequest(ConnectionFields connectionFields, ResourceUniqueId userUid, ResourceUniqueId groupUid)
			throws ResourceException;


}
