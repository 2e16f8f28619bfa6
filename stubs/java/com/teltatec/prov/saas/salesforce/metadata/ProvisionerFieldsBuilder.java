package com.teltatec.prov.saas.salesforce.metadata;

import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.List;

/**
 * Replacement for the maker's plug-in framework ProvisionerFieldsBuilder: the host's field list
 * from the user and group attributes.
 */
public interface ProvisionerFieldsBuilder {

	List<SaasPluginFieldInfo> build(Attributes userAttributes, Attributes groupAttributes);
}
