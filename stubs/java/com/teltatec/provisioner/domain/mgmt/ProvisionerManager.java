package com.teltatec.provisioner.domain.mgmt;

/**
 * Stand-in for the host's provisioning manager: only its global settings.
 */
public final class ProvisionerManager {

    private static final ProvisionerGlobalSettings GLOBAL_SETTINGS = new ProvisionerGlobalSettings();

    private ProvisionerManager() {
    }

    public static ProvisionerGlobalSettings getProvisionerGlobalSettings() {
        return GLOBAL_SETTINGS;
    }

    /** The host's global provisioning settings. */
    public static class ProvisionerGlobalSettings {

        private boolean enabledInGui = true;

        public boolean isEnabledInGui() {
            return enabledInGui;
        }
    }
}
