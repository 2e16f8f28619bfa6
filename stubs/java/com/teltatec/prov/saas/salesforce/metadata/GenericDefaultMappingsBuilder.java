package com.teltatec.prov.saas.salesforce.metadata;

import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce.metadata.BooleanAttribute;
import com.teltatec.io.cpl.salesforce.metadata.StringAttribute;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Replacement for the maker's plug-in framework GenericDefaultMappingsBuilder: maps "saas." plus
 * the attribute key to the attribute's default value, for every attribute that has one.
 */
public class GenericDefaultMappingsBuilder implements DefaultMappingsBuilder {

	private static final String PREFIX = "saas.";

	private final Logger logger;

	public GenericDefaultMappingsBuilder(Logger logger) {
		this.logger = logger;
	}

	@Override
	public Properties build(Attributes attributes) {
		Properties properties = new Properties();
		for (BaseAttribute attribute : attributes.values()) {
			String defaultValue = null;
			if (attribute instanceof StringAttribute) {
				defaultValue = ((StringAttribute) attribute).getDefaultValue();
			} else if (attribute instanceof BooleanAttribute && ((BooleanAttribute) attribute).getDefaultValue() != null) {
				defaultValue = ((BooleanAttribute) attribute).getDefaultValue().toString();
			}
			if (defaultValue != null) {
				properties.setProperty(PREFIX + attribute.getKey(), defaultValue);
				logger.debug("Default mapping " + PREFIX + attribute.getKey() + " = " + defaultValue);
			}
		}
		return properties;
	}
}
