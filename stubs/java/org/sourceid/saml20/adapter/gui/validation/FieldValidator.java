package org.sourceid.saml20.adapter.gui.validation;

import org.sourceid.saml20.adapter.conf.Field;

/**
 * Stand-in for the host's check of one field's value.
 */
public interface FieldValidator {

    void validate(Field field) throws ValidationException;
}
