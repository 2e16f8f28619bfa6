/*
 * Declares the user operations a connector offers against the service. These are the connection
 * check, user create, read, update and delete, user login read and freeze, permission set
 * assignment read, create and delete, and reading user attribute metadata. Every method takes
 * ConnectionFields as its first argument. Lookups and create return SaasUser, while updateUser
 * returns UserProfile.
 */
package com.teltatec.saas.definition.salesforce;

import com.teltatec.integrations.provisioner.salesforce.PermissionSetAssignment;
import com.teltatec.integrations.provisioner.salesforce.UserLogin;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Users;
import com.teltatec.saas.wrapper.salesforce.UserProfile;

import java.util.List;

/**
 * High level interface to consolidate everything
 * to do with the Saas Requests, in one place.
 *
 */
public interface SaasUserApi {


	/**
	 * Declares only ServiceException, so no ResourceException has to be handled here.
	 */
	public abstract void checkConnection(ConnectionFields connectionFields) throws ServiceException;

	/**
	 * @param connectionFields
	 * @param user to create
	 * @return newly created user (with sfUid, etc)
	 * @throws ServiceException
	 * @throws ResourceException
	 */
	public abstract SaasUser createUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

	/**
	 * Looks up by the id the service assigned, taken from the given User.
	 */
	public abstract SaasUser getUserBySaasGuid(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

	/**
	 * Looks up by a secondary identifier carried on the given User instead of the service id.
	 */
	public abstract SaasUser getUserBySecondaryId(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

	/**
	 * Returns one page of users as set by pageFields, narrowed by the filterBySubset list; only
	 * ServiceException is declared.
	 */
	public abstract Users getAllUsers(ConnectionFields connectionFields, PageFields pageFields, List<String> filterBySubset, User targetUser) throws ServiceException;

	public abstract UserProfile updateUser(ConnectionFields connectionFields, User user) throws ServiceException,  ResourceException;

	public abstract void deleteUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

	public abstract UserLogin getUserLoginForUser(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException;

	/**
	 * The desired state is passed as the frozen flag, so the same method covers freezing and
	 * unfreezing.
	 */
	public abstract void freezeUser(ConnectionFields connectionFields, User user, boolean frozen) throws ServiceException, ResourceException;

	/**
	 *
	 * @param connectionFields
	 * @param user
	 * @return null if there is none
	 * @throws ServiceException
	 * @throws ResourceException
	 */
	public abstract PermissionSetAssignment getPermissionSetAssignmentForUser(ConnectionFields connectionFields, User user)
			throws ServiceException, ResourceException;

	/**
	 * Takes the assignment itself, not a User, and declares no checked exceptions, unlike the
	 * other permission set methods.
	 */
	public abstract void deletePermissionSetAssignmentForUser(ConnectionFields connectionFields, PermissionSetAssignment userRole);

	/**
	 * Takes a UserLogin of the type that getUserLoginForUser returns, together with the target
	 * freeze flag.
	 */
	public abstract void updateUserLoginForUser(ConnectionFields connectionFields, UserLogin userLogin, boolean freeze, User user) throws ServiceException, ResourceException;

	/**
	 * Takes a list of permission set ids for one user.
	 */
	public abstract void createPermissionSetAssignmentForUser(ConnectionFields connectionFields, List<String> permissionSetIds, User user)
			throws ServiceException, ResourceException;

	/**
	 * Without modifiers, this method is still public and abstract, like every interface method.
	 */
	Attributes getAttributeMetadataFromSaas(ConnectionFields connectionFields, User userForRequest) throws ServiceException;


}
