/*
 * Plain holder for two strings. With no constructor or setters, its fields can only be filled
 * reflectively, by field name.
 */
package com.teltatec.integrations.provisioner.salesforce;

import java.io.Serializable;

/**
 * The "attributes" Salesforce adds to a PermissionSetAssignment record: its type and REST url.
 */
public class PermissionSetAssignmentAttributes implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String url;
}
