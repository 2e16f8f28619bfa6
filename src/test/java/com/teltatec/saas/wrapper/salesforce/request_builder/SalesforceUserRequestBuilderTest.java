package com.teltatec.saas.wrapper.salesforce.request_builder;

import static org.junit.Assert.assertEquals;

import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SalesforceSerializer;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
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
		assertEquals(BASE + "/sobjects/User/userName/o%5C%27neil%5C%5Cx%40example.com",
				builder.buildGetUserRequest(fields, "o'neil\\x@example.com").getURI().toString());
		assertEquals(BASE + "/query/?q=SELECT+id,name+FROM+Group+WHERE+name+=+'Sales%5C%27+EU'",
				builder.buildGetGroupRequest(fields, "Sales' EU").getURI().toString());
		assertEquals("Bearer token", builder.buildGetGroupRequest(fields, "x").getFirstHeader("Authorization").getValue());
	}

	@Test
	public void followsNextRecordsUrlOnceAPageHasOne() throws Exception {
		PageFields page = new PageFields();
		assertEquals(BASE + "/query/?q=SELECT+Id,+GroupId,+UserOrGroupId+FROM+GroupMember+WHERE+GroupId+=+'00G1'",
				builder.buildGetAllMembersOfGroupRequest(fields, new ResourceUniqueId("00G1"), page).getURI().toString());
		page.put("nextRecordsUrl", "/services/data/v37.0/query/01g1-2");
		assertEquals("https://acme.salesforce.com/services/data/v37.0/query/01g1-2",
				builder.buildGetAllMembersOfGroupRequest(fields, new ResourceUniqueId("00G1"), page).getURI().toString());
		assertEquals("https://acme.salesforce.com/services/data/v37.0/query/01g1-2",
				builder.buildGetAllUsersRequest(fields, page, "/query/?q=SELECT+Id+FROM+User").getURI().toString());
	}

	@Test
	public void deletingAUserDeactivatesIt() throws Exception {
		HttpUriRequest request = builder.buildDeleteUserRequest(fields, new ResourceUniqueId("005A"));
		assertEquals("PATCH", request.getMethod());
		assertEquals(BASE + "/sobjects/User/005A", request.getURI().toString());
		assertEquals("{\"IsActive\":\"false\"}", EntityUtils.toString(((HttpEntityEnclosingRequestBase) request).getEntity()));
	}
}
