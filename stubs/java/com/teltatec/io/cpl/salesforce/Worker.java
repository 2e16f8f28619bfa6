package com.teltatec.io.cpl.salesforce;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.CreateMembershipsRequest;
import com.teltatec.io.cpl.salesforce.request.DeleteMembershipsRequest;
import com.teltatec.io.cpl.salesforce.request.GetAttributesRequest;
import com.teltatec.io.cpl.salesforce.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.salesforce.request.GetInfoRequest;
import com.teltatec.io.cpl.salesforce.request.GetMembersOfGroupRequest;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.request.Request;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.Memberships;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.response.CreateMembershipsResponse;
import com.teltatec.io.cpl.salesforce.response.DeleteMembershipsResponse;
import com.teltatec.io.cpl.salesforce.response.GetAttributesResponse;
import com.teltatec.io.cpl.salesforce.response.GetConnectionProfilesResponse;
import com.teltatec.io.cpl.salesforce.response.GetInfoResponse;
import com.teltatec.io.cpl.salesforce.response.GetMembersOfGroupResponse;
import com.teltatec.io.cpl.salesforce.response.MembershipAttempt;
import com.teltatec.io.cpl.salesforce.response.MembershipsResponse;
import com.teltatec.io.cpl.salesforce.response.Response;

/**
 * Replacement for the provisioning library's Worker: the operations a connector implements, and
 * doWork, which runs a membership request and carries every failure in its response.
 */
public abstract class Worker {

	public abstract GetInfoResponse getInfo(GetInfoRequest request);

	public abstract GetConnectionProfilesResponse getConnectionProfiles(GetConnectionProfilesRequest request);

	public abstract GetAttributesResponse getAttributes(GetAttributesRequest request);

	public abstract void checkConnection(ConnectionFields connectionFields) throws ServiceException;

	public abstract User getUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

	public abstract User createUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

	public abstract User updateUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

	public abstract void deleteUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException;

	public abstract Group getGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

	public abstract Group createGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

	public abstract Group updateGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

	public abstract void deleteGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException;

	/**
	 * Reads one page of the group's members; pageFields is updated to point at the next page, and
	 * left empty after the last one.
	 */
	public abstract Memberships getMembersOfGroup(ConnectionFields connectionFields, Group group, PageFields pageFields) throws ServiceException;

	public abstract Membership createMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException;

	public abstract void deleteMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException;

	/**
	 * Runs a GetMembersOfGroupRequest, CreateMembershipsRequest or DeleteMembershipsRequest.
	 * Service failures land in the response's service exceptions, resource failures in its
	 * membership attempt; nothing is thrown.
	 */
	public Response doWork(Request request) {
		ConnectionFields connectionFields = request.getConnectionFields();
		if (request instanceof GetMembersOfGroupRequest) {
			GetMembersOfGroupRequest membersRequest = (GetMembersOfGroupRequest) request;
			GetMembersOfGroupResponse response = new GetMembersOfGroupResponse();
			try {
				response.setMemberships(getMembersOfGroup(connectionFields, membersRequest.getGroup(), membersRequest.getPageFields()));
				response.setPageFields(membersRequest.getPageFields());
			} catch (ServiceException e) {
				response.addServiceException(e);
			}
			return response;
		}
		boolean create = request instanceof CreateMembershipsRequest;
		Membership membership = create ? ((CreateMembershipsRequest) request).getMembership()
				: ((DeleteMembershipsRequest) request).getMembership();
		MembershipsResponse response = create ? new CreateMembershipsResponse() : new DeleteMembershipsResponse();
		MembershipAttempt attempt = new MembershipAttempt(membership);
		try {
			if (create) {
				createMembership(connectionFields, membership);
			} else {
				deleteMembership(connectionFields, membership);
			}
			response.getMembershipAttempts().add(attempt);
		} catch (ServiceException e) {
			response.addServiceException(e);
		} catch (ResourceException e) {
			attempt.getResourceExceptions().add(e);
			response.getMembershipAttempts().add(attempt);
		}
		return response;
	}
}
