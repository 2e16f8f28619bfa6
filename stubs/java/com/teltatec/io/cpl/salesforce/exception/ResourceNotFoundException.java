package com.teltatec.io.cpl.salesforce.exception;

import com.teltatec.io.cpl.salesforce.resource.Resource;

/**
 * Replacement for the provisioning library's ResourceNotFoundException.
 */
public class ResourceNotFoundException extends ResourceException {

	private static final long serialVersionUID = 1L;

	public ResourceNotFoundException(Resource resource, String message) {
		super(resource, message);
	}

	public ResourceNotFoundException(Resource resource, String message, String identifier) {
		super(resource, message, identifier);
	}
}
