package com.teltatec.prov.saas.salesforce.metadata;

import com.teltatec.io.cpl.salesforce.metadata.ConnectionAttribute;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionAttributes;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.CheckBoxFieldDescriptor;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.impl.RequiredFieldValidator;

/**
 * Replacement for the maker's plug-in framework CPLv3ConnectionFieldsBuilder: one host field
 * descriptor per connection attribute.
 */
public class CPLv3ConnectionFieldsBuilder {

	/**
	 * A check box for a boolean attribute, else a text field (hidden when sensitive); required
	 * attributes get a RequiredFieldValidator. The returned list may be changed by the caller.
	 */
	public List<FieldDescriptor> build(ConnectionAttributes connectionAttributes) {
		List<FieldDescriptor> descriptors = new ArrayList<>();
		for (ConnectionAttribute attribute : connectionAttributes) {
			String description = attribute.getDescription() != null ? attribute.getDescription() : attribute.getDisplayLabel();
			FieldDescriptor descriptor;
			if (Boolean.TRUE.equals(attribute.getTypeBoolean())) {
				descriptor = new CheckBoxFieldDescriptor(attribute.getKey(), description);
			} else {
				descriptor = new TextFieldDescriptor(attribute.getKey(), description, attribute.isSensitive());
			}
			if (attribute.isRequired()) {
				descriptor.addValidator(new RequiredFieldValidator());
			}
			descriptors.add(descriptor);
		}
		return descriptors;
	}
}
