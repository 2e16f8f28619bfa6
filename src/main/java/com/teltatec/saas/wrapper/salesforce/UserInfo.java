/*
 * Holds one user's outcome in a batch answer. Both fields are filled by name from the JSON and can
 * only be read through the getters.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SerializationConstants;

/**
 * One user entry of a user batch result: its status ("SUCCESS" when it went through) and the
 * user's id.
 */
public class UserInfo implements SerializationConstants {

	private String status;
	private String employeeID;

	public String getStatus() {
		return status;
	}

	public String getEmployeeID() {
		return employeeID;
	}
}
