/*
 * Keeps one SalesforceServer for the whole test JVM, started on first use from
 * stubs/salesforce.properties, and builds plug-ins and users that point at it. plugin() and user()
 * both reach server() before anything else, so the seeded records exist before ids are read from
 * them. id, record and records read the server's data back, so tests can look up seeded ids and
 * check what a plug-in wrote.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.provisioner.sdk.SaasUserData;

import java.util.List;
import java.util.Map;

import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;

import standin.SalesforceServer;

/**
 * Test support: the stand-in Salesforce org, started once per test run, and plug-ins set up the
 * way the host sets them up.
 */
public final class SalesforceOrg {

	/**
	 * Static, so every test class in the JVM shares the same server and its records; it is
	 * assigned only inside server(), under the class lock.
	 */
	private static SalesforceServer server;

	private SalesforceOrg() {
	}

	/**
	 * Synchronized so that two first callers cannot start two servers; once set, the field is
	 * never reassigned, so every later call returns the same instance.
	 */
	public static synchronized SalesforceServer server() throws Exception {
		if (server == null) {
			server = SalesforceServer.start("stubs/salesforce.properties");
		}
		return server;
	}

	/**
	 * A plug-in built with its no-argument constructor, handed the connection fields (the
	 * defaults of stubs/connection.properties, changed by "KEY=value" pairs) and started.
	 */
	static ProvisionerSDKPlugin plugin(String... changes) throws Exception {
		server();
		// Each default is "KEY=value" and is split at its first '='; a change replaces the value
		// only when it starts with the key followed by '=', so "CLIENT_ID=x" cannot match
		// CLIENT_SECRET.
		String[] fields = {"SUBDOMAIN=acme", "CLIENT_ID=standin-client-id", "CLIENT_SECRET=standin-client-secret",
				"OAUTH_REFRESH_TOKEN=standin-refresh-token", "OAUTH_ACCESS_TOKEN=expired-token",
				"CREATE_NEW_USERS=true", "UPDATE_NEW_USERS=true", "FREEZE_USER_FLAG=false"};
		SimpleFieldList list = new SimpleFieldList();
		for (String field : fields) {
			String key = field.substring(0, field.indexOf('='));
			String value = field.substring(key.length() + 1);
			// All changes are scanned, so the last matching one wins, and a change whose key is
			// not among the defaults is ignored; plugin("CREATE_NEW_USERS=false") yields
			// CREATE_NEW_USERS "false" with every other field at its default.
			for (String change : changes) {
				if (change.startsWith(key + "=")) {
					value = change.substring(key.length() + 1);
				}
			}
			list.addField(new Field(key, value));
		}
		ProvisionerSDKPlugin plugin = new ProvisionerSDKPlugin();
		plugin.closeSaasConnection();
		plugin.setParameters(list);
		plugin.startSession();
		return plugin;
	}

	/** A new user with every field Salesforce requires and the given "Attr=value" extras. */
	static SaasUserData user(String username, String... extras) throws Exception {
		SaasUserData user = new SaasUserData(null);
		user.addAttribute("Username", username);
		user.addAttribute("LastName", "Tester");
		user.addAttribute("Email", username.toLowerCase());
		user.addAttribute("Alias", "tester");
		user.addAttribute("TimeZoneSidKey", "Europe/Berlin");
		user.addAttribute("LocaleSidKey", "de_DE");
		user.addAttribute("EmailEncodingKey", "UTF-8");
		user.addAttribute("LanguageLocaleKey", "de");
		// The first seeded Profile; reading it also starts the server if needed.
		user.addAttribute("ProfileId", id("Profile", 0));
		for (String extra : extras) {
			// Each extra is split at its first '=', so "Title=A=B" adds Title with the value
			// "A=B".
			user.addAttribute(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
		}
		return user;
	}

	/** The id of the index-th seeded record of the sobject. */
	public static String id(String sobject, int index) throws Exception {
		// index follows the server's seeded order; an index past the end fails in List.get with
		// IndexOutOfBoundsException.
		return (String) server().records(sobject).get(index).get("Id");
	}

	static Map<String, Object> record(String sobject, String id) throws Exception {
		return server().record(sobject, id);
	}

	public static List<Map<String, Object>> records(String sobject) throws Exception {
		return server().records(sobject);
	}
}
