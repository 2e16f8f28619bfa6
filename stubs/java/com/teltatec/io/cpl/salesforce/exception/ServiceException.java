package com.teltatec.io.cpl.salesforce.exception;

/**
 * Replacement for the provisioning library's ServiceException: the target service as a whole
 * failed (authentication, availability, unknown state), whatever resource was asked for.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;
	private Long suggestedMillisBeforeRetry;
	private int remainingAttempts;

	public ServiceException(String message) {
		super(message);
	}

	/**
	 * @return the class simple name and the message
	 */
	public String getFormattedMessage() {
		return getClass().getSimpleName() + ": " + getMessage();
	}

	public Long getSuggestedMillisBeforeRetry() {
		return suggestedMillisBeforeRetry;
	}

	public void setSuggestedMillisBeforeRetry(Long suggestedMillisBeforeRetry) {
		this.suggestedMillisBeforeRetry = suggestedMillisBeforeRetry;
	}

	public int getRemainingAttempts() {
		return remainingAttempts;
	}

	public void setRemainingAttempts(int remainingAttempts) {
		this.remainingAttempts = remainingAttempts;
	}
}
