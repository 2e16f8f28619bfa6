/*
 * Runs the SaasUserGroupApi made by SalesforceSaasFactory against the shared SalesforceServer: it
 * creates users, groups, memberships and permission set assignments, then reads them back through
 * the listing calls. The last test drives SalesforceHttpService directly to check when it
 * refreshes the access token. Every test builds fresh ConnectionFields with the token
 * "expired-token", which the service replaces on first use. Records stay on the shared server
 * across tests and test classes, so the checks look only for the ids and names each test created
 * and never count all records.
 */
package com.teltatec.saas.wrapper.salesforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teltatec.integrations.provisioner.salesforce.SalesforceSaasFactory;
import com.teltatec.io.cpl.salesforce.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceType;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Users;
import com.teltatec.provisioner.saas.salesforce.SalesforceOrg;
import com.teltatec.saas.definition.salesforce.SaasUserGroupApi;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceHttpClientFactory;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceHttpService;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceValidator;
import com.teltatec.saas.wrapper.salesforce.request_builder.SalesforceUserRequestBuilder;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SalesforceSerializer;
import com.teltatec.shadedsalesforce.common.adptlogger.AdptLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.client.methods.HttpUriRequest;
import org.junit.BeforeClass;
import org.junit.Test;


/**
 * SalesforceSaasApi as SalesforceSaasFactory makes it, against the stand-in Salesforce org.
 */
public class SalesforceSaasApiTest {

	/**
	 * JUnit 4 makes a new test instance per test method, so each test gets its own api.
	 */
	private final SaasUserGroupApi api = new SalesforceSaasFactory().make(new AdptLogger(SalesforceSaasApiTest.class));

	@BeforeClass
	public static void startOrg() throws Exception {
		// SalesforceOrg.server() starts the server once; later calls, here or in other test
		// classes, reuse the same instance and data.
		SalesforceOrg.server();
	}

	@Test
	public void listsAllUsersWithMergedAttributesFrozenStatesAndPermissionSets() throws Exception {
		ConnectionFields fields = fields();
		String permissionSet = seeded("PermissionSet");
		List<String> ids = new ArrayList<>();
		for (String name : new String[] {"list.a", "list.b", "list.c"}) {
			ResourceAttributes attributes = required(name + "@example.com");
			attributes.add("Title", "Title of " + name);
			// ids keeps the creation order, so a user's position in ids maps back to its name in
			// the list below.
			ids.add(api.createUser(fields, new User(attributes, null)).getCplUser().getResourceUniqueId().getId());
		}
		// Only list.b (index 1) is frozen and given the permission set, so the checks expect
		// Frozen "true" and a PermissionSets list only at index 1.
		User frozen = new User(new ResourceUniqueId(ids.get(1)));
		api.freezeUser(fields, frozen, true);
		api.createPermissionSetAssignmentForUser(fields, Arrays.asList(permissionSet), frozen);

		// Two queries each return a different field; getAllUsers must join their rows by Id so
		// that each user carries both Username and Title.
		Users users = api.getAllUsers(fields, new PageFields(), Arrays.asList("/query/?q=SELECT+Id,Username+FROM+User",
				"/query/?q=SELECT+Id,Title+FROM+User"), new User());
		int found = 0;
		// The result also holds users created by other tests; only the three created here are
		// counted, and found must reach 3, one hit per created user.
		for (User user : users) {
			int index = ids.indexOf(user.getResourceUniqueId().getId());
			if (index >= 0) {
				found++;
				ResourceAttributes attributes = user.getResourceAttributes();
				assertEquals(Arrays.asList("list.a", "list.b", "list.c").get(index) + "@example.com", attributes.getValueOf("Username"));
				// "Title of list.a" ends with "list.a", the part of the Username before '@', which
				// proves that both queries' attributes landed on the same user.
				assertTrue(attributes.getValueOf("Title").endsWith(attributes.getValueOf("Username").split("@")[0]));
				// Frozen comes back as the string "true" or "false", not as a Boolean.
				assertEquals(String.valueOf(index == 1), attributes.getValueOf("Frozen"));
				// PermissionSets is a list attribute; a user with no assignment has none at all,
				// so get returns null.
				assertEquals(index == 1 ? Arrays.asList(permissionSet) : null, attributes.get("PermissionSets"));
			}
		}
		assertEquals(3, found);
	}

	@Test
	public void listsAllGroupsAndMembershipsPageByPage() throws Exception {
		ConnectionFields fields = fields();
		ResourceAttributes groupAttributes = new ResourceAttributes();
		groupAttributes.add("GroupName", "Listed");
		String groupId = api.createGroup(fields, new Group(groupAttributes, null)).getCplGroup().getResourceUniqueId().getId();
		Set<String> members = new HashSet<>();
		for (String name : new String[] {"listed.a", "listed.b", "listed.c"}) {
			String userId = api.createUser(fields, new User(required(name + "@example.com"), null)).getCplUser().getResourceUniqueId().getId();
			ResourceAttributes attributes = new ResourceAttributes();
			attributes.add("GroupId", groupId);
			attributes.add("UserOrGroupId", userId);
			// The group and member ids are given both as attributes and as ResourceUniqueIds, with
			// the member typed as USER.
			api.createMembership(fields, new Membership(attributes, new ResourceUniqueId(groupId), new ResourceUniqueId(userId), ResourceType.USER));
			members.add(userId);
		}

		Set<String> groupNames = new HashSet<>();
		PageFields page = new PageFields();
		// getAllGroups updates page in place and leaves it empty after the last page. A new
		// PageFields is already empty, so the loop must be do/while: a plain while loop would
		// never fetch the first page.
		do {
			for (Group group : api.getAllGroups(fields, page)) {
				groupNames.add(group.getResourceAttributes().getValueOf("GroupName"));
			}
		} while (!page.isEmpty());
		assertTrue(groupNames.contains("Listed"));

		Set<String> listed = new HashSet<>();
		// A new PageFields is needed because the group loop left page empty.
		page = new PageFields();
		do {
			for (Membership membership : api.getAllMemberships(fields, page)) {
				// Memberships of other groups on the shared server are skipped.
				if (groupId.equals(membership.getGroupId().getId())) {
					listed.add(membership.getMemberId().getId());
				}
			}
		} while (!page.isEmpty());
		// Set equality requires exactly the three created members, with none missing and none
		// extra.
		assertEquals(members, listed);
	}

	@Test
	public void refreshesAnUnknownTokenOnceAndNotForARetriedRequest() throws Exception {
		ConnectionFields fields = fields();
		SalesforceHttpService service = new SalesforceHttpService(new SalesforceValidator(), new SalesforceHttpClientFactory(),
				new AdptLogger(SalesforceSaasApiTest.class));
		// The request carries the Authorization header built from the token in fields at this
		// point, "expired-token".
		HttpUriRequest request = new SalesforceUserRequestBuilder(new SalesforceSerializer()).buildGetUserAttributeMetadataRequest(fields);
		// The first call gets the token refreshed and writes the new token into fields, which is
		// why the next line sees a different value.
		service.executeServiceOnlyRequest(new User(), request, fields);
		assertNotEquals("expired-token", fields.get("OAUTH_ACCESS_TOKEN"));

		// Both the field and the header of the same request object are set back to
		// "expired-token". The service must treat this request as already retried, throw
		// ServiceUnavailableException and leave the token in fields unchanged.
		fields.put("OAUTH_ACCESS_TOKEN", "expired-token");
		request.setHeader("Authorization", "Bearer expired-token");
		try {
			service.executeServiceOnlyRequest(new User(), request, fields);
			fail("a request that was already retried must not be refreshed again");
		} catch (ServiceUnavailableException e) {
			assertEquals("expired-token", fields.get("OAUTH_ACCESS_TOKEN"));
		}
	}

	/**
	 * A new instance per call, because the service writes refreshed tokens into it.
	 */
	private static ConnectionFields fields() {
		ConnectionFields fields = new ConnectionFields();
		fields.put("SUBDOMAIN", "acme");
		fields.put("CLIENT_ID", "standin-client-id");
		fields.put("CLIENT_SECRET", "standin-client-secret");
		fields.put("OAUTH_REFRESH_TOKEN", "standin-refresh-token");
		fields.put("OAUTH_ACCESS_TOKEN", "expired-token");
		return fields;
	}

	/**
	 * The fields a new user requires, given as "Key=value" and split at the first '='; Email
	 * equals the username, and ProfileId is the first seeded Profile.
	 */
	private static ResourceAttributes required(String username) throws Exception {
		ResourceAttributes attributes = new ResourceAttributes();
		String[] values = {"Username=" + username, "LastName=Lister", "Email=" + username, "Alias=lister",
				"TimeZoneSidKey=Europe/London", "LocaleSidKey=en_GB", "EmailEncodingKey=UTF-8", "LanguageLocaleKey=en_US",
				"ProfileId=" + seeded("Profile")};
		for (String value : values) {
			attributes.add(value.substring(0, value.indexOf('=')), value.substring(value.indexOf('=') + 1));
		}
		return attributes;
	}

	private static String seeded(String sobject) throws Exception {
		return SalesforceOrg.id(sobject, 0);
	}
}
