package com.teltatec.prov.saas.salesforce.metadata;

/**
 * Replacement for the maker's plug-in framework MetadataServiceFactory: makes the plug-in's
 * MetadataService.
 */
public interface MetadataServiceFactory {

	MetadataService make();
}
