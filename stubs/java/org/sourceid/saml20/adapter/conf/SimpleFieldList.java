package org.sourceid.saml20.adapter.conf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's list of configured fields, plus the bytes of uploaded files by field name.
 */
public class SimpleFieldList {

    private final List<Field> fields = new ArrayList<Field>();
    private final Map<String, byte[]> fileFields = new HashMap<String, byte[]>();

    public List<Field> getFields() {
        return fields;
    }

    /** True when there are neither fields nor uploaded files. */
    public boolean isEmpty() {
        return fields.isEmpty() && fileFields.isEmpty();
    }

    public void addField(Field field) {
        fields.add(field);
    }

    /** Stores the content of an uploaded file under its field name. */
    public void addFileField(String name, byte[] bytes) {
        fileFields.put(name, bytes);
    }

    /** The content of the uploaded file, or null when none was uploaded under this name. */
    public byte[] getFileFieldValueAsByteArray(String name) {
        return fileFields.get(name);
    }
}
