/*
 * Contract for code that produces one resource kind's Attributes each time build() is called.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.teltatec.io.cpl.salesforce.metadata.Attributes;

/**
 * Builds one kind of resource's attributes (user, group or membership).
 */
public interface AttributeBuilder
{
    Attributes build();
}
