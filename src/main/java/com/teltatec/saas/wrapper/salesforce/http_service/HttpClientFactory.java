/*
 * Builds the closeable HTTP client that the Salesforce HTTP service opens and closes on each call.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

import org.apache.http.impl.client.CloseableHttpClient;

public interface HttpClientFactory {
	
	CloseableHttpClient buildClient();

}
