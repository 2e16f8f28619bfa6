/*
 * Builds a SaasUserGroupApi from an AdptLogger, so callers obtain the API without choosing its
 * implementation.
 */
package com.teltatec.integrations.provisioner.salesforce;

import com.teltatec.saas.definition.salesforce.SaasUserGroupApi;
import com.teltatec.shadedsalesforce.common.adptlogger.AdptLogger;

/**
 * Factory interface for the SaasUserGroupApi
 */
public interface SaasFactory {
	SaasUserGroupApi make(AdptLogger logger);
}
