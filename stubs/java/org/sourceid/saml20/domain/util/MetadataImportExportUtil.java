package org.sourceid.saml20.domain.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.sourceid.saml20.domain.ConnectionBase;
import org.sourceid.saml20.domain.Endpoint;
import org.sourceid.saml20.domain.SpConnection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Stand-in for the host's SAML 2.0 metadata importer: turns each service provider entity of a
 * metadata document into an SpConnection.
 */
public final class MetadataImportExportUtil {

    private static final String MD = "urn:oasis:names:tc:SAML:2.0:metadata";

    private MetadataImportExportUtil() {
    }

    /**
     * Reads SAML 2.0 metadata; one SpConnection per EntityDescriptor with an SPSSODescriptor
     * (entity id, organization name, assertion consumer services, base URL of an http(s) entity id).
     */
    public static List<ConnectionBase> importMetadata(InputStream in) throws MetadataImportException {
        Document document = parse(in);
        NodeList entities = document.getElementsByTagNameNS(MD, "EntityDescriptor");
        if (entities.getLength() == 0) {
            throw new MetadataImportException("The metadata holds no EntityDescriptor.");
        }
        List<ConnectionBase> connections = new ArrayList<ConnectionBase>();
        for (int i = 0; i < entities.getLength(); i++) {
            Element entity = (Element) entities.item(i);
            List<Element> spDescriptors = children(entity, "SPSSODescriptor");
            if (spDescriptors.isEmpty()) {
                continue;
            }
            String entityId = entity.getAttribute("entityID");
            if (entityId.isEmpty()) {
                throw new MetadataImportException("An EntityDescriptor has no entityID.");
            }
            SpConnection connection = new SpConnection(entityId);
            connection.setBaseUrl(baseUrlOf(entityId));
            for (Element organization : children(entity, "Organization")) {
                List<Element> names = children(organization, "OrganizationName");
                if (!names.isEmpty()) {
                    connection.setOrganization(names.get(0).getTextContent().trim());
                    break;
                }
            }
            for (Element sp : spDescriptors) {
                for (Element acs : children(sp, "AssertionConsumerService")) {
                    connection.getAssertionConsumerServiceEndpoints().add(new Endpoint(
                            attributeOrNull(acs, "Binding"), attributeOrNull(acs, "Location")));
                }
            }
            connections.add(connection);
        }
        return connections;
    }

    private static Document parse(InputStream in) throws MetadataImportException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(in);
        } catch (SAXException e) {
            throw new MetadataImportException("The metadata is not well-formed XML: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new MetadataImportException("The metadata could not be read: " + e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new MetadataImportException("No XML parser is available: " + e.getMessage(), e);
        }
    }

    /** The direct child elements of parent in the metadata namespace with this local name. */
    private static List<Element> children(Element parent, String localName) {
        List<Element> result = new ArrayList<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && MD.equals(node.getNamespaceURI())
                    && localName.equals(node.getLocalName())) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static String attributeOrNull(Element element, String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /** scheme://host[:port] of an http(s) entity id, else null. */
    private static URL baseUrlOf(String entityId) {
        try {
            URI uri = new URI(entityId);
            String scheme = uri.getScheme();
            if (uri.getHost() != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                return new URL(scheme.toLowerCase(Locale.ROOT), uri.getHost(), uri.getPort(), "");
            }
        } catch (URISyntaxException e) {
            return null;
        } catch (MalformedURLException e) {
            return null;
        }
        return null;
    }
}
