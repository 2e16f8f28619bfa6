package org.sourceid.saml20.domain;

/**
 * Stand-in for the host's connection to a service provider.
 */
public class SpConnection extends ConnectionBase {

    private final IndexedEndpoints assertionConsumerServiceEndpoints = new IndexedEndpoints();
    private final IncomingBindings incomingBindings = new IncomingBindings();
    private EnabledProfiles enabledProfiles = new EnabledProfiles();

    public SpConnection(String entityId) {
        super(entityId);
    }

    public IndexedEndpoints getAssertionConsumerServiceEndpoints() {
        return assertionConsumerServiceEndpoints;
    }

    public IncomingBindings getIncomingBindings() {
        return incomingBindings;
    }

    public EnabledProfiles getEnabledProfiles() {
        return enabledProfiles;
    }

    public void setEnabledProfiles(EnabledProfiles enabledProfiles) {
        this.enabledProfiles = enabledProfiles;
    }
}
