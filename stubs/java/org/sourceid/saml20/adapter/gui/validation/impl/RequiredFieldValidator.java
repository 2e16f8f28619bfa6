package org.sourceid.saml20.adapter.gui.validation.impl;

import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.validation.FieldValidator;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;

/**
 * Stand-in for the host's validator that rejects a missing or empty value.
 */
public class RequiredFieldValidator implements FieldValidator {

    @Override
    public void validate(Field field) throws ValidationException {
        if (field.getValue() == null || field.getValue().isEmpty()) {
            throw new ValidationException("Field '" + field.getName() + "' is required.");
        }
    }
}
