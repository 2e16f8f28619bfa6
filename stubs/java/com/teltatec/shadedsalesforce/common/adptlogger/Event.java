package com.teltatec.shadedsalesforce.common.adptlogger;

/**
 * Replacement for the maker's log event: a code and a message, set in a chain.
 */
public class Event {

	private String code;
	private String message;

	public Event setCode(String code) {
		this.code = code;
		return this;
	}

	public Event setMessage(String message) {
		this.message = message;
		return this;
	}

	@Override
	public String toString() {
		return code + " " + message;
	}
}
