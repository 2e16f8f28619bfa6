/*
 * Lists the value types a provisioning attribute may carry, from identifiers and text to dates and
 * numbers.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

/**
 * Salesforce attribute type enum.
 */
public enum SalesforceAttributeType
{
    ID,
    STRING,
    TEXTAREA,
    DOUBLE,
    PICKLIST,
    ADDRESS,
    EMAIL,
    BOOLEAN,
    PHONE,
    REFERENCE,
    DATETIME,
    URL,
    INT
}
