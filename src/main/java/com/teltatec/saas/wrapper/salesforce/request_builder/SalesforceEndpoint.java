/*
 * Maps each Salesforce REST operation on users, logins, permission set assignments, groups and
 * memberships to a relative path, returned through getEndpoint. Paths that hold %s are templates
 * needing one value in its place, and the others can be used as they are.
 */
package com.teltatec.saas.wrapper.salesforce.request_builder;

public enum SalesforceEndpoint implements RestEndpoint {
    CREATE_USER("/sobjects/User"),
    GET_USER("/sobjects/User/%s"),
    GET_USER_BY_FILTER("/sobjects/User/userName/%s"),
    UPDATE_USER("/sobjects/User/%s"),
    DELETE_USER("/sobjects/User/%s"),
    CHECK_CONNECTION("/limits"),
    FREEZE_USER("/sobjects/UserLogin/%s"),
    /**
     * Query paths carry SOQL with plus signs standing for spaces, and the %s sits inside single
     * quotes, so filling it with an id such as abc gives UserId='abc'.
     */
    GET_USERLOGIN("/query/?q=SELECT+Id,IsFrozen+from+UserLogin+where+UserId='%s'"),
    DELETE_PERMISSION_SET("/sobjects/PermissionSetAssignment/%s"),
    CREATE_PERMISSION_SET("/sobjects/PermissionSetAssignment"),
    GET_PERMISSION_SET("/query/?q=SELECT+PermissionSetId+from+PermissionSetAssignment+WHERE+AssigneeId='%s'"),
    GET_USER_METADATA("/sobjects/User/describe"),
    GET_USER_ROLES("/query/?q=SELECT+id,name+from+UserRole"),
    GET_USER_PROFILES("/query/?q=SELECT+id,name+from+Profile"),
    GET_USER_PERMISSION_SETS("/query/?q=SELECT+id,name+from+PermissionSet"),
    GET_ALL_USERS_PERMISSION_SETS("/query/?q=SELECT+Id,AssigneeId,PermissionSetId+from+PermissionSetAssignment"),
    GET_USERS_FROZEN_STATES("/query/?q=SELECT+UserId,IsFrozen+from+UserLogin"),

    /**
     * Group and membership operations follow, under the same placeholder rules.
     */
    GET_ALL_GROUPS("/query/?q=SELECT+id,name+FROM+Group"),
    CREATE_GROUP("/sobjects/Group/"),
    GET_GROUP("/sobjects/Group/%s"),
    GET_GROUP_BY_FILTER("/query/?q=SELECT+id,name+FROM+Group+WHERE+name+=+'%s'"),
    UPDATE_GROUP("/sobjects/Group/%s"),
    DELETE_GROUP("/sobjects/Group/%s"),
    CREATE_MEMBERSHIP("/sobjects/GroupMember/"),
    GET_MEMBERSHIP("/sobjects/GroupMember/%s"),
    GET_ALL_MEMBERS_OF_GROUP("/query/?q=SELECT+Id,+GroupId,+UserOrGroupId+FROM+GroupMember+WHERE+GroupId+=+'%s'"),
    DELETE_MEMBERSHIP("/sobjects/GroupMember/%s"),
    GET_ALL_MEMBERSHIPS("/query/?q=SELECT+UserOrGroupId,+GroupId,+Id+FROM+GroupMember"),
    OAUTH_REFRESH("/oauth2/token");

    /**
     * Raw path, which may still be a %s template.
     */
    private final String endpoint;

    SalesforceEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Returns the stored path unformatted, so the caller must still fill in any %s.
     */
    @Override
    public String getEndpoint() {
        return endpoint;
    }
}
