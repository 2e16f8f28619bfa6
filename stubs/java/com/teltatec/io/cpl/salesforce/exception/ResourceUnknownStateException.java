package com.teltatec.io.cpl.salesforce.exception;

import com.teltatec.io.cpl.salesforce.resource.Resource;

/**
 * Replacement for the provisioning library's ResourceUnknownStateException.
 */
public class ResourceUnknownStateException extends ResourceException {

	private static final long serialVersionUID = 1L;

	public ResourceUnknownStateException(Resource resource, String message) {
		super(resource, message);
	}

	public ResourceUnknownStateException(Resource resource, String message, String identifier) {
		super(resource, message, identifier);
	}
}
