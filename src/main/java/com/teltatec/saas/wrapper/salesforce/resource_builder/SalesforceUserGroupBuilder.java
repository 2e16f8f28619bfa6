/*
 * Maps Salesforce REST answer bodies onto the connector's resource types through one Gson
 * instance. Every reader goes through parse, which yields null instead of throwing. readRecord
 * turns that null into a ResourceMalformedException naming the affected resource, and readPage
 * turns it into a ServiceUnknownStateException for listings and describes. Listing builders
 * convert each record and then record the next page in PageFields. Describe answers become
 * Attributes, and the three picklist updaters later fill reference options on those attributes
 * from records read separately.
 */
package com.teltatec.saas.wrapper.salesforce.resource_builder;

import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceAttributeType;
import com.teltatec.integrations.provisioner.metadata.attribute.salesforce.SalesforceReferenceAttributePicklist;
import com.teltatec.integrations.provisioner.salesforce.AllUserPermissionSets;
import com.teltatec.integrations.provisioner.salesforce.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforce.PermissionSetAssignment;
import com.teltatec.integrations.provisioner.salesforce.PermissionSetAssignmentRecord;
import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.integrations.provisioner.salesforce.UserFrozenStates;
import com.teltatec.integrations.provisioner.salesforce.UserLogin;
import com.teltatec.integrations.provisioner.salesforce.UserLoginRecord;
import com.teltatec.integrations.provisioner.salesforce.UserPermissionSets;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ResourceMalformedException;
import com.teltatec.io.cpl.salesforce.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce.metadata.BooleanAttribute;
import com.teltatec.io.cpl.salesforce.metadata.StringAttribute;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Groups;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.Memberships;
import com.teltatec.io.cpl.salesforce.resource.Resource;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Users;
import com.teltatec.saas.definition.salesforce.SaasGroup;
import com.teltatec.saas.definition.salesforce.SaasMembership;
import com.teltatec.saas.definition.salesforce.SaasUser;
import com.teltatec.saas.definition.salesforce.SaasUserGroupBuilder;
import com.teltatec.saas.wrapper.salesforce.GroupProfile;
import com.teltatec.saas.wrapper.salesforce.MembershipProfile;
import com.teltatec.saas.wrapper.salesforce.PageFieldsKey;
import com.teltatec.saas.wrapper.salesforce.SalesforceGroupsContainer;
import com.teltatec.saas.wrapper.salesforce.SalesforceMembershipsContainer;
import com.teltatec.saas.wrapper.salesforce.SalesforceUsersContainer;
import com.teltatec.saas.wrapper.salesforce.UserProfile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.annotations.SerializedName;

/**
 * Turns the bodies of Salesforce's REST answers into the connector's users, groups, memberships
 * and attribute metadata. Paged builders leave the page's nextRecordsUrl in the PageFields, or
 * remove it on the last page, which is how the callers' loops know when to stop.
 */
public class SalesforceUserGroupBuilder implements SaasUserGroupBuilder {

    /**
     * The arguments are the application message code, the expected type's simple name and the raw
     * body, so the whole unreadable answer appears in the error.
     */
    private static final String ERR_MALFORMED = "%1s Salesforce returned a body that cannot be read as %2s: %3s";
    private static final String ERR_PAGE = "%1s Salesforce returned a page that cannot be read as %2s: %3s";
    /**
     * Filled with the message code and the kind of resource; buildGroupByFilter passes "Group".
     */
    private static final String ERR_NOT_FOUND = "%1s No %2s found";

    /**
     * How many permission sets one user may be given through the PermissionSets attribute.
     */
    private static final int PERMISSION_SETS_MAX_VALUES = 100;

    /**
     * LONG_OR_DOUBLE keeps whole numbers as longs, so they print without a trailing ".0".
     */
    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /**
     * A body that is empty or does not fit UserProfile throws ResourceMalformedException carrying
     * the given user.
     */
    @Override
    public UserProfile buildUser(String jsonString, User user) throws ResourceException {
        return readRecord(jsonString, UserProfile.class, user);
    }

    /**
     * The filtered answer is parsed exactly like a single record, so the body must already be one
     * user object rather than a query page.
     */
    @Override
    public SaasUser buildUserByFilter(String jsonString, User user) throws ResourceException {
        return buildUser(jsonString, user);
    }

    /**
     * If the body cannot be read, the exception comes before setNextPage, so PageFields still
     * holds the previous page's link.
     */
    @Override
    public Users buildUsers(String usersJsonString, PageFields pageFields) throws ServiceException {
        SalesforceUsersContainer page = readPage(usersJsonString, SalesforceUsersContainer.class);
        Users users = new Users();
        for (UserProfile profile : page.getUsers()) {
            users.add(profile.getCplUser());
        }
        setNextPage(pageFields, page.getNextRecordsUrl());
        return users;
    }

    @Override
    public UserLogin buildUserLogin(String jsonString, User user) throws ResourceException {
        return readRecord(jsonString, UserLogin.class, user);
    }

    /**
     * One attribute per field of the User describe, plus the multi-valued PermissionSets.
     */
    @Override
    public Attributes buildUserAttributes(String jsonString) throws ServiceException {
        Describe describe = readPage(jsonString, Describe.class);
        Attributes attributes = new Attributes();
        for (DescribeField field : describe.fields) {
            BaseAttribute attribute = buildAttribute(field);
            // Only compound address fields give null, and they are skipped entirely, flags
            // included.
            if (attribute == null) {
                continue;
            }
            // Example: createable true, nillable false and defaultedOnCreate false make the field
            // required on create. The same field with defaultedOnCreate true is optional.
            attribute.setRequiredOnCreate(field.createable && !field.nillable && !field.defaultedOnCreate);
            // No attribute, PermissionSets included, is ever required on update.
            attribute.setRequiredOnUpdate(false);
            attribute.setUnique(field.unique);
            // Every described field takes one value; PermissionSets, added below, is the only
            // multi-valued attribute.
            attribute.setMaxNumberOfValues(1);
            attributes.add(attribute);
        }
        // Appended after the loop, so it always comes last in the list. Its name and label come
        // from ResourceFieldKey, not from the describe.
        StringAttribute permissionSets = new StringAttribute(ResourceFieldKey.PERMISSION_SETS.getLabel(),
                ResourceFieldKey.PERMISSION_SETS.getDisplayLabel());
        permissionSets.setRequiredOnCreate(false);
        permissionSets.setRequiredOnUpdate(false);
        permissionSets.setUnique(false);
        permissionSets.setMaxNumberOfValues(PERMISSION_SETS_MAX_VALUES);
        attributes.add(permissionSets);
        return attributes;
    }

    /**
     * The three updaters differ only in name. Each replaces the attribute's options with the
     * records' id and name pairs.
     */
    @Override
    public void updateRolePicklist(BaseAttribute attribute, SalesforceReferenceAttributePicklist userRolePicklist) {
        updatePicklist(attribute, userRolePicklist);
    }

    @Override
    public void updateProfilePicklist(BaseAttribute attribute, SalesforceReferenceAttributePicklist profilePicklist) {
        updatePicklist(attribute, profilePicklist);
    }

    @Override
    public void updatePermissionSetPicklist(BaseAttribute attribute,
            SalesforceReferenceAttributePicklist permissionSetPicklist) {
        updatePicklist(attribute, permissionSetPicklist);
    }

    @Override
    public UserFrozenStates buildUserFrozenStates(String jsonString, PageFields pageFields) throws ServiceException {
        // Frozen states are read from a UserLogin query page, and each record is added as is, in
        // page order.
        UserLogin page = readPage(jsonString, UserLogin.class);
        UserFrozenStates states = new UserFrozenStates();
        for (UserLoginRecord record : page.getRecords()) {
            states.add(record);
        }
        setNextPage(pageFields, page.getNextRecordsUrl());
        return states;
    }

    /**
     * One entry per assignee of the page, holding its permission set ids in page order.
     */
    @Override
    public AllUserPermissionSets buildUserPermissionSets(String jsonString, PageFields pageFields)
            throws ServiceException {
        PermissionSetAssignment page = readPage(jsonString, PermissionSetAssignment.class);
        // The insertion-ordered map keeps assignees in the order of their first record. Example:
        // (U1,P1), (U2,P2), (U1,P3) gives U1 with [P1, P3], then U2 with [P2].
        Map<String, UserPermissionSets> byUser = new LinkedHashMap<>();
        for (PermissionSetAssignmentRecord record : page.getRecords()) {
            UserPermissionSets userPermissionSets = byUser.get(record.getAssigneeId());
            if (userPermissionSets == null) {
                userPermissionSets = new UserPermissionSets(record.getAssigneeId());
                byUser.put(record.getAssigneeId(), userPermissionSets);
            }
            userPermissionSets.getPermissionSets().add(record.getPermissionSetId());
        }
        AllUserPermissionSets permissionSets = new AllUserPermissionSets();
        permissionSets.addAll(byUser.values());
        // Grouping covers this page only, so an assignee whose records continue on the next page
        // appears again in that page's result.
        setNextPage(pageFields, page.getNextRecordsUrl());
        return permissionSets;
    }

    /**
     * @return the user's assignments, or null when the user has none
     */
    @Override
    public PermissionSetAssignment buildPermissionSetAssignment(String jsonString, User user)
            throws ResourceException {
        PermissionSetAssignment assignment = readRecord(jsonString, PermissionSetAssignment.class, user);
        // A missing records array and an empty one both mean no assignments, and callers must
        // handle the null.
        if (assignment.getRecords() == null || assignment.getRecords().length == 0) {
            return null;
        }
        return assignment;
    }

    /**
     * A create answer carries only the new id, so the name is then taken from the group sent.
     */
    @Override
    public SaasGroup buildGroup(String jsonString, Group group) throws ResourceException {
        GroupProfile profile = readRecord(jsonString, GroupProfile.class, group);
        // Example: a create answer holding only id and success has no Name, so the GROUP_NAME
        // attribute value of the group sent is copied in.
        if (profile.getName() == null) {
            profile.setName(group.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel()));
        }
        return profile;
    }

    @Override
    public SaasGroup buildGroupByFilter(String jsonString, Group group) throws ResourceException {
        // The filter answer is a query page, but it is read with readRecord, so an unreadable body
        // is blamed on this group.
        SalesforceGroupsContainer page = readRecord(jsonString, SalesforceGroupsContainer.class, group);
        // No matching record throws ResourceNotFoundException and passes the group's name along.
        if (page.getGroups() == null || page.getGroups().length == 0) {
            throw new ResourceNotFoundException(group,
                    String.format(ERR_NOT_FOUND, ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode(), "Group"),
                    group.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel()));
        }
        // Only the first match is returned; any further groups in the answer are ignored.
        return page.getGroups()[0];
    }

    @Override
    public Groups buildGroups(String jsonString, PageFields pageFields) throws ServiceException {
        // Unlike buildGroupByFilter, an unreadable listing raises a service-level
        // ServiceUnknownStateException that is not tied to one group.
        SalesforceGroupsContainer page = readPage(jsonString, SalesforceGroupsContainer.class);
        Groups groups = new Groups();
        for (GroupProfile profile : page.getGroups()) {
            groups.add(profile.getCplGroup());
        }
        setNextPage(pageFields, page.getNextRecordsUrl());
        return groups;
    }

    @Override
    public SaasMembership buildMembership(String jsonString, Membership membership) throws ResourceException {
        return readRecord(jsonString, MembershipProfile.class, membership);
    }

    @Override
    public Memberships buildMemberships(String jsonString, PageFields pageFields) throws ServiceException {
        // Each membership profile is converted in page order, and the next-page link is handled as
        // for users and groups.
        SalesforceMembershipsContainer page = readPage(jsonString, SalesforceMembershipsContainer.class);
        Memberships memberships = new Memberships();
        for (MembershipProfile profile : page.getMemberships()) {
            memberships.add(profile.getCplMembership());
        }
        setNextPage(pageFields, page.getNextRecordsUrl());
        return memberships;
    }

    /**
     * Reads the body of a single-record answer.
     *
     * @throws ResourceMalformedException when the body is empty or no JSON of that type
     */
    private <T> T readRecord(String jsonString, Class<T> type, Resource resource) throws ResourceMalformedException {
        // parse has already swallowed the Gson error, so the exception carries only the body, not
        // the parse cause.
        T result = parse(jsonString, type);
        if (result == null) {
            throw new ResourceMalformedException(resource, String.format(ERR_MALFORMED,
                    ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), type.getSimpleName(), jsonString));
        }
        return result;
    }

    /**
     * Reads the body of a listing or metadata answer.
     *
     * @throws ServiceUnknownStateException when the body is empty or no JSON of that type
     */
    private <T> T readPage(String jsonString, Class<T> type) throws ServiceUnknownStateException {
        // The same check as readRecord, but the exception names no resource, since a failed
        // listing or describe concerns the whole call.
        T result = parse(jsonString, type);
        if (result == null) {
            throw new ServiceUnknownStateException(String.format(ERR_PAGE,
                    ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), type.getSimpleName(), jsonString));
        }
        return result;
    }

    /**
     * @return the body as that type, or null when it is empty or no JSON of that type
     */
    private <T> T parse(String jsonString, Class<T> type) {
        try {
            // Gson returns null for an empty body, and it throws JsonParseException
            // (JsonSyntaxException included) for malformed text or a shape that does not fit the
            // type. Both cases end as null here.
            return gson.fromJson(jsonString, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Keeps the next page's path for the next request, or removes it after the last page.
     */
    private void setNextPage(PageFields pageFields, String nextRecordsUrl) {
        // Removing the key on the last page matters: a link left over from the previous page would
        // make the caller fetch that page again instead of stopping.
        if (nextRecordsUrl != null) {
            pageFields.put(PageFieldsKey.NEXT_RECORDS_URL.getKey(), nextRecordsUrl);
        } else {
            pageFields.remove(PageFieldsKey.NEXT_RECORDS_URL.getKey());
        }
    }

    /**
     * @return the field's attribute, or null for a compound address field, which is set through
     *         its parts
     */
    private BaseAttribute buildAttribute(DescribeField field) {
        SalesforceAttributeType type = typeOf(field.type);
        if (type == SalesforceAttributeType.ADDRESS) {
            return null;
        }
        if (type == SalesforceAttributeType.BOOLEAN) {
            BooleanAttribute attribute = new BooleanAttribute(field.name, field.label);
            // The default may arrive as a JSON boolean or as a string. String.valueOf followed by
            // Boolean.valueOf makes true or "TRUE" true, and anything else false.
            if (field.defaultValue != null) {
                attribute.setDefaultValue(Boolean.valueOf(String.valueOf(field.defaultValue)));
            }
            return attribute;
        }
        StringAttribute attribute = new StringAttribute(field.name, field.label);
        // Thanks to LONG_OR_DOUBLE, a numeric default of 5 becomes "5", not "5.0".
        String defaultValue = field.defaultValue == null ? null : String.valueOf(field.defaultValue);
        // A null or empty picklist array leaves the options unset.
        if (field.picklistValues != null && field.picklistValues.length > 0) {
            List<String> values = new ArrayList<>();
            for (PicklistEntry entry : field.picklistValues) {
                // Only an explicit active false skips an entry, so a missing active flag counts as
                // active. Entries without a value are dropped.
                if (Boolean.FALSE.equals(entry.active) || entry.value == null) {
                    continue;
                }
                values.add(entry.value);
                // The field's own default wins. Only without one does the first active entry
                // flagged defaultValue true become the default. Example: entries A (default false)
                // and B (default true) with no field default give B.
                if (defaultValue == null && Boolean.TRUE.equals(entry.defaultValue)) {
                    defaultValue = entry.value;
                }
            }
            attribute.setPicklistValues(values.toArray(new String[0]));
        }
        attribute.setDefaultValue(defaultValue);
        return attribute;
    }

    /**
     * Describe types are lower case ("string", "picklist"); a type without a constant is a string.
     */
    private SalesforceAttributeType typeOf(String describeType) {
        // A missing type falls back to string, like an unknown one.
        if (describeType == null) {
            return SalesforceAttributeType.STRING;
        }
        try {
            // Locale.ROOT keeps upper-casing independent of the default locale. Under a Turkish
            // default, a name containing an i, such as "picklist", would not upper-case to plain
            // ASCII.
            return SalesforceAttributeType.valueOf(describeType.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return SalesforceAttributeType.STRING;
        }
    }

    /**
     * Sets a string attribute's options to "Id|Name" of every record read.
     */
    private void updatePicklist(BaseAttribute attribute, SalesforceReferenceAttributePicklist picklist) {
        // The attribute must be a StringAttribute; any other subclass makes the final cast throw
        // ClassCastException.
        List<String> values = new ArrayList<>();
        for (SalesforceReferenceAttributePicklist.Record record : picklist.getRecords()) {
            // Example: a record named "Standard User" yields its id, a bar, then "Standard User".
            // A bar inside a name is not escaped.
            values.add(record.getId() + "|" + record.getName());
        }
        ((StringAttribute) attribute).setPicklistValues(values.toArray(new String[0]));
    }

    /**
     * The part of a User describe answer that is read.
     */
    private static class Describe {
        /**
         * Gson ignores every other key of the describe answer.
         */
        @SerializedName("fields")
        private DescribeField[] fields;
    }

    /**
     * One field of the describe answer.
     */
    private static class DescribeField {
        /**
         * The field names match the describe JSON keys, so Gson binds them without annotations.
         * Missing boolean flags stay false.
         */
        private String name;
        private String label;
        private String type;
        private boolean createable;
        private boolean nillable;
        private boolean defaultedOnCreate;
        private boolean unique;
        /**
         * A string, a boolean or a number, depending on the field's type.
         */
        private Object defaultValue;
        private PicklistEntry[] picklistValues;
    }

    /**
     * One picklist value of a describe field.
     */
    private static class PicklistEntry {
        /**
         * Boxed flags stay null when absent, and buildAttribute treats null as active and not
         * default.
         */
        private String value;
        private Boolean active;
        private Boolean defaultValue;
    }
}
