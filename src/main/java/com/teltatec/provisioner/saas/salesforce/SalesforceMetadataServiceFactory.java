/*
 * Stores the three metadata parts given at construction. On each make() call it passes them, with
 * three freshly built Salesforce builders, to a new MetadataService. The same information, profile
 * and attribute metadata objects go to every service it makes.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfile;
import com.teltatec.io.cpl.salesforce.metadata.ProvisionerInformation;
import com.teltatec.prov.saas.salesforce.metadata.MetadataService;
import com.teltatec.prov.saas.salesforce.metadata.MetadataServiceFactory;

/**
 * Makes the plug-in's MetadataService with the Salesforce connection fields, provisioner fields and
 * default mappings builders.
 */
public class SalesforceMetadataServiceFactory implements MetadataServiceFactory {

	private final ProvisionerInformation information;
	private final ConnectionProfile connectionProfile;
	private final AttributeMetadata attributeMetadata;

	public SalesforceMetadataServiceFactory(ProvisionerInformation information, ConnectionProfile connectionProfile,
			AttributeMetadata attributeMetadata) {
		this.information = information;
		this.connectionProfile = connectionProfile;
		this.attributeMetadata = attributeMetadata;
	}

	@Override
	public MetadataService make() {
		// The mappings builder gets the plug-in's logger, fetched when make() runs rather than at
		// construction.
		return new MetadataService(information, connectionProfile, attributeMetadata,
				new SalesforceConnectionFieldsBuilder(), new SalesforceProvisionerFieldsBuilder(),
				new SalesforceDefaultMappingsBuilder(ProvisionerSDKPlugin.getLogger()));
	}
}
