package com.teltatec.io.cpl.salesforce.response;

import com.teltatec.io.cpl.salesforce.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the provisioning library's Response: carries the service failures of a call
 * instead of throwing them.
 */
public abstract class Response {

	private final List<ServiceException> serviceExceptions = new ArrayList<>();

	public List<ServiceException> getServiceExceptions() {
		return serviceExceptions;
	}

	public boolean hasServiceExceptions() {
		return !serviceExceptions.isEmpty();
	}

	public void addServiceException(ServiceException serviceException) {
		serviceExceptions.add(serviceException);
	}
}
