package com.teltatec.prov.saas.salesforce.request.groups;

import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Values;
import com.teltatec.prov.saas.salesforce.metadata.MetadataServiceFactory;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the maker's plug-in framework GroupUserRequestBuilderFactory: the host's enabled
 * flag travels as the active attribute ("true"/"false"), the group name as the group name
 * attribute, and guids as unique ids.
 */
public class GroupUserRequestBuilderFactory implements GroupRequestBuilderFactory {

	private final String activeAttribute;
	private final boolean activeValue;
	private final String groupNameAttribute;

	/**
	 * @param metadataServiceFactory
	 *            the connector's metadata; these conversions need none of it
	 * @param activeValue
	 *            the value of the active attribute that means "enabled" (TRUE: "true")
	 */
	public GroupUserRequestBuilderFactory(MetadataServiceFactory metadataServiceFactory, String activeAttribute,
			Boolean activeValue, String groupNameAttribute) {
		this.activeAttribute = activeAttribute;
		this.activeValue = activeValue.booleanValue();
		this.groupNameAttribute = groupNameAttribute;
	}

	@Override
	public User toUser(SaasUserData saasUserData) {
		ResourceAttributes attributes = new ResourceAttributes();
		for (Map.Entry<String, List<String>> entry : saasUserData.getAttributeMap().entrySet()) {
			Values values = new Values();
			if (entry.getValue() != null) {
				values.addAll(entry.getValue());
			}
			attributes.add(entry.getKey(), values);
		}
		attributes.add(activeAttribute, String.valueOf(saasUserData.isAccountEnabled() == activeValue));
		return new User(attributes, uniqueId(saasUserData.getSaasUserGuid()));
	}

	@Override
	public SaasUserData toSaasUserData(User user) {
		SaasUserData saasUserData = new SaasUserData(user.getResourceUniqueId().getId());
		for (Map.Entry<String, Values> entry : user.getResourceAttributes().entrySet()) {
			saasUserData.getAttributeMap().put(entry.getKey(), new ArrayList<String>(entry.getValue()));
		}
		String active = user.getResourceAttributes().getValueOf(activeAttribute);
		if (active != null) {
			saasUserData.setAccountEnabled(Boolean.parseBoolean(active) == activeValue);
		}
		return saasUserData;
	}

	@Override
	public Group toGroup(SaasGroupData saasGroupData) {
		ResourceAttributes attributes = new ResourceAttributes();
		attributes.add(groupNameAttribute, saasGroupData.getName());
		return new Group(attributes, uniqueId(saasGroupData.getGuid()));
	}

	@Override
	public SaasGroupData toSaasGroupData(Group group) {
		return new SaasGroupData(group.getResourceUniqueId().getId(),
				group.getResourceAttributes().getValueOf(groupNameAttribute));
	}

	/**
	 * A null or empty guid gives no unique id.
	 */
	private static ResourceUniqueId uniqueId(String guid) {
		return guid == null || guid.isEmpty() ? null : new ResourceUniqueId(guid);
	}
}
