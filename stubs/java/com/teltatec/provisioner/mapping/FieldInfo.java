package com.teltatec.provisioner.mapping;

import java.util.List;

/**
 * Stand-in for the host's description of one mappable attribute of a target system.
 */
public class FieldInfo {

    protected final String code;
    protected final String label;
    protected final boolean required;
    protected final boolean unique;
    protected String defaultValue;
    protected boolean multiValue;
    protected List<Option> options;

    public FieldInfo(String code, String label, boolean required, boolean unique) {
        this.code = code;
        this.label = label;
        this.required = required;
        this.unique = unique;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isUnique() {
        return unique;
    }

    public String getDefault() {
        return defaultValue;
    }

    public boolean isMultiValue() {
        return multiValue;
    }

    /** The allowed values, or null when the field is free text. */
    public List<Option> getOptions() {
        return options;
    }

    /** One allowed value of a field: an id and its label. */
    public static class Option {

        private final String id;
        private final String label;

        public Option(String id, String label) {
            this.id = id;
            this.label = label;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
