/*
 * Turns user and group attribute metadata into the sorted list of field definitions offered for
 * mapping. build merges both attribute sets with user attributes first, skipping the user 'active'
 * attribute and any group key already taken from users. make converts each attribute, treating a
 * null flag as false and turning picklist values into options.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.BaseAttribute;
import com.teltatec.io.cpl.salesforce.metadata.BooleanAttribute;
import com.teltatec.io.cpl.salesforce.metadata.ReferenceAttribute;
import com.teltatec.io.cpl.salesforce.metadata.StringAttribute;
import com.teltatec.prov.saas.salesforce.metadata.ProvisionerFieldComparator;
import com.teltatec.prov.saas.salesforce.metadata.ProvisionerFieldsBuilder;
import com.teltatec.provisioner.mapping.FieldInfo;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SalesforceProvisionerFieldsBuilder implements ProvisionerFieldsBuilder {

	/**
	 * One comparator instance is kept and reused by every build call.
	 */
	private final Comparator<FieldInfo> comparator = new ProvisionerFieldComparator();
	
	@Override
	public List<SaasPluginFieldInfo> build(Attributes userAttributes, Attributes groupAttributes) {

		List<SaasPluginFieldInfo> listToReturn = new ArrayList<>();
		
        // keys of the user attributes already added
        ArrayList<String> addedKeys = new ArrayList<>();
            		
		for(String attrKey : userAttributes.keySet()) {	
			if(!ReferenceAttribute.ACTIVE.getKey().equals(attrKey)){ //don't add 'active' attribute
				BaseAttribute ba = userAttributes.get(attrKey);
				listToReturn.add(make(ba));
				// Only keys taken from the user set are recorded; 'active' is skipped before this
				// point, so a group attribute with that key is still added.
				addedKeys.add(attrKey);
			}
		}
		for(String attrKey : groupAttributes.keySet()) {
			BaseAttribute ba = groupAttributes.get(attrKey);
			// When both sets hold the same key, the user attribute's definition is kept and the
			// group one is dropped.
			if (!addedKeys.contains(attrKey)) {
				listToReturn.add(make(ba));
			}
		}
		// Sorting after the merge makes the output order independent of the iteration order of
		// either attribute set.
		Collections.sort(listToReturn, comparator);
		return listToReturn;
	}

	private SaasPluginFieldInfo make(BaseAttribute attribute) {
		
		String code = attribute.getKey();
		String label = attribute.getDisplayName();
		
		// required?
		boolean requiredOnCreate = false;
		boolean requiredOnUpdate = false;
		// These getters return Boolean and may return null; null is read as false, because
		// unboxing it directly would throw NullPointerException.
		if(attribute.isRequiredOnCreate()!=null) {
			requiredOnCreate = attribute.isRequiredOnCreate();
		}
		if(attribute.isRequiredOnUpdate()!=null) {
			requiredOnUpdate = attribute.isRequiredOnUpdate();
		}
		// A field is required if either flag is set. For example, create true and update null
		// gives required true.
		boolean required = requiredOnCreate || requiredOnUpdate;
		
		// unique?
		boolean unique = false;
		if(attribute.isUnique()!=null) {
			unique = attribute.isUnique();
		} 
		
		// additional info from subclasses:
		String defaultValue = null;
		ArrayList<FieldInfo.Option> options = null;
		if(attribute instanceof StringAttribute) {
			StringAttribute strAttribute = (StringAttribute)attribute;
			if(strAttribute.getDefaultValue()!=null) {
				defaultValue = strAttribute.getDefaultValue();
			}
			// An empty or null picklist leaves options null, so setOptions is never called for
			// that field.
			if(strAttribute.getPicklistValues()!=null && strAttribute.getPicklistValues().length>0) {
				options = new ArrayList<>();
				
				// for key-value picklists
				boolean tokenize = false;
				// Only the user role, permission sets and profile fields are split into id and
				// label; they are matched by comparing the attribute key to the ResourceFieldKey
				// label.
				if(strAttribute.getKey().equals(ResourceFieldKey.USER_ROLE_ID.getLabel()) || strAttribute.getKey().equals(ResourceFieldKey.PERMISSION_SETS.getLabel()) || strAttribute.getKey().equals(ResourceFieldKey.PROFILE_ID.getLabel())){
					tokenize= true;
				}
				for(String name : strAttribute.getPicklistValues()) {
					FieldInfo.Option option = null;
					
					// The split is at the first '|' only, so "abc|Sales|East" gives id "abc" and
					// label "Sales|East". A value without '|' becomes both id and label.
					if(tokenize && name.contains("|")) {
						int idx = name.indexOf('|');
						String id = name.substring(0, idx);
						String optionLabel = name.substring(idx+1);
						option = new FieldInfo.Option(id, optionLabel);
					}
					else {
						option = new FieldInfo.Option(name, name); // for regular picklists
					}
					options.add(option);
				}
			}
		} 
		else if(attribute instanceof BooleanAttribute) {
			BooleanAttribute boolAttribute = (BooleanAttribute)attribute;
			if(boolAttribute.getDefaultValue()!=null) {
				// The Boolean default becomes the string "true" or "false".
				defaultValue = boolAttribute.getDefaultValue().toString();
			}
		}
		
		
		SaasPluginFieldInfo newField = new SaasPluginFieldInfo(code, label, required, unique);
        // defaultValue stays null when the attribute has no default.
        newField.setDefault(defaultValue);
        // The field is marked multi-valued only when the maximum exceeds one; a null maximum
        // leaves setMultiValue uncalled.
        if(attribute.getMaxNumberOfValues()!=null) {
        	newField.setMultiValue(attribute.getMaxNumberOfValues().intValue() > 1);
        }
        if(options!=null) {
        	newField.setOptions(options);
        }
        return newField;
	}

}
