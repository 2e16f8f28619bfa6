package com.teltatec.prov.saas.salesforce.request.groups;

import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasUserData;

/**
 * Replacement for the maker's plug-in framework GroupRequestBuilderFactory: converts the host's
 * user and group records to the provisioning library's resources and back.
 */
public interface GroupRequestBuilderFactory {

	User toUser(SaasUserData saasUserData);

	SaasUserData toSaasUserData(User user);

	Group toGroup(SaasGroupData saasGroupData);

	SaasGroupData toSaasGroupData(Group group);
}
