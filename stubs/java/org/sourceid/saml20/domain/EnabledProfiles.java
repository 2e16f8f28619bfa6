package org.sourceid.saml20.domain;

/**
 * Stand-in for the host's set of SAML profiles enabled on a connection.
 */
public class EnabledProfiles {

    private boolean idpInitiatedSLOEnabled;
    private boolean idpInitiatedSSOEnabled;
    private boolean spInitiatedSLOEnabled;
    private boolean spInitiatedSSOEnabled;

    public boolean isIdpInitiatedSLOEnabled() {
        return idpInitiatedSLOEnabled;
    }

    public void setIdpInitiatedSLOEnabled(boolean enabled) {
        this.idpInitiatedSLOEnabled = enabled;
    }

    public boolean isIdpInitiatedSSOEnabled() {
        return idpInitiatedSSOEnabled;
    }

    public void setIdpInitiatedSSOEnabled(boolean enabled) {
        this.idpInitiatedSSOEnabled = enabled;
    }

    public boolean isSpInitiatedSLOEnabled() {
        return spInitiatedSLOEnabled;
    }

    public void setSpInitiatedSLOEnabled(boolean enabled) {
        this.spInitiatedSLOEnabled = enabled;
    }

    public boolean isSpInitiatedSSOEnabled() {
        return spInitiatedSSOEnabled;
    }

    public void setSpInitiatedSSOEnabled(boolean enabled) {
        this.spInitiatedSSOEnabled = enabled;
    }
}
