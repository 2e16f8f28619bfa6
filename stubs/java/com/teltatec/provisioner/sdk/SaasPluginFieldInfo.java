package com.teltatec.provisioner.sdk;

import com.teltatec.provisioner.mapping.FieldInfo;

import java.util.List;

/**
 * Stand-in for the host's field description that a SaaS plug-in returns for its attributes.
 */
public class SaasPluginFieldInfo extends FieldInfo {

    public SaasPluginFieldInfo(String code, String label, boolean required, boolean unique) {
        super(code, label, required, unique);
    }

    public void setDefault(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setMultiValue(boolean multiValue) {
        this.multiValue = multiValue;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
