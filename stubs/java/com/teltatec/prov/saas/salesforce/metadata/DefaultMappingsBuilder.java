package com.teltatec.prov.saas.salesforce.metadata;

import com.teltatec.io.cpl.salesforce.metadata.Attributes;

import java.util.Properties;

/**
 * Replacement for the maker's plug-in framework DefaultMappingsBuilder: the default attribute
 * mappings for a set of user attributes.
 */
public interface DefaultMappingsBuilder {

	Properties build(Attributes attributes);
}
