package com.teltatec.io.cpl.salesforce.exception;

/**
 * Replacement for the provisioning library's ServiceUnavailableException.
 */
public class ServiceUnavailableException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public ServiceUnavailableException(String message) {
		super(message);
	}
}
