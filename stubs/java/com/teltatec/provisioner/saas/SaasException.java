package com.teltatec.provisioner.saas;

/**
 * Stand-in for the host's SaaS provisioning exception: a failure in a provisioning call.
 */
public class SaasException extends Exception {

    private static final long serialVersionUID = 1L;

    public SaasException(String message) {
        super(message);
    }
}
