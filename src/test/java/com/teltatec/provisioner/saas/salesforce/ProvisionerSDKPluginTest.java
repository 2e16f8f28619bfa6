/*
 * Runs ProvisionerSDKPlugin's host-facing operations against the org served by SalesforceOrg. It
 * checks their effects by reading that org's records directly through the record and records
 * helpers, not through the plugin. The org and its access token persist across plugin instances,
 * so tests build fresh plugins, some with one setting overridden by a "NAME=value" argument. Each
 * test uses its own usernames and group names. Private helpers turn raw records into sets of
 * permission sets, members or login data for comparison.
 */
package com.teltatec.provisioner.saas.salesforce;

import static com.teltatec.provisioner.saas.salesforce.SalesforceOrg.id;
import static com.teltatec.provisioner.saas.salesforce.SalesforceOrg.plugin;
import static com.teltatec.provisioner.saas.salesforce.SalesforceOrg.record;
import static com.teltatec.provisioner.saas.salesforce.SalesforceOrg.records;
import static com.teltatec.provisioner.saas.salesforce.SalesforceOrg.server;
import static com.teltatec.provisioner.saas.salesforce.SalesforceOrg.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teltatec.integrations.provisioner.salesforce.SalesforceWorker;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Memberships;
import com.teltatec.provisioner.mapping.FieldInfo;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.Test;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

/**
 * The jobs the host runs through the plug-in, against the stand-in Salesforce org.
 */
public class ProvisionerSDKPluginTest {

	/**
	 * Fixed identity: users are keyed by Id and looked up by Username, one thread is used by
	 * default, and groups are supported and named without DNs.
	 */
	@Test
	public void describesTheConnector() throws Exception {
		ProvisionerSDKPlugin plugin = plugin();
		assertEquals("Salesforce", plugin.getId());
		assertEquals("Salesforce Connector", plugin.getDescription());
		assertEquals("Id", plugin.getSaasUserIdFieldName());
		assertEquals("Username", plugin.getSaasUsernameFieldCode());
		assertEquals(1, plugin.getDefaultMaxThreads());
		assertTrue(plugin.isConfiguredForGroups());
		assertFalse(plugin.isUsingDnAsGroupName());
	}

	@Test
	public void connectionSettingsEndWithTheConnectorsCheckBoxes() throws Exception {
		List<FieldDescriptor> descriptors = plugin().getConnectionParameterDescriptors();
		List<String> names = new ArrayList<>();
		for (FieldDescriptor descriptor : descriptors) {
			names.add(descriptor.getName());
		}
		// The order is part of the contract: the five connection fields come first, then the three
		// check boxes.
		assertEquals(Arrays.asList("OAUTH_ACCESS_TOKEN", "OAUTH_REFRESH_TOKEN", "CLIENT_ID", "CLIENT_SECRET", "SUBDOMAIN",
				"CREATE_NEW_USERS", "UPDATE_NEW_USERS", "FREEZE_USER_FLAG"), names);
		// Paired by index with descriptors 5 to 7: CREATE_NEW_USERS and UPDATE_NEW_USERS default
		// to on, FREEZE_USER_FLAG to off.
		String[] defaults = {"true", "true", "false"};
		for (int i = 0; i < 3; i++) {
			FieldDescriptor box = descriptors.get(5 + i);
			assertEquals("checkbox", box.getType());
			assertEquals(defaults[i], box.getDefaultValue());
		}
		// Index 3 is CLIENT_SECRET, which is hidden yet checked by one validator.
		assertEquals("hidden", descriptors.get(3).getType());
		assertEquals(1, descriptors.get(3).getValidators().size());
	}

	@Test
	public void refreshedTokenIsKeptForTheSessionAndClearedOnClose() throws Exception {
		ProvisionerSDKPlugin plugin = plugin();
		// The first check must refresh the token and the second must reuse it. After closing, the
		// next check must refresh again.
		String before = server().accessToken();
		plugin.checkSaasConnection();
		String refreshed = server().accessToken();
		assertNotEquals(before, refreshed);
		plugin.checkSaasConnection();
		assertEquals(refreshed, server().accessToken());
		plugin.closeSaasConnection();
		plugin.checkSaasConnection();
		assertNotEquals(refreshed, server().accessToken());
	}

	@Test
	public void checkFailsWhenTheTokenCannotBeRefreshed() throws Exception {
		try {
			// The check must fail with the refresh answer's OAuth error code in the message.
			plugin("CLIENT_SECRET=wrong").checkSaasConnection();
			fail("a refused refresh must fail the check");
		} catch (SaasPluginException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("invalid_grant"));
		}
	}

	@Test
	public void attributeListComesFromTheStaticListOrTheOrgsDescribe() throws Exception {
		// After closing and re-initialising with only CREATE_NEW_USERS, a fresh plugin gets the
		// built-in field list rather than the org's describe.
		ProvisionerSDKPlugin unconnected = plugin();
		unconnected.closeSaasConnection();
		unconnected.initSaasConnection(Collections.singletonList(new Field("CREATE_NEW_USERS", "true")));
		Map<String, SaasPluginFieldInfo> offline = byCode(new ProvisionerSDKPlugin().getFieldInfo());
		// The built-in list holds a field that the org's describe lacks, marks Username required
		// and has no IsActive.
		assertTrue(offline.containsKey("UserPermissionsSiteforcePublisherUser"));
		assertTrue(offline.get("Username").isRequired());
		assertFalse(offline.containsKey("IsActive"));

		// After a successful check, even a fresh instance gets the describe-based list, so the
		// connection state outlives the instance.
		plugin().checkSaasConnection();
		List<SaasPluginFieldInfo> fields = new ProvisionerSDKPlugin().getFieldInfo();
		Map<String, SaasPluginFieldInfo> described = byCode(fields);
		assertFalse(described.containsKey("UserPermissionsSiteforcePublisherUser"));
		assertFalse(described.containsKey("IsActive"));
		// The compound Address field is left out of the described list.
		assertFalse(described.containsKey("Address"));
		assertTrue(described.get("PermissionSets").isMultiValue());
		// The ProfileId options are read over two pages and all three are kept. Each option splits
		// into the record id and, as its label, the record's name.
		assertEquals("three profiles over two pages", 3, described.get("ProfileId").getOptions().size());
		FieldInfo.Option profile = described.get("ProfileId").getOptions().get(0);
		assertEquals(id("Profile", 0), profile.getId());
		assertEquals("Standard User", profile.getLabel());
		assertEquals(4, described.get("TimeZoneSidKey").getOptions().size());
		// The described list is sorted by label, ignoring case.
		for (int i = 1; i < fields.size(); i++) {
			assertTrue(fields.get(i - 1).getLabel().compareToIgnoreCase(fields.get(i).getLabel()) <= 0);
		}
	}

	@Test
	public void defaultMappingsLeaveOutTheLocalePicklists() throws Exception {
		// The default mappings fix IsActive to true and UserType to Standard, but map none of the
		// four locale picklists.
		plugin().checkSaasConnection();
		Properties mappings = new ProvisionerSDKPlugin().loadDefaultMappings();
		assertEquals("true", mappings.getProperty("saas.IsActive"));
		assertEquals("Standard", mappings.getProperty("saas.UserType"));
		for (String picklist : new String[] {"TimeZoneSidKey", "LocaleSidKey", "EmailEncodingKey", "LanguageLocaleKey"}) {
			assertFalse(picklist, mappings.containsKey("saas." + picklist));
		}
	}

	@Test
	public void looksUsersUpByIdOrByUsername() throws Exception {
		ProvisionerSDKPlugin plugin = plugin();
		// The user is created with a mixed-case username, and the test expects the email in lower
		// case.
		String guid = plugin.createUser(user("Lookup@Example.com"));
		assertEquals("lookup@example.com", plugin.getUser(guid, null).getAttributeFirstValue("Email"));
		// Lookup by username ignores case and returns the same guid with the account enabled. An
		// unknown username gives null, not an exception.
		SaasUserData byName = plugin.getUser(null, "LOOKUP@example.com");
		assertEquals(guid, byName.getSaasUserGuid());
		assertTrue(byName.isAccountEnabled());
		assertNull(plugin.getUser(null, "absent@example.com"));
	}

	@Test
	public void createsUsersWithTheirPermissionSetsUnlessCreateIsOff() throws Exception {
		// Permission sets passed at create become PermissionSetAssignment records for the new
		// user.
		String guid = plugin().createUser(user("create@example.com", "PermissionSets=" + id("PermissionSet", 0),
				"PermissionSets=" + id("PermissionSet", 2)));
		assertEquals("create@example.com", record("User", guid).get("Username"));
		assertEquals(new HashSet<>(Arrays.asList(id("PermissionSet", 0), id("PermissionSet", 2))), permissionSets(guid));

		// With creation switched off, createUser returns null and writes no User record.
		int users = records("User").size();
		assertNull(plugin("CREATE_NEW_USERS=false").createUser(user("skipped@example.com")));
		assertEquals(users, records("User").size());
	}

	@Test
	public void updatesUsersAndAddsMissingPermissionSetsUnlessUpdateIsOff() throws Exception {
		ProvisionerSDKPlugin plugin = plugin();
		String guid = plugin.createUser(user("update@example.com", "PermissionSets=" + id("PermissionSet", 0)));
		SaasUserData changed = new SaasUserData(guid);
		changed.addAttribute("Title", "Lead");
		changed.addAttribute("PermissionSets", id("PermissionSet", 0));
		changed.addAttribute("PermissionSets", id("PermissionSet", 1));
		// The update keeps the existing permission set and adds only the missing one, leaving
		// exactly two assignments.
		assertEquals(guid, plugin.updateUser(plugin.getUser(guid, null), changed));
		assertEquals("Lead", record("User", guid).get("Title"));
		assertEquals(new HashSet<>(Arrays.asList(id("PermissionSet", 0), id("PermissionSet", 1))), permissionSets(guid));

		// With updates switched off, updateUser returns null and the title stays as before.
		SaasUserData ignored = new SaasUserData(guid);
		ignored.addAttribute("Title", "Ignored");
		ProvisionerSDKPlugin updateOff = plugin("UPDATE_NEW_USERS=false");
		assertNull(updateOff.updateUser(updateOff.getUser(guid, null), ignored));
		assertEquals("Lead", record("User", guid).get("Title"));
	}

	@Test
	public void disablingDeactivatesOrFreezesAndEnablingUndoesIt() throws Exception {
		ProvisionerSDKPlugin plugin = plugin();
		String guid = plugin.createUser(user("disable@example.com"));
		// By default, disabling clears IsActive, and getUser then reports the account as disabled.
		setEnabled(plugin, guid, false);
		assertEquals(Boolean.FALSE, record("User", guid).get("IsActive"));
		assertFalse(plugin.getUser(guid, null).isAccountEnabled());
		setEnabled(plugin, guid, true);
		assertEquals(Boolean.TRUE, record("User", guid).get("IsActive"));

		// With FREEZE_USER_FLAG on, disabling freezes the UserLogin instead and leaves IsActive
		// true; enabling unfreezes it.
		ProvisionerSDKPlugin freezing = plugin("FREEZE_USER_FLAG=true");
		setEnabled(freezing, guid, false);
		assertEquals(Boolean.TRUE, record("User", guid).get("IsActive"));
		assertEquals(Boolean.TRUE, login(guid).get("IsFrozen"));
		setEnabled(freezing, guid, true);
		assertEquals(Boolean.FALSE, login(guid).get("IsFrozen"));
	}

	@Test
	public void groupsAreFoundByIdOrByName() throws Exception {
		ProvisionerSDKPlugin plugin = plugin();
		// doesGroupExist finds the group by guid whatever name is given, and by name when no guid
		// is given. It answers false for an unknown name.
		String guid = plugin.createGroup(new SaasGroupData("Finders"));
		assertTrue(plugin.doesGroupExist(new SaasGroupData(guid, "ignored")));
		assertTrue(plugin.doesGroupExist(new SaasGroupData("Finders")));
		assertFalse(plugin.doesGroupExist(new SaasGroupData("Nobody's group")));
	}

	@Test
	public void groupLifecycleKeepsMembersInStepAcrossPages() throws Exception {
		ProvisionerSDKPlugin plugin = plugin();
		String a = plugin.createUser(user("member.a@example.com"));
		String b = plugin.createUser(user("member.b@example.com"));
		String c = plugin.createUser(user("member.c@example.com"));
		String d = plugin.createUser(user("member.d@example.com"));
		// The group is created with three members and must then have exactly those GroupMember
		// records.
		String guid = plugin.createGroup(group(null, "Sales", a, b, c));
		assertEquals("Sales", record("Group", guid).get("Name"));
		assertEquals(new HashSet<>(Arrays.asList(a, b, c)), members(guid));

		// Updating by name without a guid finds the same group and replaces its members: the two
		// not listed are removed, the new one is added and the common one is kept.
		assertEquals(guid, plugin.updateGroup(group(null, "Sales", b, d), false));
		assertEquals(new HashSet<>(Arrays.asList(b, d)), members(guid));
		// Updating with the guid renames the group in place.
		assertEquals(guid, plugin.updateGroup(group(guid, "Sales EU", b, d), false));
		assertEquals("Sales EU", record("Group", guid).get("Name"));

		// Deleting leaves neither the group record nor any of its member records.
		plugin.deleteGroup(group(guid, "Sales EU"));
		assertNull(record("Group", guid));
		assertTrue(members(guid).isEmpty());
	}

	/**
	 * The timeout fails the test if createGroup never returns.
	 */
	@Test(timeout = 60000)
	public void groupCreateFailsWhenItsMembersCannotBeRead() throws Exception {
		ProvisionerSDKPlugin plugin = plugin();
		String member = plugin.createUser(user("unread@example.com"));
		// Swaps the private cplWorker field for a worker whose member read always throws, so only
		// that call fails.
		java.lang.reflect.Field cplWorker = ProvisionerSDKPlugin.class.getDeclaredField("cplWorker");
		cplWorker.setAccessible(true);
		cplWorker.set(plugin, new SalesforceWorker() {
			@Override
			public Memberships getMembersOfGroup(ConnectionFields connectionFields, Group group, PageFields pageFields)
					throws ServiceException {
				throw new ServiceUnavailableException("Salesforce is down");
			}
		});
		try {
			plugin.createGroup(group(null, "Unread", member));
			fail("a member list that cannot be read must fail the group create");
		} catch (SaasPluginException e) {
			// The worker's error message must reach the caller unchanged.
			assertEquals("Salesforce is down", e.getMessage());
		}
	}

	/**
	 * updateUser takes the current data and the new data, so the current user is read first. Only
	 * the enabled flag is set in the new data.
	 */
	private static void setEnabled(ProvisionerSDKPlugin plugin, String guid, boolean enabled) throws Exception {
		SaasUserData data = new SaasUserData(guid);
		data.setAccountEnabled(enabled);
		plugin.updateUser(plugin.getUser(guid, null), data);
	}

	/**
	 * A null guid makes a group known only by name. The members iterator can be walked only once,
	 * so each returned object suits a single call.
	 */
	private static SaasGroupData group(String guid, String name, String... memberGuids) {
		SaasGroupData group = new SaasGroupData(guid, name);
		List<SaasUserData> members = new ArrayList<>();
		for (String member : memberGuids) {
			members.add(new SaasUserData(member));
		}
		group.setMembersIterator(members.iterator());
		return group;
	}

	/**
	 * If a code appears twice, the last entry is kept.
	 */
	private static Map<String, SaasPluginFieldInfo> byCode(List<SaasPluginFieldInfo> fields) {
		Map<String, SaasPluginFieldInfo> byCode = new java.util.HashMap<>();
		for (SaasPluginFieldInfo field : fields) {
			byCode.put(field.getCode(), field);
		}
		return byCode;
	}

	/**
	 * Scans every PermissionSetAssignment in the org, and the set drops duplicate assignments.
	 */
	private static Set<Object> permissionSets(String userId) throws Exception {
		Set<Object> ids = new HashSet<>();
		for (Map<String, Object> assignment : records("PermissionSetAssignment")) {
			if (userId.equals(assignment.get("AssigneeId"))) {
				ids.add(assignment.get("PermissionSetId"));
			}
		}
		return ids;
	}

	/**
	 * Collects the UserOrGroupId of every GroupMember record of the group.
	 */
	private static Set<Object> members(String groupId) throws Exception {
		Set<Object> ids = new HashSet<>();
		for (Map<String, Object> member : records("GroupMember")) {
			if (groupId.equals(member.get("GroupId"))) {
				ids.add(member.get("UserOrGroupId"));
			}
		}
		return ids;
	}

	/**
	 * Returns the first UserLogin record of the user, or null when there is none.
	 */
	private static Map<String, Object> login(String userId) throws Exception {
		for (Map<String, Object> login : records("UserLogin")) {
			if (userId.equals(login.get("UserId"))) {
				return login;
			}
		}
		return null;
	}
}
