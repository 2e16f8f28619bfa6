/*
 * Each constant carries four fixed strings, set once through the constructor and read through
 * plain getters. OAUTH is the only profile defined.
 */
package com.teltatec.integrations.provisioner.metadata.salesforce;

/**
 * The ways of connecting to Salesforce: name, description, documentation and specification URLs.
 */
public enum SaasConnectionProfile
{
    OAUTH(
            "OAuth2",
            "Connects with an OAuth 2.0 access token, renewed with the refresh token and the client credentials.",
            "https://developer.salesforce.com/docs/atlas.en-us.api_rest.meta/api_rest/intro_understanding_authentication.htm",
            "https://tools.ietf.org/html/rfc6749"
    );

    /**
     * Sits beside Enum's own name(): getName() returns this display string "OAuth2", while name()
     * still returns the constant name "OAUTH".
     */
    private final String name;
    private final String desc;
    private final String docUrl;
    private final String specUrl;

    SaasConnectionProfile(String name, String desc, String docUrl, String specUrl)
    {
        this.name = name;
        this.desc = desc;
        this.docUrl = docUrl;
        this.specUrl = specUrl;
    }

    public String getName()
    {
        return name;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getDocUrl()
    {
        return docUrl;
    }

    public String getSpecUrl()
    {
        return specUrl;
    }
}
