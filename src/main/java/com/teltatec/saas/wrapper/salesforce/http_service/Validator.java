/*
 * Declares two checks run on an HTTP response for a given resource; the full check may also raise
 * ResourceException, while the service check raises only ServiceException.
 */
package com.teltatec.saas.wrapper.salesforce.http_service;

import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.resource.Resource;

import org.apache.http.HttpResponse;

public interface Validator {
    void validateFullRequest(Resource resource, HttpResponse response) throws ServiceException, ResourceException;

    void validateServiceRequest(Resource resource, HttpResponse response) throws ServiceException;
}
