/*
 * Carries one permission set assignment as the two JSON fields PermissionSetId and AssigneeId,
 * which Gson reads and writes.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SerializationConstants;

import com.google.gson.annotations.SerializedName;

public class PermissionSetAssignmentProfile implements SerializationConstants{

    @SerializedName("PermissionSetId")
    private String permissionSetId;

    @SerializedName("AssigneeId")
    private String assigneeId;

    public PermissionSetAssignmentProfile(){
    }

    /**
     * Takes the assignee first and the permission set second, the reverse of the field order, so
     * callers must pass the arguments in that order.
     */
    public PermissionSetAssignmentProfile(String assigneeId, String permissionSetId){
        this.setPermissionSetId(permissionSetId);
        this.setAssigneeId(assigneeId);
    }

    public String getPermissionSetId(){
        return this.permissionSetId;
    }

    public void setPermissionSetId(String permissionSetId){
        this.permissionSetId = permissionSetId;
    }

    public String getAssigneeId(){
        return this.assigneeId;
    }

    public void setAssigneeId(String assigneeId){
        this.assigneeId = assigneeId;
    }
}
