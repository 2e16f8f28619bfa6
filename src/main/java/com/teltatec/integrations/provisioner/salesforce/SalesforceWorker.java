/*
 * Implements each Worker operation by delegating to the SaasUserGroupApi made once in the
 * constructor. The result is unwrapped into its CPL type through getCplUser, getCplGroup or
 * getCplMembership. Reads choose their lookup by whether the resource's unique id is set, and user
 * writes add follow-up calls for permission sets and freezing. getInfo and getConnectionProfiles
 * build their answers locally and need no connection.
 */
package com.teltatec.integrations.provisioner.salesforce;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceConnectionProfileBuilder;
import com.teltatec.integrations.provisioner.metadata.salesforce.SalesforceAttributeMetadataBuilderFactory;
import com.teltatec.io.cpl.salesforce.Worker;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;
import com.teltatec.io.cpl.salesforce.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.GetAttributesRequest;
import com.teltatec.io.cpl.salesforce.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.salesforce.request.GetInfoRequest;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.Memberships;
import com.teltatec.io.cpl.salesforce.resource.Resource;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Values;
import com.teltatec.io.cpl.salesforce.response.GetAttributesResponse;
import com.teltatec.io.cpl.salesforce.response.GetConnectionProfilesResponse;
import com.teltatec.io.cpl.salesforce.response.GetInfoResponse;
import com.teltatec.saas.definition.salesforce.SaasUserGroupApi;
import com.teltatec.shadedsalesforce.common.adptlogger.AdptLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The Salesforce connector's Worker: runs each operation through one SaasUserGroupApi. The
 * ConnectionFields of a call are passed on as they are, so a token refreshed during the call is
 * written into them for the caller to read back.
 * <p>
 * Users are never removed: a delete deactivates the user, or freezes it when FREEZE_USER_FLAG is
 * "true"; an update of an active user then also unfreezes it. The PermissionSets attribute is sent
 * as permission set assignments after a create or update.
 */
public class SalesforceWorker extends Worker {

	/**
	 * Built once per worker and used by every call this instance handles.
	 */
	private final SaasUserGroupApi api;

	public SalesforceWorker() {
		// The logger is named after this class and, through SalesforceSaasFactory, goes only to
		// the HTTP service.
		this.api = new SalesforceSaasFactory().make(new AdptLogger(SalesforceWorker.class));
	}

	@Override
	public GetInfoResponse getInfo(GetInfoRequest request) {
		// Name, description and version all come from the PROVISIONER_INFORMATION constant. The
		// request is not read.
		ProvisionerInformationKey key = ProvisionerInformationKey.PROVISIONER_INFORMATION;
		ProvisionerInformation information = new ProvisionerInformation();
		information.setName(key.getKey());
		information.setDescription(key.getDisplayName());
		information.setVersion(key.getVersion());
		return new GetInfoResponse(information);
	}

	@Override
	public GetConnectionProfilesResponse getConnectionProfiles(GetConnectionProfilesRequest request) {
		return new GetConnectionProfilesResponse(new SalesforceConnectionProfileBuilder().build());
	}

	/**
	 * With a subdomain and an access token, the user attributes come from the org's describe; if
	 * that fails, the built-in ones stay and the failure is put on the response.
	 */
	@Override
	public GetAttributesResponse getAttributes(GetAttributesRequest request) {
		// The built-in metadata is made first, so the response has attributes even when the
		// describe below fails or is skipped.
		AttributeMetadata metadata = new SalesforceAttributeMetadataBuilderFactory().make().build();
		GetAttributesResponse response = new GetAttributesResponse(metadata);
		ConnectionFields connectionFields = request.getConnectionFields();
		// Both the subdomain and the access token must be non-null. If either is missing, the
		// describe call is skipped without any error.
		if (connectionFields != null && connectionFields.get(ConnectionFieldKey.SUBDOMAIN.getKey()) != null
				&& connectionFields.get(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey()) != null) {
			try {
				// Only the user attributes are replaced from the org; the group and membership
				// attributes stay built-in.
				metadata.setUserAttributes(api.getAttributeMetadataFromSaas(connectionFields, new User()));
			} catch (ServiceException e) {
				// A ServiceException is recorded on the response instead of being thrown, so the
				// caller still gets the built-in attributes.
				response.addServiceException(e);
			}
		}
		return response;
	}

	@Override
	public void checkConnection(ConnectionFields connectionFields) throws ServiceException {
		api.checkConnection(connectionFields);
	}

	/**
	 * By unique id when the user has one, else by Username.
	 */
	@Override
	public User getUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {
		// An empty id string counts as absent (see hasUniqueId), so such a user falls through to
		// the lookup by Username.
		if (hasUniqueId(user)) {
			return api.getUserBySaasGuid(connectionFields, user).getCplUser();
		}
		return api.getUserBySecondaryId(connectionFields, user).getCplUser();
	}

	@Override
	public User createUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {
		// The user is created first, because the assignments need the created user as returned by
		// the API.
		User created = api.createUser(connectionFields, user).getCplUser();
		List<String> permissionSets = permissionSetsOf(user);
		if (!permissionSets.isEmpty()) {
			// Runs only after a successful create. If this call throws, the user already exists
			// without its permission sets.
			api.createPermissionSetAssignmentForUser(connectionFields, permissionSets, created);
		}
		return created;
	}

	@Override
	public User updateUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {
		// The update runs first, and the assignment lookup then uses the updated user returned by
		// the API.
		User updated = api.updateUser(connectionFields, user).getCplUser();
		// Starts as all requested permission set ids and is cut down to those not yet assigned.
		List<String> missing = permissionSetsOf(user);
		if (!missing.isEmpty()) {
			// A null result is treated as no assignments, so every requested id is kept.
			PermissionSetAssignment assigned = api.getPermissionSetAssignmentForUser(connectionFields, updated);
			if (assigned != null) {
				for (PermissionSetAssignmentRecord record : assigned.getRecords()) {
					// Removes one matching id per assigned record. For example, requested [A, B]
					// with assigned [A] leaves [B], so only B is created.
					missing.remove(record.getPermissionSetId());
				}
			}
			if (!missing.isEmpty()) {
				api.createPermissionSetAssignmentForUser(connectionFields, missing, updated);
			}
		}
		// Unfreezes only when freezing is enabled and the request user's IS_ACTIVE value is
		// "true", in any case. Anything else, null included, leaves the frozen state alone.
		if (isFreezeEnabled(connectionFields)
				&& "true".equalsIgnoreCase(user.getResourceAttributes().getValueOf(ResourceFieldKey.IS_ACTIVE.getLabel()))) {
			// false asks the API to unfreeze, the opposite of the true that deleteUser passes.
			api.freezeUser(connectionFields, user, false);
		}
		return updated;
	}

	/**
	 * Freezes the user when FREEZE_USER_FLAG is "true", else deactivates it.
	 */
	@Override
	public void deleteUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {
		// The flag is read from the connection fields on each call, so one worker can freeze for
		// one connection and deactivate for another.
		if (isFreezeEnabled(connectionFields)) {
			api.freezeUser(connectionFields, user, true);
		} else {
			api.deleteUser(connectionFields, user);
		}
	}

	/**
	 * By unique id when the group has one, else by GroupName.
	 */
	@Override
	public Group getGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
		if (hasUniqueId(group)) {
			return api.getGroupBySaasGuid(connectionFields, group).getCplGroup();
		}
		return api.getGroupBySecondaryId(connectionFields, group).getCplGroup();
	}

	@Override
	public Group createGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
		// Group and membership writes go straight to the API, with none of the follow-up calls the
		// user writes make.
		return api.createGroup(connectionFields, group).getCplGroup();
	}

	@Override
	public Group updateGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
		return api.updateGroup(connectionFields, group).getCplGroup();
	}

	@Override
	public void deleteGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
		api.deleteGroup(connectionFields, group);
	}

	@Override
	public Memberships getMembersOfGroup(ConnectionFields connectionFields, Group group, PageFields pageFields) throws ServiceException {
		// pageFields is passed through untouched, so the paging state lives in it and in the API.
		return api.getAllMembersOfGroup(connectionFields, group, pageFields);
	}

	@Override
	public Membership createMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException {
		return api.createMembership(connectionFields, membership).getCplMembership();
	}

	@Override
	public void deleteMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException {
		api.deleteMembership(connectionFields, membership);
	}

	private static boolean hasUniqueId(Resource resource) {
		// Precondition: the resource carries a unique-id object, because a null one throws here.
		// Null and "" both count as no id.
		String id = resource.getResourceUniqueId().getId();
		return id != null && !id.isEmpty();
	}

	private static boolean isFreezeEnabled(ConnectionFields connectionFields) {
		// Only "true", in any case, enables freezing; absent, "yes" or "1" all mean deactivate.
		// Calling equalsIgnoreCase on the literal means a null value does not throw.
		return "true".equalsIgnoreCase(connectionFields.get(ConnectionFieldKey.FREEZE_USER_FLAG.getKey()));
	}

	/**
	 * @return a new list of the user's PermissionSets values, empty when it has none
	 */
	private static List<String> permissionSetsOf(User user) {
		// A missing attribute gives an empty list. The result is a copy, so updateUser can remove
		// entries from it without touching the user's attributes.
		Values values = user.getResourceAttributes().get(ResourceFieldKey.PERMISSION_SETS.getLabel());
		return values == null ? new ArrayList<String>() : new ArrayList<String>(values);
	}
}
