package com.teltatec.io.cpl.salesforce.response;

/**
 * Replacement for the provisioning library's CreateMembershipsResponse.
 */
public class CreateMembershipsResponse extends MembershipsResponse {
}
