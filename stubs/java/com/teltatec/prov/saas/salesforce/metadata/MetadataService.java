package com.teltatec.prov.saas.salesforce.metadata;

import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfile;
import com.teltatec.io.cpl.salesforce.metadata.ProvisionerInformation;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.List;
import java.util.Properties;

import org.sourceid.saml20.adapter.gui.FieldDescriptor;

/**
 * Replacement for the maker's plug-in framework MetadataService: what the plug-in tells the host
 * about the connector, built from the connector's information, connection profile and attribute
 * metadata.
 */
public class MetadataService {

	private final ProvisionerInformation information;
	private final ConnectionProfile connectionProfile;
	private final AttributeMetadata attributeMetadata;
	private final CPLv3ConnectionFieldsBuilder connectionFieldsBuilder;
	private final ProvisionerFieldsBuilder provisionerFieldsBuilder;
	private final DefaultMappingsBuilder defaultMappingsBuilder;

	public MetadataService(ProvisionerInformation information, ConnectionProfile connectionProfile,
			AttributeMetadata attributeMetadata, CPLv3ConnectionFieldsBuilder connectionFieldsBuilder,
			ProvisionerFieldsBuilder provisionerFieldsBuilder, DefaultMappingsBuilder defaultMappingsBuilder) {
		this.information = information;
		this.connectionProfile = connectionProfile;
		this.attributeMetadata = attributeMetadata;
		this.connectionFieldsBuilder = connectionFieldsBuilder;
		this.provisionerFieldsBuilder = provisionerFieldsBuilder;
		this.defaultMappingsBuilder = defaultMappingsBuilder;
	}

	public String getName() {
		return information.getName();
	}

	public String getDescription() {
		return information.getDescription();
	}

	public List<FieldDescriptor> getConnectionDescriptors() {
		return connectionFieldsBuilder.build(connectionProfile.getConnectionAttributes());
	}

	public List<SaasPluginFieldInfo> getAttributeDescriptors() {
		return provisionerFieldsBuilder.build(attributeMetadata.getUserAttributes(), attributeMetadata.getGroupAttributes());
	}

	public Properties getDefaultMappings() {
		return defaultMappingsBuilder.build(attributeMetadata.getUserAttributes());
	}

	public boolean supportsDelete() {
		return attributeMetadata.getCapabilities() != null && attributeMetadata.getCapabilities().isDeleteUser();
	}

	public boolean supportsDisable() {
		return attributeMetadata.getEnhancements() != null && attributeMetadata.getEnhancements().isDisableUser();
	}
}
