/*
 * SalesforceWorker unwraps every single-user call's result through getCplUser().
 */
package com.teltatec.saas.definition.salesforce;

import com.teltatec.io.cpl.salesforce.resource.User;

/**
 * A user record of the SaaS, convertible to a CPL user.
 */
public interface SaasUser {

	User getCplUser();
}
