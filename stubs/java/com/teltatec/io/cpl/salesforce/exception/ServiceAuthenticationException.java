package com.teltatec.io.cpl.salesforce.exception;

/**
 * Replacement for the provisioning library's ServiceAuthenticationException.
 */
public class ServiceAuthenticationException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public ServiceAuthenticationException(String message) {
		super(message);
	}
}
