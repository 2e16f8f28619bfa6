package org.sourceid.saml20.adapter.gui;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.validation.FieldValidator;

/**
 * Stand-in for the host's description of one input field on a configuration screen.
 */
public abstract class FieldDescriptor {

    private final String name;
    private final String description;
    private String defaultValue;
    private final List<FieldValidator> validators = new ArrayList<FieldValidator>();

    protected FieldDescriptor(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /** The kind of input, e.g. "checkbox", "upload", "text" or "hidden". */
    public abstract String getType();

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void addValidator(FieldValidator validator) {
        validators.add(validator);
    }

    public List<FieldValidator> getValidators() {
        return validators;
    }
}
