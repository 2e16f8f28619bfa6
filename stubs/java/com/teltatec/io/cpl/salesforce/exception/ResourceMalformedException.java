package com.teltatec.io.cpl.salesforce.exception;

import com.teltatec.io.cpl.salesforce.resource.Resource;

/**
 * Replacement for the provisioning library's ResourceMalformedException.
 */
public class ResourceMalformedException extends ResourceException {

	private static final long serialVersionUID = 1L;

	public ResourceMalformedException(Resource resource, String message) {
		super(resource, message);
	}

	public ResourceMalformedException(Resource resource, String message, String identifier) {
		super(resource, message, identifier);
	}
}
