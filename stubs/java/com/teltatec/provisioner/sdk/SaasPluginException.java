package com.teltatec.provisioner.sdk;

import com.teltatec.provisioner.saas.SaasException;

/**
 * Stand-in for the host's plug-in exception: a failure reported by a SaaS plug-in.
 */
public class SaasPluginException extends SaasException {

    private static final long serialVersionUID = 1L;

    public SaasPluginException(String message) {
        super(message);
    }
}
