/*
 * Sends prepared requests to Salesforce with a fresh client per call and returns the response body
 * as a string. A validator decides which statuses become which exceptions. An authentication
 * failure triggers one OAuth token refresh on the same client, and then the same call repeats with
 * the updated request. Every path closes the entity, response and client in a finally block, and
 * I/O failures are reported as ServiceUnavailableException.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

import com.teltatec.integrations.provisioner.salesforce.ApplicationMessage;
import com.teltatec.integrations.provisioner.salesforce.ConnectionFieldKey;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceAuthenticationException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceUnavailableException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.resource.Resource;
import com.teltatec.saas.definition.salesforce.SaasHttpService;
import com.teltatec.saas.wrapper.salesforce.request_builder.SalesforceEndpoint;
import com.teltatec.saas.wrapper.salesforce.request_builder.SalesforceUserRequestBuilder;
import com.teltatec.shadedsalesforce.common.adptlogger.AdptLogger;
import com.teltatec.shadedsalesforce.common.adptlogger.Event;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

public class SalesforceHttpService implements SaasHttpService {

	private static final String ACCESS_TOKEN = "access_token";
	/**
	 * Format: the first placeholder takes an application message code, the second a detail text.
	 */
	private static final String REFRESH_MSG = "%1s There was a problem refreshing the Salesforce Oauth token: %2s";
	/**
	 * Marker header added to a request once its token has been refreshed. It limits each request
	 * to a single refresh-and-retry.
	 */
	private static final String PING_REFRESH_HDR = "PingRefreshToken";
	private final Validator validator;
	private final HttpClientFactory clientFactory;
	private final AdptLogger logger;
	/**
	 * Optional. When set, its client id and secret override those in the connection fields during
	 * a token refresh.
	 */
	private SalesforceConnection connection;

	public SalesforceHttpService(Validator validator, HttpClientFactory clientFactory, AdptLogger logger) {
		this.validator = validator;
		this.clientFactory = clientFactory;
		this.logger = logger;
	}

	@Override
	public String executeFullRequest(Resource resource, HttpUriRequest request, ConnectionFields connFields)
			throws ServiceException, ResourceException {
		CloseableHttpClient httpClient = clientFactory.buildClient();
		CloseableHttpResponse response = null;
		HttpEntity entity = null;
		String body = "";
		try {
			response = httpClient.execute(request);
			// The validator returns normally only for success statuses; any other status is turned
			// into an exception here, before the body is read.
			validator.validateFullRequest(resource, response);
			entity = response.getEntity();
			if (entity != null) {
				body = EntityUtils.toString(entity);
			}
		} catch (IOException e) {
			throw new ServiceUnavailableException(
					String.format(
							"%1s There was a problem with the HTTP Request sent to Salesforce, Salesforce responsed with the message: %2s",
							ApplicationMessage.ERR_SERVER_ERROR.getCode(), e.getMessage()));
		} catch (ServiceAuthenticationException sax) {
			// The request is updated with the new token and the marker header. The recursive call
			// uses its own client. This method's finally closes the original client only after
			// that call returns.
			request = refreshTokenRetry(httpClient, resource, response, request, entity, connFields);
			// If the retry fails authentication again, the marker header makes refreshTokenRetry
			// throw instead of looping.
			body = executeFullRequest(resource, request, connFields);
		} finally {
			tidyUpHttpClient(httpClient, response, entity);
		}
		return body;
	}

	@Override
	public String executeServiceOnlyRequest(Resource resource, HttpUriRequest request, ConnectionFields connFields)
			throws ServiceException {
		CloseableHttpClient httpClient = clientFactory.buildClient();
		CloseableHttpResponse response = null;
		HttpEntity entity = null;
		String body = "";
		try {
			response = httpClient.execute(request);
			// Same flow as executeFullRequest, but statuses go through validateServiceRequest.
			// That method throws only service-level exceptions, so no ResourceException can
			// escape.
			validator.validateServiceRequest(resource, response);
			entity = response.getEntity();
			if (entity != null) {
				body = EntityUtils.toString(entity);
			}
		} catch (IOException e) {
			throw new ServiceUnavailableException(
					String.format(
							"%1s There was a problem with the HTTP Request sent to Salesforce, Salesforce responsed with the message: %2s",
							ApplicationMessage.ERR_SERVER_ERROR.getCode(), e.getMessage()));
		} catch (ServiceAuthenticationException sax) {
			request = refreshTokenRetry(httpClient, resource, response, request, entity, connFields);
			body = executeServiceOnlyRequest(resource, request, connFields);
		} finally {
			tidyUpHttpClient(httpClient, response, entity);
		}
		return body;
	}

	@Override
	public void setSalesforceConnection(SalesforceConnection connection) {
		this.connection = connection;
	}

	@Override
	public SalesforceConnection getSalesforceConnection() {
		return connection;
	}

	/*
	 * Requests a new access token with the refresh token and puts it into the
	 * request's Authorization header and the connection fields. A request that
	 * was already retried once is marked by a header and is not retried again.
	 */
	private HttpUriRequest refreshTokenRetry(CloseableHttpClient httpClient, Resource resource,
			CloseableHttpResponse response, HttpUriRequest request, HttpEntity entity, ConnectionFields connFields)
			throws ServiceException {
		logger.warn(new Event().setCode(ApplicationMessage.WARN.getCode()).setMessage("Refresh Token Retry"));
		// A request already carrying the marker has had its refresh. A second authentication
		// failure ends here as ServiceUnavailableException.
		if (request.getHeaders(PING_REFRESH_HDR).length > 0) {
			throw new ServiceUnavailableException(String.format(REFRESH_MSG, ApplicationMessage.ERR_BAD_REQUEST.getCode(),
					"Unable to refresh access token"));
		}
		// The marker is added before the refresh call, so a failed refresh also blocks any later
		// retry of this request object.
		request.addHeader(PING_REFRESH_HDR, "1");
		// The refresh URL is the scheme, then the subdomain from the connection fields plus the
		// refresh domain, then the OAuth refresh endpoint path.
		String refreshUrl = connFields.get(ConnectionFieldKey.SUBDOMAIN.getKey()) + SalesforceUserRequestBuilder.SALESFORCE_REFRESH_DOMAIN;
		String oauthUrl = SalesforceUserRequestBuilder.SCHEME + refreshUrl + SalesforceEndpoint.OAUTH_REFRESH.getEndpoint();
		HttpPost refreshRequest = new HttpPost(oauthUrl);
		ArrayList<NameValuePair> postParams = new ArrayList<>();

		postParams.add(new BasicNameValuePair("grant_type","refresh_token"));
		postParams.add(new BasicNameValuePair("refresh_token", connFields.get(ConnectionFieldKey.OAUTH_REFRESH_TOKEN.getKey())));
		if (getSalesforceConnection() != null) {
			SalesforceConnection conn = getSalesforceConnection();
			postParams.add(new BasicNameValuePair("client_id", conn.getClientId()));
			postParams.add(new BasicNameValuePair("client_secret", conn.getClientSecret()));
		} else {
			postParams.add(new BasicNameValuePair("client_id", connFields.get(ConnectionFieldKey.CLIENT_ID.getKey())));
			postParams.add(
					new BasicNameValuePair("client_secret", connFields.get(ConnectionFieldKey.CLIENT_SECRET.getKey())));
		}

		try {
			String body = "";
			refreshRequest.setEntity(new UrlEncodedFormEntity(postParams));
			// Reuses the caller's client. Only this method's own response variable is replaced, so
			// the caller still closes its original response.
			response = httpClient.execute(refreshRequest);
			// A failed refresh status throws from here as a service exception.
			validator.validateServiceRequest(resource, response);
			entity = response.getEntity();
			if (entity != null) {
				body = EntityUtils.toString(entity);
			}

			Gson gson = new Gson();
			LinkedTreeMap result = gson.fromJson(body, LinkedTreeMap.class);

			// A null result (empty body) or a body without access_token is reported as an
			// unparsable token.
			if (result != null && result.containsKey(ACCESS_TOKEN)) {
				String newAccessToken = (String) result.get(ACCESS_TOKEN);

				// Precondition: the request already has an Authorization header. The first one
				// found is removed and replaced with the prefix plus the new token.
				Header header = request.getHeaders(SalesforceUserRequestBuilder.AUTHORIZATION_HEADER_KEY)[0];
				request.removeHeader(header);

				String token = SalesforceUserRequestBuilder.AUTHORIZATION_HEADER_PREFIX + newAccessToken;
				header = new BasicHeader(SalesforceUserRequestBuilder.AUTHORIZATION_HEADER_KEY, token);
				request.addHeader(header);

				// The new token is also written into the mutable connection fields, so holders of
				// the same fields object see it.
				connFields.put(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey(), newAccessToken);
			} else {
				throw new ServiceUnavailableException(String.format(REFRESH_MSG,
						ApplicationMessage.ERR_BAD_REQUEST.getCode(), "Unable to parse token."));
			}
		} catch (IOException e) {
			throw new ServiceUnavailableException(
					String.format(REFRESH_MSG, ApplicationMessage.ERR_BAD_REQUEST.getCode(), e.getMessage()));
		} finally {
			// The client is passed as null so the caller's finally, not this one, closes the
			// shared client.
			tidyUpHttpClient(null, response, entity);
		}
		return request;
	}

	/**
	 * Releases resources in a fixed order: consume the entity, close the response, close the
	 * client. A null argument is skipped. A failure closing the response throws at once, so the
	 * client is not closed in that case.
	 */
	private void tidyUpHttpClient(CloseableHttpClient httpClient, CloseableHttpResponse response, HttpEntity entity)
			throws ServiceUnavailableException {
		if (entity != null) {
			EntityUtils.consumeQuietly(entity);
		}
		if (response != null) {
			try {
				response.close();
			} catch (IOException e) {
				throw new ServiceUnavailableException(String.format(
						"%1s here was a problem closing the Salesforce http response: %2s",
						ApplicationMessage.ERR_SERVER_ERROR.getCode(), e.getMessage()));
			}
		}
		if (httpClient != null) {
			try {
				httpClient.close();
			} catch (IOException e) {
				throw new ServiceUnavailableException(
						String.format("%1s There was a problem closing the http client: %2s",
								ApplicationMessage.ERR_SERVER_ERROR.getCode(), e.getMessage()));
			}
		}
	}
}
