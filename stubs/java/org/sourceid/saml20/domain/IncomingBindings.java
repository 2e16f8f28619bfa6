package org.sourceid.saml20.domain;

/**
 * Stand-in for the host's set of SAML bindings a connection accepts for incoming messages.
 */
public class IncomingBindings {

    private boolean artifactBinding;
    private boolean postBinding;
    private boolean redirectBinding;
    private boolean soapBinding;

    public boolean isArtifactBinding() {
        return artifactBinding;
    }

    public void setArtifactBinding(boolean enabled) {
        this.artifactBinding = enabled;
    }

    public boolean isPostBinding() {
        return postBinding;
    }

    public void setPostBinding(boolean enabled) {
        this.postBinding = enabled;
    }

    public boolean isRedirectBinding() {
        return redirectBinding;
    }

    public void setRedirectBinding(boolean enabled) {
        this.redirectBinding = enabled;
    }

    public boolean isSoapBinding() {
        return soapBinding;
    }

    public void setSoapBinding(boolean enabled) {
        this.soapBinding = enabled;
    }
}
