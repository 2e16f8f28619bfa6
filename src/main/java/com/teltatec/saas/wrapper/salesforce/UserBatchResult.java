/*
 * Holds the outcome of a user batch call: success and failure counts, per-record user info and
 * error messages. The counts start at -1, so a result whose counts were never set fails isValid.
 * isValid and getUser read only the first UserInfo entry.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.saas.definition.salesforce.SaasUser;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SerializationConstants;

public class UserBatchResult implements SerializationConstants {
	
	/**
	 * -1 means the count was never set. isValid compares it with exactly 1 succeeded and 0 failed,
	 * so it reads as failure.
	 */
	private int recordsSucceeded = -1;
	private int recordsFailed = -1;
	private UserInfo[] userInfo;
	private SalesforceErrorMessage[] errors;
	
	public int getRecordsSucceeded() {
		return recordsSucceeded;
	}
	
	public void setRecordsSucceeded(int recordsSucceeded) {
		this.recordsSucceeded = recordsSucceeded;
	}
	
	public int getRecordsFailed() {
		return recordsFailed;
	}
	
	public void setRecordsFailed(int recordsFailed) {
		this.recordsFailed = recordsFailed;
	}
	
	public UserInfo[] getUserInfo() {
		return userInfo;
	}
	
	public void setUserInfo(UserInfo[] userInfo) {
		this.userInfo = userInfo;
	}
	
	public SalesforceErrorMessage[] getErrors() {
		return errors;
	}
	
	public void setErrors(SalesforceErrorMessage[] errors) {
		this.errors = errors;
	}
	
	/**
	 * True only for exactly 1 success, 0 failures and a first entry whose status equals "SUCCESS".
	 * For example, 2 succeeded, or 1 succeeded with a null status, both give false.
	 */
	public boolean isValid() {
		if (getRecordsSucceeded() == 1 && getRecordsFailed() == 0) {
			if(getUserInfo() != null && getUserInfo().length > 0) {
				if(getUserInfo()[0].getStatus() != null && getUserInfo()[0].getStatus().equals("SUCCESS")) {
					return true;
				}
			}	
		}
		return false;
	}
	
	/**
	 * Always returns a new profile, even when there is no user info. Its id is set only from a
	 * non-null employee ID on the first entry.
	 */
	public SaasUser getUser() {
		UserProfile user = new UserProfile();
		if(getUserInfo() != null && getUserInfo().length > 0) {
			if(getUserInfo()[0].getEmployeeID() != null) {
				user.setId(getUserInfo()[0].getEmployeeID());
			}
		}
		return user;
	}

}
