/*
 * Each implementation supplies one path string, which callers join to the base URL.
 */
package com.teltatec.saas.wrapper.salesforce.request_builder;

/**
 * A REST path relative to the API's base URL.
 */
public interface RestEndpoint {

    String getEndpoint();
}
