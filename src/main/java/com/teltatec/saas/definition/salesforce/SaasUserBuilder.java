/*
 * Declares conversions from raw JSON response strings into connector objects: users, user pages,
 * user logins, attribute metadata, frozen states, permission sets and assignments. Builders that
 * take a User throw ResourceException, while those for lists and metadata throw ServiceException.
 * Three methods instead fill an attribute's role, profile or permission set picklist.
 */
package com.teltatec.saas.definition.salesforce;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceReferenceAttributePicklist;
import com.teltatec.integrations.provisioner.salesforce.AllUserPermissionSets;
import com.teltatec.integrations.provisioner.salesforce.PermissionSetAssignment;
import com.teltatec.integrations.provisioner.salesforce.UserFrozenStates;
import com.teltatec.integrations.provisioner.salesforce.UserLogin;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Users;
import com.teltatec.saas.wrapper.salesforce.UserProfile;

/**
 * Builds the "domain objects" that are specific to this connector
 *
 */
public interface SaasUserBuilder {

	//Converts from raw response to userprofile
	UserProfile buildUser(String jsonString, User user) throws ResourceException;

	/**
	 * Returns a SaasUser, whereas buildUser returns a UserProfile.
	 */
	SaasUser buildUserByFilter(String jsonString, User user) throws ResourceException;

	/**
	 * Also receives the PageFields of the request along with the response string.
	 */
	Users buildUsers(String usersJsonString, PageFields pageFields) throws ServiceException;

	UserLogin buildUserLogin(String jsonString, User user) throws ResourceException;
	
	Attributes buildUserAttributes(String jsonString) throws ServiceException;

	/**
	 * Returns nothing and acts only on the given attribute and picklist.
	 */
	void updateRolePicklist(BaseAttribute attribute, SalesforceReferenceAttributePicklist userRolePicklist);
	
	void updateProfilePicklist(BaseAttribute attribute, SalesforceReferenceAttributePicklist profilePicklist);
	
	void updatePermissionSetPicklist(BaseAttribute attribute, SalesforceReferenceAttributePicklist permissionSetPicklist);
	
	/**
	 * Paged like buildUsers; it reads the frozen state of users, not the users themselves.
	 */
	UserFrozenStates buildUserFrozenStates(String jsonString, PageFields pageFields) throws ServiceException;
	
	AllUserPermissionSets buildUserPermissionSets(String jsonString, PageFields pageFields) throws ServiceException;
	
	/**
	 * Builds a single assignment for the given User and throws ResourceException, like the other
	 * per-user builders.
	 */
	PermissionSetAssignment buildPermissionSetAssignment(String jsonString, User user) throws ResourceException;
}
