package com.teltatec.provisioner.sdk;

import com.teltatec.provisioner.saas.SaasException;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Properties;

import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

/**
 * Stand-in for the host's base class of SaaS plug-ins that provision users and groups.
 */
public abstract class AbstractSaasPluginWithGroups implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The connection fields the host configured for this plug-in; never null. */
    protected SimpleFieldList _parameters = new SimpleFieldList();

    /** Hands the plug-in its configured connection fields (null means none). */
    public void setParameters(SimpleFieldList parameters) {
        _parameters = parameters == null ? new SimpleFieldList() : parameters;
    }

    public void startSession() throws SaasException {
    }

    public void stopSession() throws SaasException {
    }

    public abstract String getId();

    public abstract String getDescription();

    public abstract String getSaasUserIdFieldName();

    public abstract String getSaasUsernameFieldCode();

    public abstract int getDefaultMaxThreads();

    public abstract boolean isConfiguredForGroups();

    public abstract boolean isUsingDnAsGroupName();

    public abstract List<FieldDescriptor> getConnectionParameterDescriptors();

    public abstract List<SaasPluginFieldInfo> getFieldInfo() throws SaasPluginException;

    public abstract Properties loadDefaultMappings() throws IOException;

    public abstract void initSaasConnection(List<Field> fieldList) throws SaasPluginException;

    public abstract void checkSaasConnection() throws SaasPluginException;

    public abstract void closeSaasConnection() throws SaasPluginException;

    public abstract SaasUserData getUser(String saasUserGuid, String saasUsername) throws SaasPluginException;

    public abstract String createUser(SaasUserData saasUserData) throws SaasPluginException;

    public abstract String updateUser(SaasUserData oldSaasUserData, SaasUserData saasUserData) throws SaasPluginException;

    public abstract boolean doesGroupExist(SaasGroupData saasGroup) throws SaasPluginException;

    public abstract String createGroup(SaasGroupData saasGroup) throws SaasPluginException;

    public abstract String updateGroup(SaasGroupData saasGroup, boolean mergeMembership) throws SaasPluginException;

    public abstract void deleteGroup(SaasGroupData saasGroup) throws SaasPluginException;
}
