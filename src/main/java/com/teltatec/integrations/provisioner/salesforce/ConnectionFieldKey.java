/*
 * Describes each connection setting the Salesforce provisioner uses, pairing a lookup key with a
 * description, a display label and flags for whether the setting is required and whether its value
 * is sensitive. Every constant's key string equals its constant name, and its description and
 * display text are identical. Five constants are required (client id, client secret, both OAuth
 * tokens and subdomain), and only the secret and the two tokens are sensitive. Enum constants are
 * single shared instances, so a setter call changes the value every caller of that constant sees
 * afterwards.
 */
package com.teltatec.integrations.provisioner.salesforce;

public enum ConnectionFieldKey {
	CLIENT_ID(
            "CLIENT_ID",
            "Client Id",
            "Client Id",
            true,
            false
    ),
	/**
	 * Required and flagged sensitive, so the secret can be told apart from plain settings such as
	 * the client id.
	 */
	CLIENT_SECRET(
            "CLIENT_SECRET",
            "Client Secret",
            "Client Secret",
            true,
            true
    ),
	OAUTH_ACCESS_TOKEN(
            "OAUTH_ACCESS_TOKEN",
            "OAuth Access Token",
            "OAuth Access Token",
            true,
            true
    ),
	OAUTH_REFRESH_TOKEN(
            "OAUTH_REFRESH_TOKEN",
            "OAuth Refresh Token",
            "OAuth Refresh Token",
            true,
            true
    ),
	/**
	 * This toggle and the ones below are optional and not sensitive.
	 */
	CREATE_NEW_USERS(
            "CREATE_NEW_USERS",
            "User Create Enabled",
            "User Create Enabled",
            false,
            false
    ),
	/**
	 * The key says UPDATE_NEW_USERS while the label reads User Update Enabled, so lookups must use
	 * the key string, not the label.
	 */
	UPDATE_NEW_USERS(
            "UPDATE_NEW_USERS",
            "User Update Enabled",
            "User Update Enabled",
            false,
            false
    ),
	SUBDOMAIN(
            "SUBDOMAIN",
            "Salesforce Subdomain",
            "Salesforce Subdomain",
            true,
            false
    ),
	SANDBOX_FLAG(
            "SANDBOX_FLAG",
            "PingOne Flag to show if APS account is for Sandbox",
            "PingOne Flag to show if APS account is for Sandbox",
            false,
            false
    ),
    FREEZE_USER_FLAG(
            "FREEZE_USER_FLAG",
            "Freeze Users Instead of Deactivate",
            "Freeze Users Instead of Deactivate",
            false,
            false
    );
	
    /**
     * Key passed through the constructor; other code is expected to look settings up by this
     * string.
     */
    private String key;
    private String desc;
    private String display;
    private boolean required;
    private boolean sensitive;
    
    /**
     * Runs once per constant when the enum class initializes; the key goes through setKey and the
     * rest are assigned directly, with the same result.
     */
    private ConnectionFieldKey(final String key, final String desc, final String display, final boolean required, final boolean sensitive) {
        setKey(key);
        this.desc = desc;
        this.display = display;
        this.required = required;
        this.sensitive = sensitive;
    }

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isSensitive() {
		return sensitive;
	}

	public void setSensitive(boolean sensitive) {
		this.sensitive = sensitive;
	}
	
	  
}
