/*
 * Implementations expose a group result in CPL form through getCplGroup().
 */
package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.resource.Group;

/**
 * A group record of the SaaS, convertible to a CPL group.
 */
public interface SaasGroup {

	Group getCplGroup();
}
