/*
 * Default factory whose clients take settings such as proxies from JVM system properties, via
 * HttpClients.createSystem.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class SalesforceHttpClientFactory implements HttpClientFactory {

	@Override
	public CloseableHttpClient buildClient() {
		return HttpClients.createSystem();
	}

}
