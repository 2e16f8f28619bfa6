package com.teltatec.templates.connection;

import java.io.Serializable;
import java.util.List;

import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.domain.ConnectionBase;

/**
 * Stand-in for the host's connection template: builds a connection from the fields a user filled in.
 */
public interface ConnectionTemplate extends Serializable {

    List<FieldDescriptor> getFieldDescriptors();

    String getId();

    String getDescription();

    ConnectionBase getConnection(SimpleFieldList fieldList);

    String getNote();

    /** Unmet prerequisites, or null when there are none. */
    List<String> checkPrerequisites();
}
