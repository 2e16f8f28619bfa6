/*
 * Gson maps each record's JSON into id and frozen through the annotated names.
 */
package com.teltatec.integrations.provisioner.salesforce;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One UserLogin record. Its id is the login record's own "Id" when the query selects it (to
 * freeze that record), or the user's "UserId" when the query selects that (to match users).
 */
public class UserLoginRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Either key fills this field. If a record held both, Gson keeps whichever it reads last.
	 */
	@SerializedName(value = "Id", alternate = {"UserId"})
	private String id;

	/**
	 * A primitive, so a record without IsFrozen reads as false.
	 */
	@SerializedName("IsFrozen")
	private boolean frozen;

	public String getId() {
		return id;
	}

	public boolean isFrozen() {
		return frozen;
	}
}
