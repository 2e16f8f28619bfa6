/*
 * Gson fills the fields from a query response page by their JSON names. The records and
 * nextRecordsUrl fields are read through getters.
 */
package com.teltatec.integrations.provisioner.salesforce;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One page of a PermissionSetAssignment query.
 */
public class PermissionSetAssignment implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("records")
	private PermissionSetAssignmentRecord[] records;

	@SerializedName("done")
	private Boolean done;

	@SerializedName("nextRecordsUrl")
	private String nextRecordsUrl;

	/**
	 * Returns the array as Gson built it, so it is null when the page has no records key.
	 * SalesforceWorker.updateUser loops over this result.
	 */
	public PermissionSetAssignmentRecord[] getRecords() {
		return records;
	}

	public String getNextRecordsUrl() {
		return nextRecordsUrl;
	}
}
