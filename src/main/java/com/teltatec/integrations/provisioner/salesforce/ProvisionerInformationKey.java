/*
 * Holds the fixed description of the Salesforce connector: its key, display name, version, image
 * location and three capability flags. There is one constant, whose values are set once by the
 * constructor. Each boolean flag has both an is- and a get-style accessor returning the same
 * field, so callers using either naming convention read the same value. Setters change the single
 * shared constant for all callers.
 */
package com.teltatec.integrations.provisioner.salesforce;

public enum ProvisionerInformationKey {
	/**
	 * Marked as an identity provider, with neither a base URL nor connection information required.
	 */
	PROVISIONER_INFORMATION(
            "Salesforce",
            "Salesforce Connector",
            "6.0",
            "http://res.cloudinary.com/example-vendor/image/upload/c_scale,w_1000/v1472216762/salesforce.png",
            true,
            false,
            false
    );

	private String key;
    private String displayName;
    private String version;
    private String imageUrl;
    /**
     * These three flags each back an is- and a get- accessor that always return the same value.
     */
    private boolean identityProvider;
    private boolean baseURLRequired;
    private boolean connectionInformationRequired;
    
    /**
     * Argument order matches the field order: three strings, then the image location, then the
     * three flags.
     */
    private ProvisionerInformationKey(final String key, final String displayName, final String version,
            final String imageUrl, final boolean identityProvider, final boolean baseURLRequired, final boolean connectionInformationRequired) {
        this.key = key;
        this.displayName = displayName;
        this.version = version;
        this.imageUrl = imageUrl;
        this.identityProvider = identityProvider;
        this.baseURLRequired = baseURLRequired;
        this.connectionInformationRequired = connectionInformationRequired;
    }

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isIdentityProvider() {
		return identityProvider;
	}

	/**
	 * Same value as isIdentityProvider, for callers that look up get-style accessors.
	 */
	public boolean getIdentityProvider() {
		return identityProvider;
	}
	
	public void setIdentityProvider(boolean identityProvider) {
		this.identityProvider = identityProvider;
	}

	public boolean isBaseURLRequired() {
		return baseURLRequired;
	}

	/**
	 * Same value as isBaseURLRequired.
	 */
	public boolean getBaseURLRequired() {
		return baseURLRequired;
	}
	
	public void setBaseURLRequired(boolean baseURLRequired) {
		this.baseURLRequired = baseURLRequired;
	}

	public boolean isConnectionInformationRequired() {
		return connectionInformationRequired;
	}

	/**
	 * Same value as isConnectionInformationRequired.
	 */
	public boolean getConnectionInformationRequired() {
		return connectionInformationRequired;
	}
	
	public void setConnectionInformationRequired(boolean connectionInformationRequired) {
		this.connectionInformationRequired = connectionInformationRequired;
	}
	
}
