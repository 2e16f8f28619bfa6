/*
 * Declares every request the connector builds: users, groups, memberships, user logins, attribute
 * metadata, permission sets and the role, profile and permission set picklists. Each method
 * returns an HttpUriRequest built from ConnectionFields, the type that the SaasHttpService execute
 * methods accept. It does not extend SaasUserRequestBuilder; lookups here are overloads of one
 * name rather than separately named methods.
 */
package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * 
 * Defines all requests required to communicate with the service.
 */
public interface UserRequestBuilder {

	/**
	 * Declares no checked exception, unlike the create, read, update and delete builders.
	 */
	HttpUriRequest buildCheckConnectionRequest(ConnectionFields connectionFields);
		
	public HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields, ResourceAttributes userToRequest) throws ResourceException;

	/**
	 * Overloaded with the next method and chosen by argument type: a ResourceUniqueId looks up by
	 * id, a String by secondary id value. A bare null argument is ambiguous and does not compile
	 * without a cast.
	 */
	public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, ResourceUniqueId uid) throws ResourceException;

	public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, String filterSecondaryId) throws ResourceException;

	public HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User userToRequest) throws ResourceException;

	public HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, ResourceUniqueId uid) throws ResourceException;
	
	/**
	 * Takes a single filter String, whereas SaasUserApi.getAllUsers receives a list.
	 */
	public HttpUriRequest buildGetAllUsersRequest(ConnectionFields connectionFields, PageFields pageFields, String filterBySubset) throws ServiceException;
	
	/**
	 * The two bulk reads below are paged through PageFields and declare ServiceException rather
	 * than ResourceException.
	 */
	public HttpUriRequest buildGetAllUsersFrozenStatesRequest(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException;
	public HttpUriRequest buildGetAllUsersPermissionSetsRequest(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException;
	
	// Groups
	public HttpUriRequest buildGetAllGroupsRequest(ConnectionFields connectionFields, PageFields pageFields);

	/**
	 * The group methods mirror the user ones and use the same id versus secondary id overloads.
	 */
	public HttpUriRequest buildCreateGroupRequest(ConnectionFields connectionFields, ResourceAttributes groupToRequest) throws ResourceException;

	public HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, ResourceUniqueId uid) throws ResourceException;

	/**
	 * As with users, a bare null argument makes this overload pair ambiguous.
	 */
	public HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, String filterSecondaryId) throws ResourceException;

	public HttpUriRequest buildUpdateGroupRequest(ConnectionFields connectionFields, Group groupToRequest) throws ResourceException;

	public HttpUriRequest buildDeleteGroupRequest(ConnectionFields connectionFields, ResourceUniqueId uid) throws ResourceException;
	
	// Memberships
	public HttpUriRequest buildCreateMembershipRequest(ConnectionFields connectionFields, ResourceAttributes membershipToRequest) throws ResourceException;

	/**
	 * A membership is deleted by its own uid, not by a pair of user and group ids.
	 */
	public HttpUriRequest buildDeleteMembershipRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueId) throws ResourceException;

	/**
	 * The membership lookup is keyed by the membership's own uid.
	 */
	public HttpUriRequest buildGetMembershipRequest(ConnectionFields connectionFields, ResourceUniqueId membershipUid) throws ResourceException;

	/**
	 * Paged through PageFields and keyed by the group uid; no checked exception is declared.
	 */
	public HttpUriRequest buildGetAllMembersOfGroupRequest(ConnectionFields connectionFields, ResourceUniqueId groupNativeUid, PageFields pageFields);
	
	// User Login
	public HttpUriRequest buildGetUserLoginRequest(ConnectionFields connectionFields, ResourceUniqueId uniqueUserId) throws ResourceException;
	
	/**
	 * The user id is a String here, unlike the ResourceUniqueId used by the login lookup; the
	 * freeze flag selects the target state.
	 */
	public HttpUriRequest buildFreezeUserRequest(ConnectionFields connectionFields, String uniqueUserId, boolean freeze) throws ResourceException;
	
	// attribute metadata
	public HttpUriRequest buildGetUserAttributeMetadataRequest(ConnectionFields connectionFields);
	
	// Permission Sets
	HttpUriRequest buildGetPermissionSetAssignmentRequest(ConnectionFields connectionFields, User userForRequest);

	/**
	 * Takes one permission set id per request, whereas
	 * SaasUserApi.createPermissionSetAssignmentForUser receives a list of ids.
	 */
	HttpUriRequest buildCreatePermissionSetAssignmentRequest(ConnectionFields connectionFields, String permissionSetId, User userForRequest) throws ResourceException;
	
	//Get Picklist for user roles, profiles and permission sets:
	public HttpUriRequest buildGetUserRolePicklistRequest(ConnectionFields connectionFields, PageFields pageFields);

	/**
	 * The picklist requests are paged through PageFields and declare no checked exceptions.
	 */
	public HttpUriRequest buildGetUserProfilePicklistRequest(ConnectionFields connectionFields, PageFields pageFields);

	public HttpUriRequest buildGetUserPermissionSetPicklistRequest(ConnectionFields connectionFields, PageFields pageFields);

	/**
	 * Lists all memberships, not only those of one group, and uses the PageFields passed in as
	 * emptyPageFields.
	 */
	HttpUriRequest buildGetAllMembershipsRequest(ConnectionFields connectionFields, PageFields emptyPageFields);
	

}
