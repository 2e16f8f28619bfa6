/*
 * Runs a table of cases: each row becomes an HTTP response with a status, a body and an optional
 * Retry-After header. failure() passes that response to validateFullRequest and to
 * validateServiceRequest and returns what each throws. The test compares the simple class names of
 * the two exceptions with the table, then checks the suggested wait and the remaining attempts
 * where a wait is expected.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.resource.User;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;

/**
 * How SalesforceValidator judges each answer of Salesforce, for a full request and a service-only
 * request.
 */
public class SalesforceValidatorTest {

	private final SalesforceValidator validator = new SalesforceValidator();

	@Test
	public void mapsEachStatusToItsFailure() throws Exception {
		// status, body, Retry-After, failure of a full request, failure of a service request,
		// suggested wait of a rate limit
		Object[][] cases = {
			{204, "", null, null, null, null},
			{202, "", null, "ResourceUnknownStateException", "ServiceUnknownStateException", null},
			{401, "[{\"errorCode\":\"INVALID_SESSION_ID\"}]", null, "ServiceAuthenticationException", "ServiceAuthenticationException", null},
			{403, "[{\"errorCode\":\"REQUEST_LIMIT_EXCEEDED\"}]", "7", "ServiceUnavailableException", "ServiceUnavailableException", 7000L},
			{503, "down", null, "ServiceUnavailableException", "ServiceUnavailableException", null},
			{429, "", "30", "ResourceNotModifiedException", "ServiceUnavailableException", 30000L},
			{400, "[{\"errorCode\":\"REQUIRED_FIELD_MISSING\"}]", null, "ResourceNotModifiedException", "ServiceUnknownStateException", null},
			{400, "", null, "ResourceNotModifiedException", "ServiceUnknownStateException", null},
			{400, "[{\"errorCode\":\"LICENSE_LIMIT_EXCEEDED\"}]", "x", "ResourceNotModifiedException", "ServiceUnavailableException", 0L},
			{404, "", null, "ResourceNotFoundException", "ServiceUnknownStateException", null},
		};
		for (Object[] c : cases) {
			String label = c[0] + " " + c[1];
			Exception full = failure(true, c);
			Exception service = failure(false, c);
			// Class names are compared rather than classes so the table can hold them as strings;
			// null means the call returned without throwing.
			assertEquals(label, c[3], full == null ? null : full.getClass().getSimpleName());
			assertEquals(label, c[4], service == null ? null : service.getClass().getSimpleName());
			if (c[5] != null) {
				// For a full request, a rate limit can arrive as a ResourceException (429) or a
				// ServiceException (403), so the cast follows the exception's kind.
				assertEquals(label, c[5], full instanceof ResourceException ? ((ResourceException) full).getSuggestedMillisBeforeRetry()
						: ((ServiceException) full).getSuggestedMillisBeforeRetry());
				assertEquals(label, c[5], ((ServiceException) service).getSuggestedMillisBeforeRetry());
				// Each rate-limited service failure allows exactly one more attempt.
				assertEquals(label, 1, ((ServiceException) service).getRemainingAttempts());
			} else if (service != null) {
				// Service failures that are not rate limits carry no suggested wait at all, not 0.
				assertNull(label, ((ServiceException) service).getSuggestedMillisBeforeRetry());
			}
		}
		// cases[6] is the 400 with REQUIRED_FIELD_MISSING; its message must start with "[SF-400]"
		// and name the error code.
		Exception badRequest = failure(true, cases[6]);
		assertTrue(badRequest.getMessage(), badRequest.getMessage().startsWith("[SF-400]") && badRequest.getMessage().contains("REQUIRED_FIELD_MISSING"));
	}

	private Exception failure(boolean full, Object[] c) throws Exception {
		// The reason phrase is empty, and a body is set even when it is "", so the validator
		// always gets an entity.
		HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, (Integer) c[0], "");
		response.setEntity(new StringEntity((String) c[1]));
		if (c[2] != null) {
			response.addHeader("Retry-After", (String) c[2]);
		}
		User user = new User();
		user.getResourceAttributes().add("Email", "someone@example.com");
		try {
			if (full) {
				validator.validateFullRequest(user, response);
			} else {
				validator.validateServiceRequest(user, response);
			}
			return null;
		} catch (ServiceException | ResourceException e) {
			return e;
		}
	}
}
