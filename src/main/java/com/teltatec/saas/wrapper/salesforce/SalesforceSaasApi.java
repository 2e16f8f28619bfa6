/*
 * Translates provisioning operations on users, groups, memberships, login records and
 * permission-set assignments into HTTP calls against Salesforce. Each operation follows the same
 * path: the request builder forms an HttpUriRequest, the shared HTTP service executes it with the
 * connection fields, and the user/group builder turns the response string into a domain object.
 * Create and update calls re-read the resource by its id afterwards, so callers receive the
 * server's view rather than the write response. Listing users stitches together several paged
 * endpoints and then overlays frozen states and permission sets, all sharing one PageFields object
 * whose next-records key drives every paging loop.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceReferenceAttributePicklist;
import com.teltatec.integrations.provisioner.salesforce.AllUserPermissionSets;
import com.teltatec.integrations.provisioner.salesforce.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforce.PermissionSetAssignment;
import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.integrations.provisioner.salesforce.UserFrozenStates;
import com.teltatec.integrations.provisioner.salesforce.UserLogin;
import com.teltatec.integrations.provisioner.salesforce.UserLoginRecord;
import com.teltatec.integrations.provisioner.salesforce.UserPermissionSets;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Groups;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.Memberships;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Users;
import com.teltatec.saas.definition.salesforce.SaasGroup;
import com.teltatec.saas.definition.salesforce.SaasHttpService;
import com.teltatec.saas.definition.salesforce.SaasMembership;
import com.teltatec.saas.definition.salesforce.SaasUser;
import com.teltatec.saas.definition.salesforce.SaasUserGroupApi;
import com.teltatec.saas.definition.salesforce.SaasUserGroupBuilder;
import com.teltatec.saas.definition.salesforce.UserRequestBuilder;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceConnection;
import com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization.DeserializationException;
import com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization.Deserializer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Holds no state of its own beyond the four collaborators; connection details arrive with every
 * call as ConnectionFields, while the Salesforce connection is held by the HTTP service and
 * replaced through setSalesforceConnection.
 */
public class SalesforceSaasApi implements SaasUserGroupApi {
    /**
     * Forms every HttpUriRequest used here; execution is always left to httpService.
     */
    private final UserRequestBuilder requestBuilder;
    /**
     * The Full variant is used where a single resource is addressed and ResourceException may
     * arise; the ServiceOnly variant is used for listings and metadata.
     */
    private final SaasHttpService httpService;
    /**
     * Its list parsers also receive pageFields, whose next-records key the paging loops below test
     * after each parse.
     */
    private final SaasUserGroupBuilder userBuilder;
    /**
     * Used only by the three picklist loops, where each page is deserialized with the picklist
     * object from the previous page passed in as the third argument.
     */
    private final Deserializer deserializer;

    public SalesforceSaasApi(UserRequestBuilder requestBuilder, SaasHttpService httpService, SaasUserGroupBuilder userBuilder, Deserializer deserializer) {
        this.requestBuilder = requestBuilder;
        this.httpService = httpService;
        this.userBuilder = userBuilder;
        this.deserializer = deserializer;
    }

    /**
     * The create response is parsed only to obtain the new user via getCplUser; a second GET by
     * that user's id produces the returned object, so a successful create costs two round trips
     * and a failing read after a successful create still throws.
     */
    @Override
    public SaasUser createUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {
        HttpUriRequest request = requestBuilder.buildCreateUserRequest(connectionFields, user.getResourceAttributes());
        String userString = httpService.executeFullRequest(user, request, connectionFields);
        SaasUser saasUser = userBuilder.buildUser(userString, user);
        return getUserBySaasGuid(connectionFields, saasUser.getCplUser());
    }

    /**
     * Looks up by the resource unique id; the caller's User is passed to both the request
     * execution and the parser.
     */
    @Override
    public UserProfile getUserBySaasGuid(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {
        HttpUriRequest request = requestBuilder.buildGetUserRequest(connectionFields, user.getResourceUniqueId());
        String userString = httpService.executeFullRequest(user, request, connectionFields);
        return userBuilder.buildUser(userString, user);
    }

    @Override
    public SaasUser getUserBySecondaryId(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {
        // Requires a username attribute, since toLowerCase on a null value throws
        // NullPointerException; lowercasing means "ABC" and "abc" fetch the same record.
        String secondaryId = user.getResourceAttributes().getValueOf(ResourceFieldKey.USERNAME.getLabel()).toLowerCase();
        HttpUriRequest request = requestBuilder.buildGetUserRequest(connectionFields, secondaryId);
        String userString = httpService.executeFullRequest(user, request, connectionFields);
        return userBuilder.buildUser(userString, user);
    }

    /**
     * Needs at least one endpoint, because the first list entry is read unconditionally and get(0)
     * on an empty list throws. The first endpoint's users define the result set; each later
     * endpoint only contributes attributes to users already in it, matched by id.
     */
    @Override
    public Users getAllUsers(ConnectionFields connectionFields, PageFields pageFields, List<String> userAttributeEndpoints, User user) throws ServiceException {
        Users completeUserSet = generateUserSet(connectionFields, pageFields, userAttributeEndpoints.get(0), user);
        if (userAttributeEndpoints.size() > 1) {
            for (int i = 1; i < userAttributeEndpoints.size(); i++) {
                Users partialUserSet = generateUserSet(connectionFields, pageFields, userAttributeEndpoints.get(i), user);
                // Partial users whose id is not in the complete set are dropped; complete users
                // missing from the partial set simply keep their existing attributes.
                removePartialUsersNotInCompleteUserSet(completeUserSet, partialUserSet);
                // Example: complete {A, B}, partial {B, C}: C is removed, B receives the partial
                // set's attributes via putAll, and A is left unchanged.
                combineUserAttributes(completeUserSet, partialUserSet);
            }
        }
        // Runs after all endpoints are merged, so frozen states and permission sets land only on
        // users the first endpoint returned; pageFields has no next-records key at this point
        // because each paging loop exits only once it is gone.
        addFrozenStates(connectionFields, pageFields, user, completeUserSet);
        addPermissionSets(connectionFields, pageFields, user, completeUserSet);
        return completeUserSet;
    }

    @Override
    public UserProfile updateUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {
        HttpUriRequest request = requestBuilder.buildUpdateUserRequest(connectionFields, user);
        // The update response is discarded; the returned state comes from the re-read on the next
        // line.
        httpService.executeFullRequest(user, request, connectionFields);
        return getUserBySaasGuid(connectionFields, user);
    }

    /**
     * Two calls in fixed order: the login record must be fetched first because the freeze request
     * addresses the login record's id, not the user's id.
     */
    @Override
    public void freezeUser(ConnectionFields connectionFields, User user, boolean isFrozen) throws ServiceException, ResourceException {
        UserLogin userLogin = getUserLoginForUser(connectionFields, user);
        updateUserLoginForUser(connectionFields, userLogin, isFrozen, user);
    }

    @Override
    public void deleteUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {
        HttpUriRequest request = requestBuilder.buildDeleteUserRequest(connectionFields, user.getResourceUniqueId());
        httpService.executeFullRequest(user, request, connectionFields);
    }

    /**
     * Probes the service by fetching a user with the id "0"; a not-found answer shows the endpoint
     * and credentials work, so it counts as success.
     */
    @Override
    public void checkConnection(ConnectionFields connectionFields) throws ServiceException {
        try {
            HttpUriRequest request = requestBuilder.buildGetUserRequest(connectionFields, new ResourceUniqueId("0"));
            httpService.executeFullRequest(new User(), request, connectionFields);
        } catch (ResourceException e) {
            // Exact class comparison, so only ResourceNotFoundException itself is tolerated; any
            // subclass of it, like every other ResourceException, is reported as an unknown server
            // state, while a ServiceException from the call propagates unchanged.
            if (e.getClass() != ResourceNotFoundException.class) {
                throw new ServiceUnknownStateException(String.format("%1s Unknown Server state. Message returned: %2s", ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), e.getMessage()));
            }
        }
    }

    /**
     * Unlike createUser, returns the object parsed from the create response itself, without a
     * follow-up read.
     */
    @Override
    public SaasGroup createGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
        HttpUriRequest request = requestBuilder.buildCreateGroupRequest(connectionFields, group.getResourceAttributes());
        String groupString = httpService.executeFullRequest(group, request, connectionFields);
        return userBuilder.buildGroup(groupString, group);
    }

    @Override
    public SaasGroup getGroupBySaasGuid(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
        HttpUriRequest request = requestBuilder.buildGetGroupRequest(connectionFields, group.getResourceUniqueId());
        String groupString = httpService.executeFullRequest(group, request, connectionFields);
        return userBuilder.buildGroup(groupString, group);
    }

    @Override
    public SaasGroup getGroupBySecondaryId(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
        // The group name is used as given, without the lowercasing applied to usernames, and the
        // response is parsed with buildGroupByFilter rather than buildGroup.
        String secondaryId = group.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
        HttpUriRequest request = requestBuilder.buildGetGroupRequest(connectionFields, secondaryId);
        String groupString = httpService.executeFullRequest(group, request, connectionFields);
        return userBuilder.buildGroupByFilter(groupString, group);
    }

    /**
     * Makes a single request for the page described by pageFields; unlike getAllUsers it does not
     * loop, so moving through further pages is left to the caller.
     */
    @Override
    public Groups getAllGroups(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException {
        HttpUriRequest request = requestBuilder.buildGetAllGroupsRequest(connectionFields, pageFields);
        // A new, empty Group is passed as the resource argument since no specific group is
        // addressed.
        String groupString = httpService.executeServiceOnlyRequest(new Group(), request, connectionFields);
        return userBuilder.buildGroups(groupString, pageFields);
    }

    /**
     * Like updateUser, discards the update response and returns a fresh read by id.
     */
    @Override
    public SaasGroup updateGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
        HttpUriRequest request = requestBuilder.buildUpdateGroupRequest(connectionFields, group);
        httpService.executeFullRequest(group, request, connectionFields);
        return getGroupBySaasGuid(connectionFields, group);
    }

    @Override
    public void deleteGroup(ConnectionFields connectionFields, Group group) throws ServiceException, ResourceException {
        HttpUriRequest request = requestBuilder.buildDeleteGroupRequest(connectionFields, group.getResourceUniqueId());
        httpService.executeFullRequest(group, request, connectionFields);
    }

    @Override
    public SaasMembership createMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException {
        HttpUriRequest request = requestBuilder.buildCreateMembershipRequest(connectionFields, membership.getResourceAttributes());
        String membersString = httpService.executeFullRequest(membership, request, connectionFields);
        SaasMembership member = userBuilder.buildMembership(membersString, membership);
        // The create response is parsed only to get the membership; the returned object comes from
        // a second read by its id.
        return getMembershipBySaasGuid(connectionFields, member.getCplMembership());
    }

    @Override
    public void deleteMembership(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException {
        HttpUriRequest request = requestBuilder.buildDeleteMembershipRequest(connectionFields, membership.getResourceUniqueId());
        httpService.executeFullRequest(membership, request, connectionFields);
    }

    @Override
    public SaasMembership getMembershipBySaasGuid(ConnectionFields connectionFields, Membership membership) throws ServiceException, ResourceException {
        HttpUriRequest request = requestBuilder.buildGetMembershipRequest(connectionFields, membership.getResourceUniqueId());
        String membersString = httpService.executeFullRequest(membership, request, connectionFields);
        return userBuilder.buildMembership(membersString, membership);
    }

    /**
     * Single-page fetch of the group's members, keyed by the group's unique id and pageFields.
     */
    @Override
    public Memberships getAllMembersOfGroup(ConnectionFields connectionFields, Group group, PageFields pageFields) throws ServiceException {
        HttpUriRequest request = requestBuilder.buildGetAllMembersOfGroupRequest(connectionFields, group.getResourceUniqueId(), pageFields);
        String membersString = httpService.executeServiceOnlyRequest(group, request, connectionFields);
        return userBuilder.buildMemberships(membersString, pageFields);
    }

    /**
     * Single-page fetch across all groups; like getAllGroups, passes an empty Group as the
     * resource argument.
     */
    @Override
    public Memberships getAllMemberships(ConnectionFields connectionFields, PageFields pageFields) throws ServiceException {
        HttpUriRequest request = requestBuilder.buildGetAllMembershipsRequest(connectionFields, pageFields);
        String membershipString = httpService.executeServiceOnlyRequest(new Group(), request, connectionFields);
        return userBuilder.buildMemberships(membershipString, pageFields);
    }

    /**
     * Replaces the connection on the shared HTTP service, which executes the requests of every
     * method in this class.
     */
    @Override
    public void setSalesforceConnection(SalesforceConnection connection) {
        httpService.setSalesforceConnection(connection);
    }

    /**
     * Fetches the login record for the user's id; freezeUser feeds this result into
     * updateUserLoginForUser.
     */
    @Override
    public UserLogin getUserLoginForUser(ConnectionFields connectionFields, User user) throws ResourceException, ServiceException {
        HttpUriRequest request = requestBuilder.buildGetUserLoginRequest(connectionFields, user.getResourceUniqueId());
        String userLoginString = httpService.executeFullRequest(user, request, connectionFields);
        return userBuilder.buildUserLogin(userLoginString, user);
    }

    @Override
    public void updateUserLoginForUser(ConnectionFields connectionFields, UserLogin userLogin, boolean isFrozen, User user) throws ServiceException, ResourceException {
        // Only the first login record's id is used; any further records are ignored.
        HttpUriRequest request = requestBuilder.buildFreezeUserRequest(connectionFields, userLogin.getRecords()[0].getId(), isFrozen);
        httpService.executeFullRequest(user, request, connectionFields);
    }

    @Override
    public PermissionSetAssignment getPermissionSetAssignmentForUser(ConnectionFields connectionFields, User user) throws ServiceException, ResourceException {
        HttpUriRequest request = requestBuilder.buildGetPermissionSetAssignmentRequest(connectionFields, user);
        String userPermissionSetAssignment = httpService.executeFullRequest(user, request, connectionFields);
        return userBuilder.buildPermissionSetAssignment(userPermissionSetAssignment, user);
    }

    /**
     * Sends one create request per id, in list order; an empty list sends nothing, and a failure
     * on one id stops the loop, leaving earlier assignments in place.
     */
    @Override
    public void createPermissionSetAssignmentForUser(ConnectionFields connectionFields, List<String> permissionSetIds, User user) throws ServiceException, ResourceException {
        for (String permissionSetId : permissionSetIds) {
            HttpUriRequest request = requestBuilder.buildCreatePermissionSetAssignmentRequest(connectionFields, permissionSetId, user);
            httpService.executeFullRequest(user, request, connectionFields);
        }
    }

    @Override
    public void deletePermissionSetAssignmentForUser(ConnectionFields connectionFields, PermissionSetAssignment permissionSetAssignment) {

    }

    /**
     * Builds the attribute metadata first, then fills three reference picklists into it; the
     * attributes must exist before the picklist steps, which look them up by label.
     */
    @Override
    public Attributes getAttributeMetadataFromSaas(ConnectionFields connectionFields, User user) throws ServiceException {
        HttpUriRequest attributeMetadataRequest = requestBuilder.buildGetUserAttributeMetadataRequest(connectionFields);
        String userAttributeMetadata = httpService.executeServiceOnlyRequest(user, attributeMetadataRequest, connectionFields);
        Attributes attributes = userBuilder.buildUserAttributes(userAttributeMetadata);
        getRolePicklistValues(connectionFields, user, attributes);
        getProfilePicklistValues(connectionFields, user, attributes);
        getPermissionSetPicklistValues(connectionFields, user, attributes);
        return attributes;
    }

    /**
     * Pages through role picklist values with its own fresh PageFields, so the caller's paging
     * state is not touched.
     */
    private void getRolePicklistValues(ConnectionFields connectionFields, User user, Attributes attributes) throws ServiceException {
        PageFields rolePageFields = new PageFields();
        SalesforceReferenceAttributePicklist rolePicklist = new SalesforceReferenceAttributePicklist();
        // The done flag is cleared explicitly so the loop runs at least once.
        rolePicklist.setDone(false);
        while (!rolePicklist.isDone()) {
            HttpUriRequest rolePicklistRequest = requestBuilder.buildGetUserRolePicklistRequest(connectionFields, rolePageFields);
            String rolePicklistMetadata = httpService.executeServiceOnlyRequest(user, rolePicklistRequest, connectionFields);
            try {
                // The picklist from the previous page is passed in and the result replaces the
                // local reference, so after the loop it holds the object returned for the last
                // page.
                rolePicklist = deserializer.deserialize(rolePicklistMetadata, SalesforceReferenceAttributePicklist.class, rolePicklist);
            } catch (DeserializationException e) {
                throw new ServiceException("There was an exception deserializing Role Picklist data.");
            }
            // A non-null next-records URL is stored in the page fields for the next request; null
            // ends the loop. Example: two pages where only the first carries a URL yield exactly
            // two requests.
            if (rolePicklist.getNextRecordsUrl() != null) {
                rolePageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), rolePicklist.getNextRecordsUrl());
            } else {
                rolePicklist.setDone(true);
            }
        }
        // The fetched picklist is handed to the builder together with the role-id attribute,
        // looked up by its label.
        userBuilder.updateRolePicklist(attributes.get(ResourceFieldKey.USER_ROLE_ID.getLabel()), rolePicklist);
    }

    /**
     * Same paging pattern as the role picklist, applied to profiles.
     */
    private void getProfilePicklistValues(ConnectionFields connectionFields, User user, Attributes attributes) throws ServiceException {
        PageFields profilePageFields = new PageFields();
        SalesforceReferenceAttributePicklist profilePicklist = new SalesforceReferenceAttributePicklist();
        profilePicklist.setDone(false);
        while (!profilePicklist.isDone()) {
            HttpUriRequest profilePicklistRequest = requestBuilder.buildGetUserProfilePicklistRequest(connectionFields, profilePageFields);
            String profilePicklistMetadata = httpService.executeServiceOnlyRequest(user, profilePicklistRequest, connectionFields);
            try {
                profilePicklist = deserializer.deserialize(profilePicklistMetadata, SalesforceReferenceAttributePicklist.class, profilePicklist);
            } catch (DeserializationException e) {
                throw new ServiceException("There was an exception deserializing Profile Picklist data.");
            }
            if (profilePicklist.getNextRecordsUrl() != null) {
                profilePageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), profilePicklist.getNextRecordsUrl());
            } else {
                profilePicklist.setDone(true);
            }
        }
        // Applies the result to the profile-id attribute.
        userBuilder.updateProfilePicklist(attributes.get(ResourceFieldKey.PROFILE_ID.getLabel()), profilePicklist);
    }

    /**
     * Same paging pattern again, applied to permission sets.
     */
    private void getPermissionSetPicklistValues(ConnectionFields connectionFields, User user, Attributes attributes) throws ServiceException {
        PageFields permissionSetPageFields = new PageFields();
        SalesforceReferenceAttributePicklist permissionSetPicklist = new SalesforceReferenceAttributePicklist();
        permissionSetPicklist.setDone(false);
        while (!permissionSetPicklist.isDone()) {
            HttpUriRequest permissionSetPicklistRequest = requestBuilder.buildGetUserPermissionSetPicklistRequest(connectionFields, permissionSetPageFields);
            String permissionSetPicklistMetadata = httpService.executeServiceOnlyRequest(user, permissionSetPicklistRequest, connectionFields);
            try {
                permissionSetPicklist = deserializer.deserialize(permissionSetPicklistMetadata, SalesforceReferenceAttributePicklist.class, permissionSetPicklist);
            } catch (DeserializationException e) {
                throw new ServiceException("There was an exception deserializing PermissionSet Picklist data.");
            }
            if (permissionSetPicklist.getNextRecordsUrl() != null) {
                permissionSetPageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), permissionSetPicklist.getNextRecordsUrl());
            } else {
                permissionSetPicklist.setDone(true);
            }
        }
        // Applies the result to the permission-sets attribute, the same label addPermissionSets
        // uses when attaching each user's assignments.
        userBuilder.updatePermissionSetPicklist(attributes.get(ResourceFieldKey.PERMISSION_SETS.getLabel()), permissionSetPicklist);
    }

    /**
     * Matching compares id strings in a nested loop, so cost grows with the product of both set
     * sizes.
     */
    private void removePartialUsersNotInCompleteUserSet(Users completeUserSet, Users partialUserSet) {
        List<User> usersToRemove = new ArrayList<>();
        for (User partialUser : partialUserSet) {
            boolean removeUser = true;
            for (User completeUser : completeUserSet) {
                if (completeUser.getResourceUniqueId().getId().equals(partialUser.getResourceUniqueId().getId())) {
                    removeUser = false;
                    break;
                }
            }
            if (removeUser) {
                usersToRemove.add(partialUser);
            }
        }
        // Removal is collected first and done after iteration, which avoids modifying
        // partialUserSet while the loop is iterating it.
        partialUserSet.removeAll(usersToRemove);
    }

    /**
     * For each complete user, only the first partial user with the same id is merged; a later
     * duplicate id in the partial set is not used.
     */
    private void combineUserAttributes(Users completeUserSet, Users partialUserSet) {
        for (User completeUser : completeUserSet) {
            for (User partialUser : partialUserSet) {
                if (completeUser.getResourceUniqueId().getId().equals(partialUser.getResourceUniqueId().getId())) {
                    completeUser.getResourceAttributes().putAll(partialUser.getResourceAttributes());
                    break;
                }
            }
        }
    }

    /**
     * Repeats the request until pageFields no longer holds the next-records key; since only the
     * request builder and buildUsers receive pageFields inside the loop, one of them must clear
     * the key on the last page for the loop to end.
     */
    private Users generateUserSet(ConnectionFields connectionFields, PageFields pageFields, String userAttributeEndpoint, User user) throws ServiceException {
        Users users = new Users();
        boolean done = false;
        while (!done) {
            HttpUriRequest request = requestBuilder.buildGetAllUsersRequest(connectionFields, pageFields, userAttributeEndpoint);
            String usersString = httpService.executeServiceOnlyRequest(user, request, connectionFields);
            Users additionalUsers = userBuilder.buildUsers(usersString, pageFields);
            users.addAll(additionalUsers);

            // Because exit requires the key to be absent, pageFields leaves this method without
            // it, which lets the next loop in getAllUsers begin without a leftover next-records
            // URL.
            if (!pageFields.containsKey(PageFieldsKey.NEXT_RECORDS_URL.getKey())) {
                done = true;
            }
        }
        return users;
    }

    /**
     * Users without a matching frozen-state record get no frozen attribute at all rather than a
     * false value.
     */
    private void addFrozenStates(ConnectionFields connectionFields, PageFields pageFields, User user, Users completeUserSet) throws ServiceException {
        UserFrozenStates userStates = getAllUserFrozenStates(connectionFields, pageFields, user);
        for (User completeUser : completeUserSet) {
            for (UserLoginRecord userState : userStates) {
                if (completeUser.getResourceUniqueId().getId().equals(userState.getId())) {
                    // Stored as the string "true" or "false".
                    completeUser.getResourceAttributes().add(ResourceFieldKey.FROZEN.getLabel(), Boolean.toString(userState.isFrozen()));
                    break;
                }
            }
        }
    }

    /**
     * Attaches each user's merged permission-set list under the permission-sets label; users with
     * no matching entry get no such attribute.
     */
    private void addPermissionSets(ConnectionFields connectionFields, PageFields pageFields, User user, Users completeUserSet) throws ServiceException {
        AllUserPermissionSets permissionSets = getAllUserPermissionSets(connectionFields, pageFields, user);
        for (User completeUser : completeUserSet) {
            for (UserPermissionSets permissionSet : permissionSets) {
                if (completeUser.getResourceUniqueId().getId().equals(permissionSet.getUserId())) {
                    completeUser.getResourceAttributes().add(ResourceFieldKey.PERMISSION_SETS.getLabel(), permissionSet.getPermissionSets());
                    break;
                }
            }
        }
    }

    /**
     * Same paging loop as generateUserSet, reusing the shared pageFields.
     */
    private UserFrozenStates getAllUserFrozenStates(ConnectionFields connectionFields, PageFields pageFields, User user) throws ServiceException {
        UserFrozenStates frozenStates = new UserFrozenStates();
        boolean done = false;
        while (!done) {
            HttpUriRequest request = requestBuilder.buildGetAllUsersFrozenStatesRequest(connectionFields, pageFields);
            String statesString = httpService.executeServiceOnlyRequest(user, request, connectionFields);
            UserFrozenStates additionalFrozenStates = userBuilder.buildUserFrozenStates(statesString, pageFields);
            frozenStates.addAll(additionalFrozenStates);

            if (!pageFields.containsKey(PageFieldsKey.NEXT_RECORDS_URL.getKey())) {
                done = true;
            }
        }
        return frozenStates;
    }

    /**
     * Same paging loop, but entries are merged by user id, so a user whose assignments span
     * several pages or rows ends up with a single entry.
     */
    private AllUserPermissionSets getAllUserPermissionSets(ConnectionFields connectionFields, PageFields pageFields, User user) throws ServiceException {
        AllUserPermissionSets permissionSets = new AllUserPermissionSets();
        boolean done = false;
        while (!done) {
            HttpUriRequest request = requestBuilder.buildGetAllUsersPermissionSetsRequest(connectionFields, pageFields);
            String permissionSetsString = httpService.executeServiceOnlyRequest(user, request, connectionFields);
            AllUserPermissionSets additionalPermissionSets = userBuilder.buildUserPermissionSets(permissionSetsString, pageFields);
            for (UserPermissionSets additionalUserPermissionSet : additionalPermissionSets) {
                boolean userExists = false;
                for (UserPermissionSets existingUserPermissionSet : permissionSets) {
                    if (existingUserPermissionSet.getUserId().equals(additionalUserPermissionSet.getUserId())) {
                        // Example: page one has U1 [a]; page two has U1 [b] and U2 [c]; the result
                        // is U1 [a, b] and U2 [c].
                        existingUserPermissionSet.getPermissionSets().addAll(additionalUserPermissionSet.getPermissionSets());
                        userExists = true;
                        break;
                    }
                }
                if (!userExists) {
                    permissionSets.add(additionalUserPermissionSet);
                }
            }
            if (!pageFields.containsKey(PageFieldsKey.NEXT_RECORDS_URL.getKey())) {
                done = true;
            }
        }
        return permissionSets;
    }
}
