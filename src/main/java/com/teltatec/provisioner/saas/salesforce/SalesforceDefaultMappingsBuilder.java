/*
 * Takes the generic default attribute mappings and drops the entries for four picklist fields:
 * language locale, email encoding, locale and time zone. Those fields then get no default mapping.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.prov.saas.salesforce.metadata.DefaultMappingsBuilder;
import com.teltatec.prov.saas.salesforce.metadata.GenericDefaultMappingsBuilder;

import java.util.Properties;

import org.apache.log4j.Logger;

public class SalesforceDefaultMappingsBuilder extends GenericDefaultMappingsBuilder implements DefaultMappingsBuilder {

	public SalesforceDefaultMappingsBuilder(Logger logger) {
		super(logger);
	}

	/**
	 * Mapping keys are formed as this prefix plus the field label, and the removals below build
	 * their keys the same way.
	 */
	private static final String SAAS_PREFIX = "saas.";
	private static final String AD_PREFIX = "directory.activedirectory.";	
	
	@Override
	public Properties build(Attributes attributes) {
		Properties properties =  super.build(attributes);

		// remove default mappings for picklists
		properties.remove(SAAS_PREFIX + ResourceFieldKey.LANGUAGE_LOCALE_KEY.getLabel());
		// Properties.remove on a key that is not present does nothing, so a missing mapping is not
		// an error.
		properties.remove(SAAS_PREFIX + ResourceFieldKey.EMAIL_ENCODING_KEY.getLabel());
		properties.remove(SAAS_PREFIX + ResourceFieldKey.LOCALE_SID_KEY.getLabel());
		properties.remove(SAAS_PREFIX + ResourceFieldKey.TIMEZONE_SID_KEY.getLabel());
		
		return properties;
	}

}
