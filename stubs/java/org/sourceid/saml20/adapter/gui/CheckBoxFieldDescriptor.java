package org.sourceid.saml20.adapter.gui;

/**
 * Stand-in for the host's check box field; its value is "true" or "false".
 */
public class CheckBoxFieldDescriptor extends FieldDescriptor {

    public CheckBoxFieldDescriptor(String name, String description) {
        super(name, description);
    }

    @Override
    public String getType() {
        return "checkbox";
    }
}
