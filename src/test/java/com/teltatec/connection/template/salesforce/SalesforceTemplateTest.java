/*
 * Feeds hand-built SAML SP metadata into SalesforceTemplate and checks the SpConnection it
 * returns. METADATA wraps any number of endpoint elements built from ACS. The connection helper
 * passes the result as the metadataFile upload, so each test varies only the
 * AssertionConsumerService list.
 */
package com.teltatec.connection.template.salesforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.domain.Endpoint;
import org.sourceid.saml20.domain.SpConnection;

/**
 * The SAML connection template: uploaded SP metadata becomes an SP connection.
 */
public class SalesforceTemplateTest {

	/**
	 * %s takes the endpoint elements. The Organization element is present so the tests can check
	 * that it is not taken over.
	 */
	private static final String METADATA = "<md:EntityDescriptor xmlns:md=\"urn:oasis:names:tc:SAML:2.0:metadata\""
			+ " entityID=\"https://acme.my.salesforce.com/sso\"><md:SPSSODescriptor"
			+ " protocolSupportEnumeration=\"urn:oasis:names:tc:SAML:2.0:protocol\">%s</md:SPSSODescriptor>"
			+ "<md:Organization><md:OrganizationName>Acme</md:OrganizationName></md:Organization></md:EntityDescriptor>";
	/**
	 * %d is the endpoint index and %s its Location. An empty Location exercises the fallback to
	 * the entity id.
	 */
	private static final String ACS = "<md:AssertionConsumerService index=\"%d\" Location=\"%s\""
			+ " Binding=\"urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST\"/>";

	@Test
	public void makesAnIdpInitiatedConnectionWithoutProvisioningWhileUnlicensed() throws Exception {
		// An empty Location becomes the entity id's scheme and host with its path dropped, while
		// the base URL stays unset.
		SpConnection connection = connection(String.format(ACS, 0, ""));
		assertEquals("https://acme.my.salesforce.com/sso", connection.getEntityId());
		assertEquals("https://acme.my.salesforce.com", connection.getAssertionConsumerServiceEndpoints().getEndpoints().get(0).getLocation());
		assertNull("no endpoint had its own location", connection.getBaseUrl());
		// The metadata's organization name is not carried into the connection.
		assertNull(connection.getOrganization());
		assertTrue(connection.getEnabledProfiles().isIdpInitiatedSSOEnabled());
		assertFalse(connection.getEnabledProfiles().isSpInitiatedSSOEnabled());
		assertFalse(connection.getEnabledProfiles().isIdpInitiatedSLOEnabled());
		assertTrue(connection.getIncomingBindings().isPostBinding());
		assertTrue(connection.getIncomingBindings().isRedirectBinding());
		assertFalse(connection.getIncomingBindings().isArtifactBinding());
		// There are no connection module configurations, so no provisioning is attached to the new
		// connection.
		assertTrue(connection.getConnectionModuleConfigurations().isEmpty());
	}

	@Test
	public void keepsTheBaseUrlWhenAnEndpointHasItsOwnLocation() throws Exception {
		// With a second endpoint carrying its own Location, the empty one still falls back, and
		// the entity id's scheme and host also become the base URL.
		SpConnection connection = connection(String.format(ACS, 0, "") + String.format(ACS, 1, "https://acme.my.salesforce.com/acs"));
		List<Endpoint> endpoints = connection.getAssertionConsumerServiceEndpoints().getEndpoints();
		assertEquals("https://acme.my.salesforce.com", endpoints.get(0).getLocation());
		assertEquals("https://acme.my.salesforce.com/acs", endpoints.get(1).getLocation());
		assertEquals("https://acme.my.salesforce.com", connection.getBaseUrl().toString());
	}

	@Test
	public void refusesMissingOrBrokenMetadata() throws Exception {
		SalesforceTemplate template = new SalesforceTemplate();
		// The metadata field has exactly one validator.
		assertEquals(1, template.getFieldDescriptors().get(0).getValidators().size());
		SimpleFieldList fields = new SimpleFieldList();
		// Truncated XML makes getConnection return null rather than throw.
		fields.addFileField("metadataFile", "<md:EntityDescriptor".getBytes(StandardCharsets.UTF_8));
		assertNull(template.getConnection(fields));
	}

	private static SpConnection connection(String endpoints) {
		SimpleFieldList fields = new SimpleFieldList();
		// The field name must be metadataFile, and the text goes in as UTF-8 bytes.
		fields.addFileField("metadataFile", String.format(METADATA, endpoints).getBytes(StandardCharsets.UTF_8));
		return (SpConnection) new SalesforceTemplate().getConnection(fields);
	}
}
