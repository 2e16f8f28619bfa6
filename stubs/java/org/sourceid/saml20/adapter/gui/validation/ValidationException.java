package org.sourceid.saml20.adapter.gui.validation;

/**
 * Stand-in for the host's exception for a field value that fails validation.
 */
public class ValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ValidationException(String message) {
        super(message);
    }
}
