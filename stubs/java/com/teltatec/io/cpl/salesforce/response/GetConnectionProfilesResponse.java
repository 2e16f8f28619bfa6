package com.teltatec.io.cpl.salesforce.response;

import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfiles;

/**
 * Replacement for the provisioning library's GetConnectionProfilesResponse.
 */
public class GetConnectionProfilesResponse extends Response {

	private final ConnectionProfiles connectionProfiles;

	public GetConnectionProfilesResponse(ConnectionProfiles connectionProfiles) {
		this.connectionProfiles = connectionProfiles;
	}

	public ConnectionProfiles getConnectionProfiles() {
		return connectionProfiles;
	}
}
