/*
 * Checks the URLs built from SUBDOMAIN "acme", the escaping of filter values, and the
 * Authorization header taken from OAUTH_ACCESS_TOKEN.
 */
package com.teltatec.saas.wrapper.salesforce.request_builder;

import static org.junit.Assert.assertEquals;

import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SalesforceSerializer;

import org.junit.Test;

/**
 * The URLs and bodies SalesforceUserRequestBuilder makes.
 */
public class SalesforceUserRequestBuilderTest {

	private static final String BASE = "https://acme.salesforce.com/services/data/v37.0";
	private final SalesforceUserRequestBuilder builder = new SalesforceUserRequestBuilder(new SalesforceSerializer());
	private final ConnectionFields fields = new ConnectionFields();

	public SalesforceUserRequestBuilderTest() {
		fields.put("SUBDOMAIN", "acme");
		fields.put("OAUTH_ACCESS_TOKEN", "token");
	}

	@Test
	public void escapesFilterValuesBeforeEncodingThem() throws Exception {
		// Quote and backslash are backslash-escaped first and only then URL-encoded: "o'neil"
		// becomes o\'neil and then o%5C%27neil, "\x" becomes \\x and then %5C%5Cx, and '@' becomes
		// %40.
		assertEquals(BASE + "/sobjects/User/userName/o%5C%27neil%5C%5Cx%40example.com",
				builder.buildGetUserRequest(fields, "o'neil\\x@example.com").getURI().toString());
		// In the query, spaces become '+', and '=' and the quotes around the value stay raw; only
		// the quote inside the value is escaped and then encoded as %5C%27.
		assertEquals(BASE + "/query/?q=SELECT+id,name+FROM+Group+WHERE+name+=+'Sales%5C%27+EU'",
				builder.buildGetGroupRequest(fields, "Sales' EU").getURI().toString());
		assertEquals("Bearer token", builder.buildGetGroupRequest(fields, "x").getFirstHeader("Authorization").getValue());
	}
}
