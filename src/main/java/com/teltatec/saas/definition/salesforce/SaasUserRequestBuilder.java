package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;

import org.apache.http.client.methods.HttpUriRequest;

/**
 *
 * High level CRUD interface to users.
 *
 */
public interface SaasUserRequestBuilder {

	/**
	 * @return request to create
	 */
	HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields, ResourceAttributes userToRequest)
			throws ResourceException;

	/**
	 * @param connectionFields
	 * @param uid
	 *            - the guid provided by SaaS, or an unknown string to be
	 *            resolved to the ext id field configured
	 * @return request to get user by ID
	 */
	HttpUriRequest buildGetUserBySaasGuidRequest(ConnectionFields connectionFields, ResourceUniqueId uid)
			throws ResourceException;

	/**
	 * @param connectionFields
	 * @param filterSecondaryId - the value of a secondary ID to locate the user
	 * @return request to get user by secondary ID value
	 */
	HttpUriRequest buildGetUserBySecondaryIdRequest(ConnectionFields connectionFields, String filterSecondaryId)
			throws ResourceException;

	/**
	 * @return request to update
	 */
	HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User userToRequest)
			throws ResourceException;

	/**
	 * @return request to delete by user ID
	 */
	HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, ResourceUniqueId uid)
			throws ResourceException;

}
