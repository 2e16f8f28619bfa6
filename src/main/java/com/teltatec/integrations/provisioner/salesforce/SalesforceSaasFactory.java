/*
 * Wires a new SalesforceSaasApi from freshly built collaborators on each make() call: a
 * serializer-backed request builder, an HTTP service with its validator, client factory and the
 * given logger, a response builder and a deserializer. Apart from the logger, no object is shared
 * between two calls.
 */
package com.teltatec.integrations.provisioner.salesforce;

import com.teltatec.saas.definition.salesforce.SaasUserGroupApi;
import com.teltatec.saas.wrapper.salesforce.SalesforceSaasApi;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceHttpClientFactory;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceHttpService;
import com.teltatec.saas.wrapper.salesforce.http_service.SalesforceValidator;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SalesforceSerializer;
import com.teltatec.saas.wrapper.salesforce.request_builder.SalesforceUserRequestBuilder;
import com.teltatec.saas.wrapper.salesforce.resource_builder.SalesforceUserGroupBuilder;
import com.teltatec.saas.wrapper.salesforce.resource_builder.deserialization.SalesforceDeserializer;
import com.teltatec.shadedsalesforce.common.adptlogger.AdptLogger;

/**
 * Makes the Salesforce REST API client from its request builder, HTTP service, response builder
 * and deserializer.
 */
public class SalesforceSaasFactory implements SaasFactory {

	@Override
	public SaasUserGroupApi make(AdptLogger logger) {
		// The logger reaches only the HTTP service; the other collaborators are built without one.
		return new SalesforceSaasApi(new SalesforceUserRequestBuilder(new SalesforceSerializer()),
				new SalesforceHttpService(new SalesforceValidator(), new SalesforceHttpClientFactory(), logger),
				new SalesforceUserGroupBuilder(), new SalesforceDeserializer());
	}
}
