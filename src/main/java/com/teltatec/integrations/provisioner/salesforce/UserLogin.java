/*
 * Gson fills the fields from a query response page by their JSON names. Each record carries one
 * IsFrozen flag.
 */
package com.teltatec.integrations.provisioner.salesforce;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One page of a UserLogin query: the login records, which hold each user's frozen state.
 */
public class UserLogin implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("records")
	private UserLoginRecord[] records;

	@SerializedName("done")
	private Boolean done;

	@SerializedName("nextRecordsUrl")
	private String nextRecordsUrl;

	/**
	 * Null when the page has no records key, because Gson leaves the field unset.
	 */
	public UserLoginRecord[] getRecords() {
		return records;
	}

	public String getNextRecordsUrl() {
		return nextRecordsUrl;
	}
}
