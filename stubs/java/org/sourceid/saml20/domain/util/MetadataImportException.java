package org.sourceid.saml20.domain.util;

/**
 * Stand-in for the host's exception for SAML metadata that cannot be imported.
 */
public class MetadataImportException extends Exception {

    private static final long serialVersionUID = 1L;

    public MetadataImportException(String message) {
        super(message);
    }

    public MetadataImportException(String message, Throwable cause) {
        super(message, cause);
    }
}
