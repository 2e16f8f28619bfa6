package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.resource.Resource;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceConnection;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Interface to make http requests.
 * This abstracts calling the CPL code.
 *
 */
public interface SaasHttpService {

	/**
	 * Executes a full round trip including request building, request execution, response parsing
	 * @return - the parsed response
	 */
	String executeFullRequest(Resource resource, HttpUriRequest request, ConnectionFields connectionFields) throws ServiceException, ResourceException;

	/**
	 * Only does the request execution and service exception handling but not the response handling, building, parsing, etc
	 * @return - the raw http response
	 */
	String executeServiceOnlyRequest(Resource resource, HttpUriRequest request, ConnectionFields connectionFields) throws ServiceException;

	/**
	 * Unlike the execute methods, the connection accessors declare no checked exceptions.
	 */
	void setSalesforceConnection(SalesforceConnection connection);

	SalesforceConnection getSalesforceConnection();
}
