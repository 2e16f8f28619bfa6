/*
 * Builds an SP connection from an uploaded SAML 2.0 metadata file, serving as a connection
 * template identified by the provisioner information key. getFieldDescriptors declares one
 * required upload field, and getConnection reads that same field by name and imports it.
 * getConnection then overwrites the imported connection's organization, empty endpoint locations,
 * enabled profiles and incoming bindings with fixed values. A provisioner configuration is
 * attached only when licensing and the global provisioner settings allow it. A metadata import
 * failure is logged and yields null instead of a connection.
 */
package com.teltatec.connection.template.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ProvisionerInformationKey;
import com.teltatec.provisioner.domain.mgmt.ProvisionerConfig;
import com.teltatec.provisioner.domain.mgmt.ProvisionerManager;
import com.teltatec.templates.connection.ConnectionTemplate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.UploadFileFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.impl.RequiredFieldValidator;
import org.sourceid.saml20.domain.ConnectionBase;
import org.sourceid.saml20.domain.EnabledProfiles;
import org.sourceid.saml20.domain.Endpoint;
import org.sourceid.saml20.domain.IndexedEndpoints;
import org.sourceid.saml20.domain.SpConnection;
import org.sourceid.saml20.domain.util.MetadataImportException;
import org.sourceid.saml20.domain.util.MetadataImportExportUtil;
import org.sourceid.util.license.LicenseManager;

/**
 *Creates Salesforce Connection
 */
public class SalesforceTemplate implements ConnectionTemplate
{
    /** Log variable */
    private static Log log = LogFactory.getLog(SalesforceTemplate.class);
    private static final long serialVersionUID = 1L;
    /** Connection Template ID */
    public static final String TEMPLATE_ID = ProvisionerInformationKey.PROVISIONER_INFORMATION.getKey();
    /** Connection Template Description */
    public static final String TEMPLATE_DESCRIPTION = ProvisionerInformationKey.PROVISIONER_INFORMATION.getDisplayName();

    //Field Name and Description Constants
    /** Field name for Metadata File */
    protected static final String FIELD_NAME_METADATA_FILE = "metadataFile";
    /** Field description for Metadata File */
    protected static final String FIELD_DESC_METADATA_FILE = "Metadata File";

    @Override
    public List<FieldDescriptor> getFieldDescriptors()
    {
        List<FieldDescriptor> fieldDescriptors = new ArrayList<FieldDescriptor>();
        FieldDescriptor metadataFileDescriptor = new UploadFileFieldDescriptor(FIELD_NAME_METADATA_FILE, FIELD_DESC_METADATA_FILE);
        // The file is marked required, and getConnection reads the field's bytes without checking
        // whether they are absent.
        metadataFileDescriptor.addValidator(new RequiredFieldValidator());
        fieldDescriptors.add(metadataFileDescriptor);
        return fieldDescriptors;
    }

    @Override
    public String getId()
    {
        return TEMPLATE_ID;
    }

    @Override
    public String getDescription()
    {
        return TEMPLATE_DESCRIPTION;
    }

    @Override
    public ConnectionBase getConnection(SimpleFieldList fieldList)
    {
        SpConnection spConnection = null;
        InputStream metadataInputStream = null;
        try
        {
            byte[] metadataByteArray = fieldList.getFileFieldValueAsByteArray(FIELD_NAME_METADATA_FILE);
            metadataInputStream = new ByteArrayInputStream(metadataByteArray);
            // Only a MetadataImportException from this import is caught below. The metadata must
            // yield at least one connection, and only element 0 is used, cast directly to
            // SpConnection.
            List<ConnectionBase> connections = MetadataImportExportUtil.importMetadata(metadataInputStream);
            spConnection = (SpConnection) connections.get(0);

            // Organization details from the metadata are dropped, so the returned connection
            // carries none.
            spConnection.setOrganization(null);
            
            
            //Fills empty endpoint locations with the Base Url; the Base Url is removed if no endpoint had its own location
            URL baseUrl = spConnection.getBaseUrl();
            if(baseUrl!= null)
            {
                String baseUrlString = baseUrl.toString();
                IndexedEndpoints idxEndpoints = null;
                boolean deleteBaseUrl = true;
                idxEndpoints = spConnection.getAssertionConsumerServiceEndpoints();
                // Example: with two endpoints, one empty and one with its own location, the empty
                // one gets the base URL string and the base URL stays. If both are empty, both get
                // the base URL string and the base URL is then cleared.
                for(Iterator<Endpoint> iter=idxEndpoints.getEndpoints().iterator(); iter.hasNext();)
                {
                    Endpoint ep = iter.next();
                    String epStr = ep.getLocation();
                    // Null and the empty string both count as missing, but a whitespace-only
                    // location is kept as the endpoint's own.
                    if(epStr == null || epStr.equals(""))
                    {
                        ep.setLocation(baseUrlString);
                    }
                    else
                    {
                        deleteBaseUrl = false;
                    }
                }
                if(deleteBaseUrl)
                {
                    spConnection.setBaseUrl(null);
                }
            }
            // A new EnabledProfiles replaces whatever the metadata implied, and only IdP-initiated
            // SSO is left on.
            EnabledProfiles enabledProfiles = new EnabledProfiles();
            enabledProfiles.setIdpInitiatedSLOEnabled(false);
            enabledProfiles.setIdpInitiatedSSOEnabled(true);
            enabledProfiles.setSpInitiatedSLOEnabled(false);
            enabledProfiles.setSpInitiatedSSOEnabled(false);
            spConnection.setEnabledProfiles(enabledProfiles);

            // Only POST and Redirect are accepted as incoming bindings; Artifact and SOAP are
            // switched off whatever the metadata says.
            spConnection.getIncomingBindings().setArtifactBinding(false);
            spConnection.getIncomingBindings().setPostBinding(true);
            spConnection.getIncomingBindings().setRedirectBinding(true);
            spConnection.getIncomingBindings().setSoapBinding(false);

            // Both the license flag and the global GUI setting must be on, and the provisioner
            // configuration is then keyed by the connection's entity ID.
            if ((LicenseManager.isSaasProvisioningEnabled()) && (ProvisionerManager.getProvisionerGlobalSettings().isEnabledInGui()))
            {
                ProvisionerConfig provisionerConfig = new ProvisionerConfig(spConnection.getEntityId());
                spConnection.addConnectionModuleConfiguration(provisionerConfig);
            }
        }
        catch (MetadataImportException metadataException)
        {
            // If the import fails, spConnection is still null here, so the method logs the error
            // and returns null.
            log.error("Unable to load " + this.getId() + " Connection Template", metadataException);
        }
        finally
        {
            // The null check covers a failure before the stream exists, such as reading the file
            // field throwing.
            if (metadataInputStream != null)
            {
                try
                {
                    metadataInputStream.close();
                }
                catch (IOException e)
                {
                    log.error("Unable to load " + this.getId() + " Connection Template", e);
                }
            }
        }
        return spConnection;
    }

    @Override
    public String getNote()
    {
        return "Click Browse below to locate the SAML 2.0 metadata file for " + this.getId();
    }

    @Override
    public List<String> checkPrerequisites()
    {
        // No prerequisite messages are produced; the result is null rather than an empty list.
        return null;
    }
}
