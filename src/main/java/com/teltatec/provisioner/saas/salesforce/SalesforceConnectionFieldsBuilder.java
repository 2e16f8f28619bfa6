/*
 * Takes the connection field descriptors from the parent builder and replaces three of them: the
 * create-new-users, update-new-users and freeze-user flags. They are replaced with checkbox
 * descriptors that carry fixed defaults. Removal runs before addition, so each of these keys
 * appears once, at the end of the list.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ConnectionFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionAttributes;
import com.teltatec.prov.saas.salesforce.metadata.CPLv3ConnectionFieldsBuilder;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.CheckBoxFieldDescriptor;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

public class SalesforceConnectionFieldsBuilder extends CPLv3ConnectionFieldsBuilder {

	@Override
    public List<FieldDescriptor> build(ConnectionAttributes connectionAttributes) {
    	// The list from the parent is changed in place and then returned, so it has to be mutable.
    	List<FieldDescriptor> descriptors = super.build(connectionAttributes);
    	
    	// remove the checkbox fields created by the parent builder
    	List<FieldDescriptor> toRemove = new ArrayList<>();
    	// Matches are collected here and removed after the loop, because removing from the list
    	// inside a for-each loop would throw ConcurrentModificationException.
    	for (FieldDescriptor field : descriptors) {
    		if (field.getName().equals(ConnectionFieldKey.FREEZE_USER_FLAG.getKey())) {
    			toRemove.add(field);
    		}
    		else if (field.getName().equals(ConnectionFieldKey.UPDATE_NEW_USERS.getKey())) {
    			toRemove.add(field);
    		}
    		else if (field.getName().equals(ConnectionFieldKey.CREATE_NEW_USERS.getKey())) {
    			toRemove.add(field);
    		}
    	}
    	descriptors.removeAll(toRemove);
        
        // Add checkbox fields
        descriptors.add(addCheckbox(ConnectionFieldKey.CREATE_NEW_USERS, true));
        descriptors.add(addCheckbox(ConnectionFieldKey.UPDATE_NEW_USERS, true));
        // Create and update default to true and freeze defaults to false; the three are appended
        // in this order after all remaining parent fields.
        descriptors.add(addCheckbox(ConnectionFieldKey.FREEZE_USER_FLAG, false));
        
        return descriptors;
    }

	
	/**
	 * Only builds the descriptor; the caller adds it to the list. The Boolean default is stored as
	 * its string form, so true becomes "true".
	 */
	private FieldDescriptor addCheckbox(ConnectionFieldKey fieldKey, Boolean defaultValue){
		FieldDescriptor field = new CheckBoxFieldDescriptor(fieldKey.getKey(), fieldKey.getDesc());
        field.setDefaultValue(defaultValue.toString());
        return field;
	}
}
