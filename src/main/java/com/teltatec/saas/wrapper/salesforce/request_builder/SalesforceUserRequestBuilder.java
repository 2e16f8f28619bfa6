/*
 * Builds Apache HttpClient requests for a Salesforce REST API covering users, user logins,
 * permission sets, groups, memberships and picklists, and returns them without sending them. Each
 * public builder picks a SalesforceEndpoint template or a next-page path and turns it into an
 * absolute https URL with getUrl, getPaginatedUrl or getUserAttributesUrl, using the subdomain
 * connection field. It then attaches a bearer token and, through buildHeaders, a JSON content
 * type. Write builders also wrap the caller's attributes in a profile object, turn it into a JSON
 * body through the injected Serializer, and report serialization failures as resource exceptions.
 * The serializer is the only instance state.
 */
package com.teltatec.saas.wrapper.salesforce.request_builder;

import com.teltatec.integrations.provisioner.salesforce.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforce.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.salesforce.PermissionSetAssignmentRecord;
import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ResourceMalformedException;
import com.teltatec.io.cpl.salesforce.exception.ResourceNotModifiedException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.saas.definition.salesforce.UserRequestBuilder;
import com.teltatec.saas.wrapper.salesforce.GroupProfile;
import com.teltatec.saas.wrapper.salesforce.MembershipProfile;
import com.teltatec.saas.wrapper.salesforce.PageFieldsKey;
import com.teltatec.saas.wrapper.salesforce.SaasUserProfile;
import com.teltatec.saas.wrapper.salesforce.UserLoginProfile;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SerializationException;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.Serializer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * The Class SalesforceUserRequestBuilder.
 */
public class SalesforceUserRequestBuilder implements UserRequestBuilder {

    /** The Constant ERR_SERIALIZATION_USER. */
    private static final String ERR_SERIALIZATION_USER = "%1s There was a problem serializing the user: %2s";

    /** The Constant ERR_SERIALIZATION_USER_LOGIN. */
    private static final String ERR_SERIALIZATION_USER_LOGIN = "%1s There was a problem serializing the user login: %2s";

    /** The Constant ERR_SERIALIZATION_GROUP. */
    private static final String ERR_SERIALIZATION_GROUP = "%1s There was a problem serializing the group: %2s";

    /** The Constant ERR_SERIALIZATION_MEMBER. */
    private static final String ERR_SERIALIZATION_MEMBER = "%1s There was a problem serializing the membership: %2s";

    /** The Constant SCHEME. */
    public static final String SCHEME = "https://";
    /** The Constant SALESFORCE_DOMAIN. */
    public static final String SALESFORCE_DOMAIN = ".salesforce.com/services/data/v37.0";
    /** The Constant SALESFORCE_PAGINATED_DOMAIN. */
    public static final String SALESFORCE_PAGINATED_DOMAIN = ".salesforce.com";
    /** The Constant SALESFORCE_REFRESH_DOMAIN. */
    public static final String SALESFORCE_REFRESH_DOMAIN = ".salesforce.com/services";
    /** The Constant SALESFORCE_NEXT_PAGE_DOMAIN. */
    public static final String SALESFORCE_NEXT_PAGE_DOMAIN = ".salesforce.com";


    /** The Constant CONTENT_TYPE_KEY. */
    private static final String CONTENT_TYPE_KEY = "Content-Type";

    /** The Constant CONTENT_TYPE_VALUE. */
    private static final String CONTENT_TYPE_VALUE = "application/json";

    /** The Constant AUTHORIZATION_HEADER_KEY. */
    public static final String AUTHORIZATION_HEADER_KEY = "Authorization";

    /** The Constant AUTHORIZATION_HEADER_PREFIX. */
    public static final String AUTHORIZATION_HEADER_PREFIX = "Bearer ";

    /** The serializer. */
    private final Serializer serializer;

    /**
     * Instantiates a new salesforce user request builder.
     *
     * @param serializer the serializer
     */
    public SalesforceUserRequestBuilder(Serializer serializer) {
        // The serializer is the class's only instance state, and all five private serialize
        // overloads delegate to it. A null here therefore shows up only when a request with a JSON
        // body is built.
        this.serializer = serializer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildCheckConnectionRequest(ConnectionFields connectionFields) {
        // The literal "0" is passed as the id so the endpoint template goes through String.format.
        // If the template has no placeholder, String.format ignores the extra argument and the
        // template comes back unchanged.
        String checkConnectionUrl = getUrl(connectionFields, SalesforceEndpoint.CHECK_CONNECTION, "0");

        HttpUriRequest httpRequest = new HttpGet(checkConnectionUrl);

        // Only the authorization header is added here. buildHeaders is not used, so this GET
        // carries no Content-Type header, unlike the other builders.
        Header authorizationHeader = buildAuthorizationHeaderValue(connectionFields);
        httpRequest.addHeader(authorizationHeader);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildCreateUserRequest(ConnectionFields connectionFields,
            ResourceAttributes resourceAttributes) throws ResourceException {
        // A null id makes getUrl skip String.format, so the create endpoint template is appended
        // exactly as it stands.
        String createUserUrl = getUrl(connectionFields, SalesforceEndpoint.CREATE_USER, null);

        // The JSON body comes entirely from the supplied attributes as wrapped by SaasUserProfile.
        // Serialization problems surface as ResourceException before any request object exists.
        SaasUserProfile salesforceUser = new SaasUserProfile(resourceAttributes);
        String serializedUser = serialize(salesforceUser);

        HttpPost httpRequest = new HttpPost(createUserUrl);
        buildHeaders(connectionFields, httpRequest);

        // ContentType.APPLICATION_JSON carries a UTF-8 charset, so the serialized JSON is encoded
        // as UTF-8 bytes in the body. The separate Content-Type header comes from buildHeaders.
        HttpEntity entity = new StringEntity(serializedUser, ContentType.APPLICATION_JSON);
        httpRequest.setEntity(entity);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException {
        // A null id is replaced with an empty string rather than passed on. With null, getUrl
        // would skip formatting and leave the raw placeholder in the URL. With "", a template such
        // as "/x/%s" becomes "/x/".
        String userId = id.getId();
        if (userId == null) {
            userId = "";
        }

        String getUserUrl = getUrl(connectionFields, SalesforceEndpoint.GET_USER, userId);

        HttpUriRequest httpRequest = new HttpGet(getUserUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetUserLoginRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException {
        // Same null-to-empty substitution as the user lookup, so the user-login template is always
        // formatted.
        String userId = id.getId();
        if (userId == null) {
            userId = "";
        }

        String getUserLoginUrl = getUrl(connectionFields, SalesforceEndpoint.GET_USERLOGIN, userId);

        HttpUriRequest httpRequest = new HttpGet(getUserLoginUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetUserAttributeMetadataRequest(ConnectionFields connectionFields) {
        String getUserAttributeMetadataUrl =
                getUrl(connectionFields, SalesforceEndpoint.GET_USER_METADATA, null);

        HttpUriRequest httpRequest = new HttpGet(getUserAttributeMetadataUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetUserRolePicklistRequest(ConnectionFields connectionFields, PageFields pageFields) {
        String nextPage = pageFields.get(PageFieldsKey.NEXT_RECORDS_URL.getKey());
        String getRolePicklistUrl = null;

        if (nextPage != null) {
            getRolePicklistUrl = getPaginatedUrl(connectionFields, nextPage);
        } else {
            getRolePicklistUrl = getUrl(connectionFields, SalesforceEndpoint.GET_USER_ROLES, null);
        }

        HttpUriRequest httpRequest = new HttpGet(getRolePicklistUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetUserProfilePicklistRequest(ConnectionFields connectionFields, PageFields pageFields) {
        // Same paging rule as the role picklist: a stored next-records path wins over the fixed
        // profile endpoint.
        String nextPage = pageFields.get(PageFieldsKey.NEXT_RECORDS_URL.getKey());
        String getProfilePicklistUrl = null;

        if (nextPage != null) {
            getProfilePicklistUrl = getPaginatedUrl(connectionFields, nextPage);
        } else {
            getProfilePicklistUrl = getUrl(connectionFields, SalesforceEndpoint.GET_USER_PROFILES, null);
        }

        HttpUriRequest httpRequest = new HttpGet(getProfilePicklistUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetUserPermissionSetPicklistRequest(ConnectionFields connectionFields,
                                                                   PageFields pageFields) {
        // Same paging rule: the first page uses the permission-set endpoint, and later pages use
        // the stored path on the bare host.
        String nextPage = pageFields.get(PageFieldsKey.NEXT_RECORDS_URL.getKey());
        String getPermissionSetPicklistUrl = null;

        if (nextPage != null) {
            getPermissionSetPicklistUrl = getPaginatedUrl(connectionFields, nextPage);
        } else {
            getPermissionSetPicklistUrl = getUrl(connectionFields, SalesforceEndpoint.GET_USER_PERMISSION_SETS, null);
        }

        HttpUriRequest httpRequest = new HttpGet(getPermissionSetPicklistUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildFreezeUserRequest(ConnectionFields connectionFields, String id, boolean isFrozen)
            throws ResourceException {
        // The id parameter itself is reassigned to "" when null, so the template is still
        // formatted and no placeholder is left in the URL.
        if (id == null) {
            id = "";
        }

        String freezeUserUrl = getUrl(connectionFields, SalesforceEndpoint.FREEZE_USER, id);

        // The body is built only from the isFrozen flag. Sent with PATCH, it changes just that
        // field on the user-login record and leaves other fields untouched.
        UserLoginProfile salesforceUserLogin = new UserLoginProfile(isFrozen);
        String serializedUserLogin = serialize(salesforceUserLogin);

        HttpPatch httpRequest = new HttpPatch(freezeUserUrl);
        buildHeaders(connectionFields, httpRequest);

        HttpEntity entity = new StringEntity(serializedUserLogin, ContentType.APPLICATION_JSON);
        httpRequest.setEntity(entity);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetPermissionSetAssignmentRequest(ConnectionFields connectionFields, User user) {
        // The user's ResourceUniqueId must be non-null, because getId() is called on it directly.
        // Only the id string inside it gets the null-to-empty substitution.
        String userId = user.getResourceUniqueId().getId();
        if (userId == null) {
            userId = "";
        }

        String getPermissionSetAssignmentUrl = getUrl(connectionFields, SalesforceEndpoint.GET_PERMISSION_SET, userId);

        HttpUriRequest httpRequest = new HttpGet(getPermissionSetAssignmentUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildCreatePermissionSetAssignmentRequest(ConnectionFields connectionFields,
                                                                    String permissionSetId, User user) throws ResourceException {
        String userId = user.getResourceUniqueId().getId();
        if (userId == null) {
            userId = "";
        }

        // The URL uses the substituted userId. The record below reads getId() again, so the body
        // receives the raw value, which can be null when the URL has an empty id.
        String createPermissionSetAssignmentURL = getUrl(connectionFields, SalesforceEndpoint.CREATE_PERMISSION_SET,
                userId);
        PermissionSetAssignmentRecord record = new PermissionSetAssignmentRecord(user.getResourceUniqueId().getId(),
                permissionSetId);
        String serializedPermissionSetAssignmentRecord = serialize(record);

        HttpPost httpRequest = new HttpPost(createPermissionSetAssignmentURL);
        buildHeaders(connectionFields, httpRequest);

        HttpEntity entity = new StringEntity(serializedPermissionSetAssignmentRecord, ContentType.APPLICATION_JSON);
        httpRequest.setEntity(entity);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetUserRequest(ConnectionFields connectionFields, String email)
            throws ResourceException {
        // A null email is searched as the empty string. The escaping and encoding below then work
        // on "" and produce an empty filter value.
        if (email == null) {
            email = "";
        }
        // escape backslashes and single quotes before the email is used in the filter
        email = email.replace("\\", "\\\\");
        email = email.replace("'", "\\'");
        String encodedEmail;
        try {
            // URLEncoder also turns spaces into + and encodes characters such as & and = so they
            // cannot split the query string. Every Java platform must support UTF-8, so the catch
            // only converts the checked exception into ResourceNotModifiedException with the
            // bad-request code.
            encodedEmail = URLEncoder.encode(email, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ResourceNotModifiedException(null,
                    String.format("%1s Error creating URL: %2s", ApplicationMessage.ERR_BAD_REQUEST.getCode(),
                            e.getMessage()));
        }

        // The encoded email is passed as the argument to String.format, not as the format string.
        // Its % escapes are therefore copied literally and never read as format specifiers.
        String getUserUrl = getUrl(connectionFields, SalesforceEndpoint.GET_USER_BY_FILTER, encodedEmail);

        HttpUriRequest httpRequest = new HttpGet(getUserUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetAllUsersRequest(ConnectionFields connectionFields, PageFields pageFields,
            String userAttributeEndpoint) throws ServiceException {
        // Without a next-records path, the first page comes from a caller-supplied endpoint
        // instead of a SalesforceEndpoint template. That endpoint is appended straight after
        // "v37.0", so it must carry its own leading slash.
        String nextPage = pageFields.get(PageFieldsKey.NEXT_RECORDS_URL.getKey());
        String getUserUrl = null;

        if (nextPage != null) {
            getUserUrl = getPaginatedUrl(connectionFields, nextPage);
        } else {
            getUserUrl = getUserAttributesUrl(connectionFields, userAttributeEndpoint);
        }

        HttpUriRequest httpRequest = new HttpGet(getUserUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetAllUsersFrozenStatesRequest(ConnectionFields connectionFields, PageFields pageFields)
            throws ServiceException {
        // Paging follows the same rule as the other list builders: the stored next-records path
        // takes priority over the frozen-states endpoint.
        String nextPage = pageFields.get(PageFieldsKey.NEXT_RECORDS_URL.getKey());
        String getUserUrl = null;

        if (nextPage != null) {
            getUserUrl = getPaginatedUrl(connectionFields, nextPage);
        } else {
            getUserUrl = getUrl(connectionFields, SalesforceEndpoint.GET_USERS_FROZEN_STATES, null);
        }

        HttpUriRequest httpRequest = new HttpGet(getUserUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetAllUsersPermissionSetsRequest(ConnectionFields connectionFields,
                                                                PageFields pageFields) throws ServiceException {
        // Paging follows the same rule: the first page uses the all-users permission-set endpoint,
        // and later pages use the stored path.
        String nextPage = pageFields.get(PageFieldsKey.NEXT_RECORDS_URL.getKey());
        String getUserUrl = null;

        if (nextPage != null) {
            getUserUrl = getPaginatedUrl(connectionFields, nextPage);
        } else {
            getUserUrl = getUrl(connectionFields, SalesforceEndpoint.GET_ALL_USERS_PERMISSION_SETS, null);
        }

        HttpUriRequest httpRequest = new HttpGet(getUserUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildUpdateUserRequest(ConnectionFields connectionFields, User user)
            throws ResourceException {
        // There is no null guard on the id here. A null id makes getUrl skip formatting and leaves
        // the template's placeholder in the URL.
        String updateUserUrl = getUrl(connectionFields, SalesforceEndpoint.UPDATE_USER,
                user.getResourceUniqueId().getId());

        user.getResourceAttributes().remove(ResourceFieldKey.ID.getLabel()); // assure that id is not modified
        // The body holds the user's remaining attributes. PATCH semantics mean only the serialized
        // fields change on the remote record.
        SaasUserProfile salesforceUser = new SaasUserProfile(user.getResourceAttributes());
        String serializedUser = serialize(salesforceUser);

        HttpPatch httpRequest = new HttpPatch(updateUserUrl);
        buildHeaders(connectionFields, httpRequest);

        HttpEntity entity = new StringEntity(serializedUser, ContentType.APPLICATION_JSON);
        httpRequest.setEntity(entity);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildDeleteUserRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException {
        // User deletion is a soft delete. The request goes to the UPDATE_USER endpoint as a PATCH
        // instead of an HTTP DELETE, so the user record stays in place.
        String updateUserUrl = getUrl(connectionFields, SalesforceEndpoint.UPDATE_USER,
                id.getId());

        // A fresh attribute set holding only IS_ACTIVE = "false" keeps the PATCH from touching any
        // other field of the user.
        ResourceAttributes attrs = new ResourceAttributes();
        attrs.add(ResourceFieldKey.IS_ACTIVE.getLabel(), "false");
        SaasUserProfile salesforceUser = new SaasUserProfile(attrs);
        String serializedUser = serialize(salesforceUser);

        HttpPatch httpRequest = new HttpPatch(updateUserUrl);
        buildHeaders(connectionFields, httpRequest);

        HttpEntity entity = new StringEntity(serializedUser, ContentType.APPLICATION_JSON);
        httpRequest.setEntity(entity);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetAllGroupsRequest(ConnectionFields connectionFields, PageFields pageFields) {
        // Group listing pages like the others: a next-records path replaces the GET_ALL_GROUPS
        // endpoint on later pages.
        String nextPage = pageFields.get(PageFieldsKey.NEXT_RECORDS_URL.getKey());
        String getGroupsUrl = null;

        if (nextPage != null) {
            getGroupsUrl = getPaginatedUrl(connectionFields, nextPage);
        } else {
            getGroupsUrl = getUrl(connectionFields, SalesforceEndpoint.GET_ALL_GROUPS, null);
        }

        HttpUriRequest httpRequest = new HttpGet(getGroupsUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildCreateGroupRequest(ConnectionFields connectionFields,
            ResourceAttributes resourceAttributes) throws ResourceException {
        // Creation POSTs to an endpoint with no id, and the body comes from GroupProfile. A failed
        // serialization raises ResourceMalformedException rather than plain ResourceException.
        String createGroupUrl = getUrl(connectionFields, SalesforceEndpoint.CREATE_GROUP, null);

        GroupProfile groupProfile = new GroupProfile(resourceAttributes);
        String serializedGroup = serialize(groupProfile);

        HttpPost httpRequest = new HttpPost(createGroupUrl);
        buildHeaders(connectionFields, httpRequest);

        HttpEntity entity = new StringEntity(serializedGroup, ContentType.APPLICATION_JSON);
        httpRequest.setEntity(entity);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException {
        // A null group id becomes "" so the GET_GROUP template is still formatted.
        String groupId = id.getId();
        if (groupId == null) {
            groupId = "";
        }

        String getGroupUrl = getUrl(connectionFields, SalesforceEndpoint.GET_GROUP, groupId);

        HttpUriRequest httpRequest = new HttpGet(getGroupUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetGroupRequest(ConnectionFields connectionFields, String secondaryId)
            throws ResourceException {
        // Name lookup escapes the same way as the email lookup: backslashes first, then single
        // quotes. For example, R&D's becomes R&D\'s, which URL-encodes to R%26D%5C%27s, so the &
        // cannot break the query string.
        String groupName = secondaryId;
        if (groupName == null) {
            groupName = "";
        }
        // escape backslashes and single quotes before the name is used in the filter
        groupName = groupName.replace("\\", "\\\\");
        groupName = groupName.replace("'", "\\'");
        String encodedName;
        try {
            encodedName = URLEncoder.encode(groupName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ResourceNotModifiedException(null,
                    String.format("%1s Error creating URL: %2s", ApplicationMessage.ERR_BAD_REQUEST.getCode(),
                            e.getMessage()));
        }
        // As with the email filter, the encoded name is a format argument, so its % escapes pass
        // through unchanged.
        String getGroupUrl = getUrl(connectionFields, SalesforceEndpoint.GET_GROUP_BY_FILTER, encodedName);

        HttpUriRequest httpRequest = new HttpGet(getGroupUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildUpdateGroupRequest(ConnectionFields connectionFields, Group group)
            throws ResourceException {
        // There is no null guard on the group id, unlike buildGetGroupRequest, so a null id leaves
        // the UPDATE_GROUP template unformatted.
        String updateGroupUrl = getUrl(connectionFields, SalesforceEndpoint.UPDATE_GROUP,
                group.getResourceUniqueId().getId());

        group.getResourceAttributes().remove(ResourceFieldKey.GROUP_ID.getLabel()); // assure that id is not
                                                                                    // modified
        GroupProfile salesforceGroup = new GroupProfile(group.getResourceAttributes());
        String serializedGroup = serialize(salesforceGroup);

        HttpPatch httpRequest = new HttpPatch(updateGroupUrl);
        buildHeaders(connectionFields, httpRequest);

        HttpEntity entity = new StringEntity(serializedGroup, ContentType.APPLICATION_JSON);
        httpRequest.setEntity(entity);

        return httpRequest;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildDeleteGroupRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException {
        // Groups are removed with a real HTTP DELETE, unlike users, which are deactivated. The id
        // is not null-guarded. buildHeaders still adds a JSON Content-Type even though the request
        // has no body.
        String deleteGroupUrl = getUrl(connectionFields, SalesforceEndpoint.DELETE_GROUP,
                id.getId());

        HttpUriRequest httpRequest = new HttpDelete(deleteGroupUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildCreateMembershipRequest(ConnectionFields connectionFields,
            ResourceAttributes resourceAttributes) throws ResourceException {
        // Membership creation POSTs to a fixed endpoint. The body comes from MembershipProfile,
        // and serialization failure raises ResourceMalformedException.
        String createMembershipUrl = getUrl(connectionFields, SalesforceEndpoint.CREATE_MEMBERSHIP, null);

        MembershipProfile membershipProfile = new MembershipProfile(resourceAttributes);
        String serializedMembership = serialize(membershipProfile);

        HttpPost httpRequest = new HttpPost(createMembershipUrl);
        buildHeaders(connectionFields, httpRequest);

        HttpEntity entity = new StringEntity(serializedMembership, ContentType.APPLICATION_JSON);
        httpRequest.setEntity(entity);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildDeleteMembershipRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException {
        // Like group deletion, this is an HTTP DELETE with no null guard on the id.
        String deleteMembershipUrl = getUrl(connectionFields, SalesforceEndpoint.DELETE_MEMBERSHIP, id.getId());

        HttpUriRequest httpRequest = new HttpDelete(deleteMembershipUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetMembershipRequest(ConnectionFields connectionFields, ResourceUniqueId id)
            throws ResourceException {
        // A null membership id becomes "" so the GET_MEMBERSHIP template is always formatted.
        String membershipId = id.getId();
        if (membershipId == null) {
            membershipId = "";
        }

        String getMembershipUrl = getUrl(connectionFields, SalesforceEndpoint.GET_MEMBERSHIP, membershipId);

        HttpUriRequest httpRequest = new HttpGet(getMembershipUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetAllMembersOfGroupRequest(ConnectionFields connectionFields, ResourceUniqueId id,
            PageFields pageFields) {
        // The group id is only used on the first page. Later pages take the stored next-records
        // path instead, which must already select this group's members.
        String groupId = id.getId();
        if (groupId == null) {
            groupId = "";
        }

        String nextPage = pageFields.get(PageFieldsKey.NEXT_RECORDS_URL.getKey());
        String getMembershipUrl = null;

        if (nextPage != null) {
            getMembershipUrl = getPaginatedUrl(connectionFields, nextPage);
        } else {
            getMembershipUrl = getUrl(connectionFields, SalesforceEndpoint.GET_ALL_MEMBERS_OF_GROUP, groupId);
        }

        HttpUriRequest httpRequest = new HttpGet(getMembershipUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpUriRequest buildGetAllMembershipsRequest(ConnectionFields connectionFields, PageFields pageFields) {
        // Membership listing follows the same paging rule: a stored next-records path replaces the
        // GET_ALL_MEMBERSHIPS endpoint.
        String nextPage = pageFields.get(PageFieldsKey.NEXT_RECORDS_URL.getKey());
        String getMembershipsUrl = null;

        if (nextPage != null) {
            getMembershipsUrl = getPaginatedUrl(connectionFields, nextPage);
        } else {
            getMembershipsUrl = getUrl(connectionFields, SalesforceEndpoint.GET_ALL_MEMBERSHIPS, null);
        }

        HttpUriRequest httpRequest = new HttpGet(getMembershipsUrl);
        buildHeaders(connectionFields, httpRequest);

        return httpRequest;
    }

    /**
     * Builds the headers.
     *
     * @param connectionFields the connection fields
     * @param httpRequest      the http request
     */
    private void buildHeaders(ConnectionFields connectionFields, HttpUriRequest httpRequest) {
        // Every builder except buildCheckConnectionRequest goes through here. addHeader appends
        // rather than replaces, so calling this twice on one request would produce duplicate
        // Authorization and Content-Type headers.
        Header authorizationHeader = buildAuthorizationHeaderValue(connectionFields);
        Header contentTypeHeader = buildContentTypeHeader();
        httpRequest.addHeader(authorizationHeader);
        httpRequest.addHeader(contentTypeHeader);
    }

    /**
     * Builds the authorization header value.
     *
     * @param connectionFields the connection fields
     * @return the header
     */
    private Header buildAuthorizationHeaderValue(ConnectionFields connectionFields) {
        // The token is read from the connection fields on every call, so a refreshed token applies
        // to the next request built. A missing token is concatenated as the text "null" after
        // "Bearer ".
        String authorizationHeaderValue = connectionFields.get(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());
        authorizationHeaderValue = AUTHORIZATION_HEADER_PREFIX + authorizationHeaderValue;

        return new BasicHeader(AUTHORIZATION_HEADER_KEY, authorizationHeaderValue);
    }

    /**
     * Builds the content type header.
     *
     * @return the header
     */
    private Header buildContentTypeHeader() {
        // A new header object is built on each call. The value is plain application/json with no
        // charset, while the body entity itself declares UTF-8.
        return new BasicHeader(CONTENT_TYPE_KEY, CONTENT_TYPE_VALUE);
    }

    /**
     * Serialize.
     *
     * @param user the user
     * @return the string
     * @throws ResourceException the resource exception
     */
    private String serialize(SaasUserProfile user) throws ResourceException {
        // A SerializationException is turned into a ResourceException. Its message combines the
        // unknown-state error code with the profile's toString(), so what a failed user looks like
        // in logs depends on SaasUserProfile.toString().
        try {
            return serializer.serialize(user);
        } catch (SerializationException e) {
            throw new ResourceException(null,
                    String.format(ERR_SERIALIZATION_USER, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(),
                            user.toString()));
        }
    }

    /**
     * Serialize.
     *
     * @param user the user
     * @return the string
     * @throws ResourceException the resource exception
     */
    private String serialize(UserLoginProfile user) throws ResourceException {
        // This overload works like the user overload but uses the user-login message template. It
        // is reached only from buildFreezeUserRequest.
        try {
            return serializer.serialize(user);
        } catch (SerializationException e) {
            throw new ResourceException(null,
                    String.format(ERR_SERIALIZATION_USER_LOGIN, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(),
                            user.toString()));
        }
    }

    /**
     * Serialize.
     *
     * @param perm the permission set assignment record
     * @return the string
     * @throws ResourceException the resource exception
     */
    private String serialize(PermissionSetAssignmentRecord perm) throws ResourceException {
        // This overload is used only by buildCreatePermissionSetAssignmentRequest. Failures are
        // reported through ResourceException, with the record's toString() in the message.
        try {
            return serializer.serialize(perm);
        } catch (SerializationException e) {
            throw new ResourceException(null,
                    String.format(ERR_SERIALIZATION_USER_LOGIN, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(),
                            perm.toString()));
        }
    }

    /**
     * Serialize.
     *
     * @param group the group
     * @return the string
     * @throws ResourceException the resource exception
     */
    private String serialize(GroupProfile group) throws ResourceException {
        // Group serialization failures raise ResourceMalformedException rather than
        // ResourceException, so callers handling malformed resources see group problems there.
        try {
            return serializer.serialize(group);
        } catch (SerializationException e) {
            throw new ResourceMalformedException(null,
                    String.format(ERR_SERIALIZATION_GROUP, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(),
                            group.toString()));
        }
    }

    /**
     * Serialize.
     *
     * @param membership the membership
     * @return the string
     * @throws ResourceException the resource exception
     */
    private String serialize(MembershipProfile membership) throws ResourceException {
        // Membership serialization failures likewise raise ResourceMalformedException, with the
        // membership message template.
        try {
            return serializer.serialize(membership);
        } catch (SerializationException e) {
            throw new ResourceMalformedException(null,
                    String.format(ERR_SERIALIZATION_MEMBER, ApplicationMessage.ERR_UNKNOWN_STATE.getCode(),
                            membership.toString()));
        }
    }

    /**
     * Gets the url.
     *
     * @param connectionFields the connection fields
     * @param type             the type
     * @param id               the id filled into the endpoint
     * @return the url
     */
    private String getUrl(ConnectionFields connectionFields, SalesforceEndpoint type, String id) {
        String subdomain = connectionFields.get(ConnectionFieldKey.SUBDOMAIN.getKey());
        String baseUrl = SCHEME + subdomain + SALESFORCE_DOMAIN;
        String endpoint = type.getEndpoint();

        // Formatting happens only for a non-null id. A null id would otherwise render as the text
        // "null". Callers that need the placeholder filled must pass "" instead of null.
        if (id != null) {
            endpoint = String.format(endpoint, id);
        }
        return baseUrl.concat(endpoint);
    }

    /**
     * Gets the pagination url.
     *
     * @param connectionFields the connection fields
     * @param nextPage         the next page
     * @return the paginated url
     */
    private String getPaginatedUrl(ConnectionFields connectionFields, String nextPage) {
        // The base URL here stops at the host because a next-records path already includes the
        // /services/data/vNN.N part.
        String subdomain = connectionFields.get(ConnectionFieldKey.SUBDOMAIN.getKey());
        String baseUrl = SCHEME + subdomain + SALESFORCE_PAGINATED_DOMAIN;
        return baseUrl.concat(nextPage);
    }

    /**
     * Builds the url for the user attributes endpoint.
     *
     * @param connectionFields     the connection fields
     * @param userAttributesEndpoint     the user attributes endpoint
     * @return the user attributes url
     */
    private String getUserAttributesUrl(ConnectionFields connectionFields, String userAttributesEndpoint) {
        // Uses the same versioned base as getUrl but appends the caller's endpoint without
        // String.format. Any % characters in it are therefore kept literally.
        String subdomain = connectionFields.get(ConnectionFieldKey.SUBDOMAIN.getKey());
        String baseUrl = SCHEME + subdomain + SALESFORCE_DOMAIN;
        return baseUrl.concat(userAttributesEndpoint);
    }
}
