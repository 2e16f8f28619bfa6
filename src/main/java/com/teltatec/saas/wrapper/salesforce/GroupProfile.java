/*
 * Represents a group record that Gson reads from or writes to JSON, and converts it to and from
 * the ResourceAttributes-based Group model. Both directions use the GROUP_ID and GROUP_NAME labels
 * as shared keys, so a profile built from a Group's attributes yields the same id and name again.
 */
package com.teltatec.saas.wrapper.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.saas.definition.salesforce.SaasGroup;
import com.teltatec.saas.wrapper.salesforce.http_service.serialization.SerializationConstants;

import com.google.gson.annotations.SerializedName;

public class GroupProfile implements SaasGroup, SerializationConstants {

    @SerializedName("Name")
    private String name;

    /**
     * When reading, Gson accepts the key Id, id or ID; when writing, it always uses Id.
     */
    @SerializedName(value = "Id", alternate = {"id", "ID"})
    private String id;

    public GroupProfile() {
    }

    /**
     * Instantiates a new Group
     * @param resourceAttributes list of attributes for a group
     */
    public GroupProfile(ResourceAttributes resourceAttributes) {
        this.id = resourceAttributes.getValueOf(ResourceFieldKey.GROUP_ID.getLabel());
        this.name = resourceAttributes.getValueOf(ResourceFieldKey.GROUP_NAME.getLabel());
    }

    @Override
    public Group getCplGroup() {
        ResourceAttributes attributes = new ResourceAttributes();
        attributes.add(ResourceFieldKey.GROUP_ID.getLabel(), getId());
        attributes.add(ResourceFieldKey.GROUP_NAME.getLabel(), getName());
        // The id fills both the GROUP_ID attribute and the Group's unique id.
        return new Group(attributes, new ResourceUniqueId(getId()));
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
