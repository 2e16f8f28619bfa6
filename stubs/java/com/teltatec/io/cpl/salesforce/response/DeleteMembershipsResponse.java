package com.teltatec.io.cpl.salesforce.response;

/**
 * Replacement for the provisioning library's DeleteMembershipsResponse.
 */
public class DeleteMembershipsResponse extends MembershipsResponse {
}
