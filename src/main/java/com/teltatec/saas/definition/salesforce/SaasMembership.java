/*
 * SalesforceWorker.createMembership unwraps results of this type through getCplMembership().
 */
package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.resource.Membership;

/**
 * A group membership record of the SaaS, convertible to a CPL membership.
 */
public interface SaasMembership {

	Membership getCplMembership();
}
