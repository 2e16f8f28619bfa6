package com.teltatec.io.cpl.salesforce.exception;

import com.teltatec.io.cpl.salesforce.resource.Resource;

/**
 * Replacement for the provisioning library's ResourceNotModifiedException.
 */
public class ResourceNotModifiedException extends ResourceException {

	private static final long serialVersionUID = 1L;

	public ResourceNotModifiedException(Resource resource, String message) {
		super(resource, message);
	}

	public ResourceNotModifiedException(Resource resource, String message, String identifier) {
		super(resource, message, identifier);
	}
}
