package com.teltatec.io.cpl.salesforce.exception;

import com.teltatec.io.cpl.salesforce.resource.Resource;

/**
 * Replacement for the provisioning library's ResourceException: one resource could not be read or
 * changed. Unrelated to ServiceException.
 */
public class ResourceException extends Exception {

	private static final long serialVersionUID = 1L;
	private final transient Resource resource;
	private final String identifier;
	private Long suggestedMillisBeforeRetry;
	private int remainingAttempts;

	public ResourceException(Resource resource, String message) {
		this(resource, message, null);
	}

	public ResourceException(Resource resource, String message, String identifier) {
		super(message);
		this.resource = resource;
		this.identifier = identifier;
	}

	/**
	 * @return the class simple name and the message, with the resource's identifier when known
	 */
	public String getFormattedMessage() {
		return getClass().getSimpleName() + ": " + getMessage() + (identifier == null ? "" : " [" + identifier + "]");
	}

	public Long getSuggestedMillisBeforeRetry() {
		return suggestedMillisBeforeRetry;
	}

	public void setSuggestedMillisBeforeRetry(Long suggestedMillisBeforeRetry) {
		this.suggestedMillisBeforeRetry = suggestedMillisBeforeRetry;
	}

	public void setRemainingAttempts(int remainingAttempts) {
		this.remainingAttempts = remainingAttempts;
	}
}
