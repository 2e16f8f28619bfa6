package org.sourceid.saml20.adapter.gui;

/**
 * Stand-in for the host's file upload field.
 */
public class UploadFileFieldDescriptor extends FieldDescriptor {

    public UploadFileFieldDescriptor(String name, String description) {
        super(name, description);
    }

    @Override
    public String getType() {
        return "upload";
    }
}
