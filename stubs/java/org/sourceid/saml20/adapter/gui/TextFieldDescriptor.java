package org.sourceid.saml20.adapter.gui;

/**
 * Stand-in for the host's text field; an encrypted one holds a secret and is shown hidden.
 */
public class TextFieldDescriptor extends FieldDescriptor {

    private final boolean encrypted;

    public TextFieldDescriptor(String name, String description) {
        this(name, description, false);
    }

    public TextFieldDescriptor(String name, String description, boolean encrypted) {
        super(name, description);
        this.encrypted = encrypted;
    }

    @Override
    public String getType() {
        return encrypted ? "hidden" : "text";
    }
}
