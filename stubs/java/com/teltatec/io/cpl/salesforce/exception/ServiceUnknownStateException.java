package com.teltatec.io.cpl.salesforce.exception;

/**
 * Replacement for the provisioning library's ServiceUnknownStateException.
 */
public class ServiceUnknownStateException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public ServiceUnknownStateException(String message) {
		super(message);
	}
}
