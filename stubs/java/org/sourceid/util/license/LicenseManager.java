package org.sourceid.util.license;

/**
 * Stand-in for the host's licence check. It always answers false: nothing here can make it true.
 */
public final class LicenseManager {

    private LicenseManager() {
    }

    /** Whether SaaS provisioning is licensed; always false. */
    public static boolean isSaasProvisioningEnabled() {
        return false;
    }
}
