/*
 * Maps a Salesforce HTTP response status to either a normal return or a typed exception.
 * validateFullRequest raises resource-level exceptions tagged with a resource identifier.
 * validateServiceRequest raises only service-level ones. Both check in the same order: success,
 * forbidden/unauthorized, service unavailable, rate limited, bad request, not found, then anything
 * else. Each helper throws when its status matches, so the first matching check decides the
 * exception. Rate-limit errors carry a suggested wait taken from the Retry-After header.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

import com.teltatec.integrations.provisioner.salesforce.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.salesforce.exception.ResourceNotModifiedException;
import com.teltatec.io.cpl.salesforce.exception.ResourceUnknownStateException;
import com.teltatec.io.cpl.salesforce.exception.ServiceAuthenticationException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.salesforce.exception.ServiceUnknownStateException;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.Resource;
import com.teltatec.io.cpl.salesforce.resource.User;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

public class SalesforceValidator implements Validator {

	/**
	 * Converts the Retry-After value, given in seconds, to milliseconds.
	 */
	private static final int NUMBER_OF_MILLIS_IN_A_SECOND = 1000;
	private static final CharSequence LICENSE_LIMIT_EXCEEDED = "LICENSE_LIMIT_EXCEEDED";
	private static final CharSequence REQUEST_LIMIT_EXCEEDED = "REQUEST_LIMIT_EXCEEDED";
	
	
	
	/**
	 * Format: application message code, then the response body or other detail.
	 */
	final String MESSAGE = "%1s Salesforce responded with the message: %2s";
	/**
	 * Format: application message code, then the numeric status as text.
	 */
	final String HTTP_STATUS_CODE = "%1s Http Status Code: %2s";

	@Override
	public void validateFullRequest(Resource resource, HttpResponse response) throws ServiceException, ResourceException {
		StatusLine statusLine = response.getStatusLine();
		int statusCode = statusLine.getStatusCode();
		String body = "";

		if (successful(statusCode)) {
			return;
		}
		
		// A 403 whose body mentions REQUEST_LIMIT_EXCEEDED becomes a service-level rate-limit
		// error even in this resource-level check.
		forbidden(statusCode, resource, response);

		serviceUnavailable(statusCode, resource, response);

		if (statusCode == SalesforceStatusCode.RATE_LIMITED.getStatusCode()) {
			throwResourceRateLimitingError(resource, response, null);
		}

		// In a 400 body, LICENSE_LIMIT_EXCEEDED is treated as rate limiting; any other non-empty
		// body becomes ResourceNotModifiedException. An empty body falls through to the generic
		// "Bad request" message below.
		if (statusCode == SalesforceStatusCode.BAD_REQUEST.getStatusCode()) {
			try {
				body = getResponseBody(resource, response);
				if (body.length() > 0) {
					if (!body.contains(LICENSE_LIMIT_EXCEEDED)) {
						throw new ResourceNotModifiedException(resource,
								String.format(MESSAGE, ApplicationMessage.ERR_BAD_REQUEST.getCode(), body),
								getIdentifier(resource));
					} else {
						throwResourceRateLimitingError(resource, response, body);
					}
				}
			} catch (IOException e) {
				throw new ResourceNotModifiedException(resource,
						String.format("%s Bad request.", ApplicationMessage.ERR_BAD_REQUEST.getCode()),
						getIdentifier(resource));
			} catch (ParseException e) {
				throw new ResourceNotModifiedException(resource,
						String.format(MESSAGE, ApplicationMessage.ERR_BAD_REQUEST.getCode(), body),
						getIdentifier(resource));
			}
			throw new ResourceNotModifiedException(resource,
					String.format("%s Bad request.", ApplicationMessage.ERR_BAD_REQUEST.getCode()),
					getIdentifier(resource));
		}

		if (statusCode == SalesforceStatusCode.RESOURCE_NOT_FOUND.getStatusCode()) {
			throw new ResourceNotFoundException(resource,
					String.format("%s Resource Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()),
					getIdentifier(resource));
		}

		// Every status not handled above ends here. body is still empty at this point, because
		// only the bad-request branch fills it and that branch always throws. The message
		// therefore carries just the code.
		throw new ResourceUnknownStateException(resource, String.format(MESSAGE, ApplicationMessage.ERR_CONFLICT.getCode(), body),
				getIdentifier(resource));
	}

	@Override
	public void validateServiceRequest(Resource resource, HttpResponse response) throws ServiceException {
		StatusLine statusLine = response.getStatusLine();
		int statusCode = statusLine.getStatusCode();
		String body = "";

		if (successful(statusCode)) {
			return;
		}

		forbidden(statusCode, resource, response);

		serviceUnavailable(statusCode, resource, response);

		if (statusCode == SalesforceStatusCode.RATE_LIMITED.getStatusCode()) {
			throwServiceRateLimitingError(resource, response, null);
		}

		if (statusCode == SalesforceStatusCode.BAD_REQUEST.getStatusCode()) {
			try {
				body = getResponseBody(resource, response);
				if (body.length() > 0) {
					if (!body.contains(LICENSE_LIMIT_EXCEEDED)) {
						// The service variant reports a plain bad request as an unknown service
						// state rather than a resource exception.
						throw new ServiceUnknownStateException(
								String.format(MESSAGE, ApplicationMessage.ERR_BAD_REQUEST.getCode(), body));
					} else {
						throwServiceRateLimitingError(resource, response, body);
					}
				}
			} catch (IOException e) {
				throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE,
						ApplicationMessage.ERR_BAD_REQUEST.getCode(), String.valueOf(statusCode)));
			} catch (ParseException e) {
				throw new ServiceUnknownStateException(
						String.format(MESSAGE, ApplicationMessage.ERR_BAD_REQUEST.getCode(), body));
			}
			throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE,
					ApplicationMessage.ERR_BAD_REQUEST.getCode(), String.valueOf(statusCode)));
		}

		if (statusCode == SalesforceStatusCode.RESOURCE_NOT_FOUND.getStatusCode()) {
			throw new ServiceUnknownStateException(
					String.format("%s Resource Not Found", ApplicationMessage.ERR_RESOURCE_NOT_FOUND.getCode()));
		}

		// For unhandled statuses the message includes the numeric status code, for example "...
		// Http Status Code: 409".
		throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE,
				ApplicationMessage.ERR_UNKNOWN_STATE.getCode(), String.valueOf(statusCode)));
	}

	/**
	 * Returns "" when there is no entity. Otherwise it reads the entity as a string and then
	 * consumes it, even when reading throws, so the body cannot be read again from this response.
	 */
	public String getResponseBody(Resource resource, HttpResponse response) throws IOException, ParseException {
		String body = "";

		if (response.getEntity() != null) {
			HttpEntity entity = response.getEntity();
			try {
				body = EntityUtils.toString(entity);
			} finally {
				if (entity != null) {
					EntityUtils.consumeQuietly(entity);
				}
			}
		}
		return body;
	}
	
	/**
	 * Only CREATED, UPDATED and NO_CONTENT count as success. Any other status, including other
	 * success-range codes, goes on to the error checks.
	 */
	private boolean successful(int statusCode) {
		return statusCode == SalesforceStatusCode.CREATED.getStatusCode()
				|| statusCode == SalesforceStatusCode.UPDATED.getStatusCode()
				|| statusCode == SalesforceStatusCode.NO_CONTENT.getStatusCode();
	}
	
	/**
	 * Throws only for SERVICE_UNAVAILABLE. A non-empty body goes into the message; an empty body
	 * or an I/O failure gives a status-code message. A parse failure becomes
	 * ServiceUnknownStateException instead.
	 */
	private void serviceUnavailable(int statusCode, Resource resource, HttpResponse response) throws ServiceException {
		String body = "";
		if (statusCode == SalesforceStatusCode.SERVICE_UNAVAILABLE.getStatusCode()) {
			try {
				body = getResponseBody(resource, response);
				if (body.length() > 0) {
					throw new ServiceUnavailableException(String.format(MESSAGE,
							ApplicationMessage.ERR_SERVER_ERROR.getCode(), body));
				}
			} catch (IOException e) {
				throw new ServiceUnavailableException(String.format(HTTP_STATUS_CODE,
						ApplicationMessage.ERR_SERVER_ERROR.getCode(), String.valueOf(statusCode)));
			} catch (ParseException e) {
				throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE,
						ApplicationMessage.ERR_SERVER_ERROR.getCode(), String.valueOf(statusCode)));
			}
			throw new ServiceUnavailableException(String.format(HTTP_STATUS_CODE,
					ApplicationMessage.ERR_SERVER_ERROR.getCode(), String.valueOf(statusCode)));
		}
	}
	
	/**
	 * FORBIDDEN and UNAUTHORIZED normally become ServiceAuthenticationException, which the HTTP
	 * service answers with a token refresh and a retry. A parse failure instead yields
	 * ServiceUnknownStateException, so no refresh is attempted.
	 */
	private void forbidden(int statusCode, Resource resource, HttpResponse response)
			throws ServiceException {
		String body = "";
		if (statusCode == SalesforceStatusCode.FORBIDDEN.getStatusCode()
				|| statusCode == SalesforceStatusCode.UNAUTHORIZED.getStatusCode()) {
			try {
				body = getResponseBody(resource, response);
				if (body.length() > 0) {
					if (statusCode == SalesforceStatusCode.FORBIDDEN.getStatusCode() && body.contains(REQUEST_LIMIT_EXCEEDED)) {
						throwServiceRateLimitingError(resource, response, body);
					} else {
						throw new ServiceAuthenticationException(
								String.format(MESSAGE, ApplicationMessage.ERR_FORBIDDEN.getCode(), body));
					}
				}
			} catch (IOException e) {
				throw new ServiceAuthenticationException(String.format(HTTP_STATUS_CODE,
						ApplicationMessage.ERR_FORBIDDEN.getCode(), String.valueOf(statusCode)));
			} catch (ParseException e) {
				throw new ServiceUnknownStateException(String.format(HTTP_STATUS_CODE,
						ApplicationMessage.ERR_FORBIDDEN.getCode(), String.valueOf(statusCode)));
			}
			throw new ServiceAuthenticationException(String.format(HTTP_STATUS_CODE,
					ApplicationMessage.ERR_FORBIDDEN.getCode(), String.valueOf(statusCode)));
		}
	}

	/**
	 * A null body gives the short message. Remaining attempts is set to 1, and the suggested wait
	 * comes from Retry-After (0 when it is absent).
	 */
	private void throwResourceRateLimitingError(Resource resource, HttpResponse response, String body)
			throws ResourceNotModifiedException {
		String message = null;
		if (body != null) {
			message = String.format("%1s Rate Limiting in process. Message from Salesforce: %2s",
					ApplicationMessage.ERR_RATE_LIMITED.getCode(), body);
		} else {
			message = String.format("%1s Rate Limiting in process.", ApplicationMessage.ERR_RATE_LIMITED.getCode());
		}
		ResourceNotModifiedException exception = new ResourceNotModifiedException(resource, message);
		Long suggestedMillisBeforeRetry = getSuggestedWaitTimeInMillis(response);
		exception.setSuggestedMillisBeforeRetry(suggestedMillisBeforeRetry);
		exception.setRemainingAttempts(1);
		throw exception;
	}

	/**
	 * Service-level counterpart of throwResourceRateLimitingError, with the same message choice,
	 * retry count and wait time.
	 */
	private void throwServiceRateLimitingError(Resource resource, HttpResponse response, String body)
			throws ServiceUnavailableException {
		String message = null;
		if (body != null) {
			message = String.format("%1s Rate Limiting in process. Message from Salesforce: %2s",
					ApplicationMessage.ERR_RATE_LIMITED.getCode(), body);
		} else {
			message = String.format("%1s Rate Limiting in process.", ApplicationMessage.ERR_RATE_LIMITED.getCode());
		}
		ServiceUnavailableException exception = new ServiceUnavailableException(message);
		Long suggestedMillisBeforeRetry = getSuggestedWaitTimeInMillis(response);
		exception.setSuggestedMillisBeforeRetry(suggestedMillisBeforeRetry);
		exception.setRemainingAttempts(1);
		throw exception;
	}

	/**
	 * An absent or non-integer Retry-After, such as a date, gives 0. A value of "120" gives 1000 ×
	 * 120 = 120000 ms.
	 */
	private long getSuggestedWaitTimeInMillis(HttpResponse response) {
		Header retryAfterHeader = response.getFirstHeader(SalesforceHttpHeader.RETRY_AFTER.getValue());
		if (retryAfterHeader == null) {
			return 0;
		}
		long suggestedWaitTimeInSeconds = 0;
		try {
			suggestedWaitTimeInSeconds = Long.parseLong(retryAfterHeader.getValue());
		} catch (NumberFormatException e) {
			return 0;
		}
		// The int constant is widened to long before multiplying, so large second counts do not
		// overflow int.
		return NUMBER_OF_MILLIS_IN_A_SECOND * suggestedWaitTimeInSeconds;
	}

	/**
	 * Builds the identifier attached to resource exceptions. A User gives its email attribute and
	 * a Group its group name. A Membership gives "User <memberId> of Group <groupId>", and any
	 * other type gives a fixed placeholder text.
	 */
	private String getIdentifier(Resource resource) {
		if (resource instanceof User) {
			return resource.getResourceAttributes().getValueOf(ResourceFieldKey.EMAIL.getLabel());
		}
		if (resource instanceof Group) {
			return resource.getResourceAttributes().getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
		}
		if (resource instanceof Membership) {
			Membership membership = (Membership) resource;
			return "User " + membership.getMemberId().getId() + " of Group " + membership.getGroupId().getId();
		}
		return "Unknown Resource type";
	}

}
