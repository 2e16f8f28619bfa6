package com.teltatec.prov.saas.salesforce.metadata;

import com.teltatec.provisioner.mapping.FieldInfo;

import java.util.Comparator;

/**
 * Replacement for the maker's plug-in framework ProvisionerFieldComparator: orders fields by
 * label, ignoring case.
 */
public class ProvisionerFieldComparator implements Comparator<FieldInfo> {

	@Override
	public int compare(FieldInfo first, FieldInfo second) {
		return String.CASE_INSENSITIVE_ORDER.compare(first.getLabel(), second.getLabel());
	}
}
