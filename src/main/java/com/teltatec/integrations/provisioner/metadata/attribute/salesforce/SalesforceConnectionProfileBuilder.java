/*
 * Describes how a provisioning connector connects by building a set of connection profiles that
 * holds a single OAuth2 profile. The profile's name, description, documentation URL and spec URL
 * come from the OAUTH entry of SaasConnectionProfile. Each connection attribute is derived from a
 * ConnectionFieldKey entry, which supplies its key, description, label and its required and
 * sensitive flags. Three of the eight attributes, the create, update and freeze flags, are
 * additionally typed as booleans.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.integrations.provisioner.metadata.salesforce.SaasConnectionProfile;
import com.teltatec.integrations.provisioner.salesforce.ConnectionFieldKey;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionAttribute;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionAttributes;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfile;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfiles;

public class SalesforceConnectionProfileBuilder implements ConnectionProfilesBuilder
{

    @Override
    public ConnectionProfiles build()
    {
        // Each call builds a new profile and a new container, so separate calls never share a
        // ConnectionProfiles instance.
        ConnectionProfile oauthProfile = buildOAuth2Profile();
        ConnectionProfiles connectionProfiles = new ConnectionProfiles();
        connectionProfiles.add(oauthProfile);

        return connectionProfiles;
    }

    /**
     * Builds the connection Profile required to create a Salesforce Connector through
     * OAuth2 Authentication.
     *
     * @return the OAuth2 connection profile
     */
    private ConnectionProfile buildOAuth2Profile()
    {
        ConnectionProfile oauth2Profile = new ConnectionProfile();
        oauth2Profile.setName(SaasConnectionProfile.OAUTH.getName());
        oauth2Profile.setDescription(SaasConnectionProfile.OAUTH.getDesc());
        oauth2Profile.setDocumentationUrl(SaasConnectionProfile.OAUTH.getDocUrl());
        oauth2Profile.setSpecUrl(SaasConnectionProfile.OAUTH.getSpecUrl());

        //Attributes
        ConnectionAttributes oauth2Attributes = new ConnectionAttributes();

        oauth2Attributes.add(createConnectionAttribute(ConnectionFieldKey.OAUTH_ACCESS_TOKEN));
        oauth2Attributes.add(createConnectionAttribute(ConnectionFieldKey.OAUTH_REFRESH_TOKEN));
        oauth2Attributes.add(createConnectionAttribute(ConnectionFieldKey.CLIENT_ID));
        oauth2Attributes.add(createConnectionAttribute(ConnectionFieldKey.CLIENT_SECRET));
        // Create, update and freeze are the only attributes flagged as boolean; the tokens, client
        // credentials and subdomain keep whatever type the attribute has by default.
        ConnectionAttribute createUser = createConnectionAttribute(ConnectionFieldKey.CREATE_NEW_USERS);
        createUser.setTypeBoolean(Boolean.TRUE);
        oauth2Attributes.add(createUser);
        ConnectionAttribute updateUser = createConnectionAttribute(ConnectionFieldKey.UPDATE_NEW_USERS);
        updateUser.setTypeBoolean(Boolean.TRUE);
        oauth2Attributes.add(updateUser);
        ConnectionAttribute freezeUserFlag = createConnectionAttribute(ConnectionFieldKey.FREEZE_USER_FLAG);
        freezeUserFlag.setTypeBoolean(Boolean.TRUE);
        oauth2Attributes.add(freezeUserFlag);
        ConnectionAttribute subdomain = createConnectionAttribute(ConnectionFieldKey.SUBDOMAIN);
        oauth2Attributes.add(subdomain);

        oauth2Profile.setConnectionAttributes(oauth2Attributes);

        return oauth2Profile;
    }

    /**
     * Create a connection field based on its key
     *
     * @param connectionField the enum value for the connection field
     *
     * @return the newly created connection attribute
     */
    private ConnectionAttribute createConnectionAttribute(ConnectionFieldKey connectionField)
    {
        ConnectionAttribute attribute = new ConnectionAttribute();

        // Every value here comes straight from the enum entry, and nothing sets the attribute's
        // type, which buildOAuth2Profile adds afterwards where needed.
        attribute.setKey(connectionField.getKey());
        attribute.setDescription(connectionField.getDesc());
        attribute.setDisplayLabel(connectionField.getDisplay());
        attribute.setRequired(connectionField.isRequired());
        attribute.setSensitive(connectionField.isSensitive());

        return attribute;
    }
}
