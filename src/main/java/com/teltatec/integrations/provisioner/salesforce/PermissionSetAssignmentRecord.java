/*
 * Models one assignment of a permission set to a user, shaped for Gson. The Id, PermissionSetId
 * and AssigneeId fields map to capitalized JSON names, while attributes keeps its own field name.
 * The constructor sets only the two linking ids; the record id and attributes stay null until set
 * or deserialized.
 */
package com.teltatec.integrations.provisioner.salesforce;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PermissionSetAssignmentRecord implements Serializable{

	/**
	 * Class to model user manual assignment of permission set
	 */
	
	private static final long serialVersionUID = 8013217503933494748L;

	@SerializedName("Id")
	private String id;
    
    @SerializedName("PermissionSetId") 
    private String permissionSetId;
    
    @SerializedName("AssigneeId") 
    private String assigneeId;
    
    private PermissionSetAssignmentAttributes attributes;
    
    /**
     * Takes the assignee id first and the permission set id second; swapping the two arguments
     * silently links the wrong records.
     */
    public PermissionSetAssignmentRecord(String assigneeId, String permissionSetId){
    	setAssigneeId(assigneeId);
    	setPermissionSetId(permissionSetId);
    }
    
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public PermissionSetAssignmentAttributes getAttributes() {
		return attributes;
	}

	public void setAttributes(PermissionSetAssignmentAttributes attributes) {
		this.attributes = attributes;
	}

	public String getPermissionSetId() {
		return permissionSetId;
	}

	public void setPermissionSetId(String permissionSetId) {
		this.permissionSetId = permissionSetId;
	}

	public String getAssigneeId() {
		return assigneeId;
	}

	public void setAssigneeId(String assigneeId) {
		this.assigneeId = assigneeId;
	}
}
