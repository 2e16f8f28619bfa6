package com.teltatec.io.cpl.salesforce.response;

import com.teltatec.io.cpl.salesforce.metadata.ProvisionerInformation;

/**
 * Replacement for the provisioning library's GetInfoResponse.
 */
public class GetInfoResponse extends Response {

	private final ProvisionerInformation information;

	public GetInfoResponse(ProvisionerInformation information) {
		this.information = information;
	}

	public ProvisionerInformation getInformation() {
		return information;
	}
}
