/*
 * Builds user and group Attributes by hand, runs SalesforceProvisionerFieldsBuilder.build on them
 * and checks the merged field list: how many fields remain, their order, labels, defaults,
 * required flags and picklist options.
 */
package com.teltatec.provisioner.saas.salesforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltatec.io.cpl.salesforce.metadata.Attributes;
import com.teltatec.io.cpl.salesforce.metadata.BooleanAttribute;
import com.teltatec.io.cpl.salesforce.metadata.StringAttribute;
import com.teltatec.provisioner.mapping.FieldInfo;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;

import java.util.List;

import org.junit.Test;

/**
 * How user and group attribute metadata become the host's field list.
 */
public class SalesforceProvisionerFieldsBuilderTest {

	@Test
	public void splitsOnlyReferencePicklistsAndKeepsUserAttributesFirst() {
		Attributes user = new Attributes();
		StringAttribute role = new StringAttribute("UserRoleId", "role");
		role.setPicklistValues(new String[] {"00E1|Sales|West", "plain"});
		role.setRequiredOnUpdate(true);
		user.add(role);
		StringAttribute zone = new StringAttribute("TimeZoneSidKey", "Zone");
		zone.setPicklistValues(new String[] {"Etc|GMT"});
		user.add(zone);
		BooleanAttribute emails = new BooleanAttribute("ReceivesInfoEmails", "emails");
		emails.setDefaultValue(Boolean.FALSE);
		user.add(emails);
		Attributes group = new Attributes();
		group.add(new StringAttribute("UserRoleId", "group role"));
		group.add(new StringAttribute("GroupName", "Group Name"));

		List<SaasPluginFieldInfo> fields = new SalesforceProvisionerFieldsBuilder().build(user, group);
		// Five attributes go in but four come out: the group's UserRoleId does not add a field of
		// its own, and the remaining field keeps the user's label "role".
		assertEquals(4, fields.size());
		// The asserted order, emails, Group Name, role, Zone, is alphabetical by label when case
		// is ignored.
		assertEquals("emails", fields.get(0).getLabel());
		// The Boolean.FALSE default comes back as the string "false".
		assertEquals("false", fields.get(0).getDefault());
		assertEquals("Group Name", fields.get(1).getLabel());
		assertEquals("role", fields.get(2).getLabel());
		// setRequiredOnUpdate(true) on the attribute shows up as isRequired() on the field.
		assertTrue(fields.get(2).isRequired());
		// For UserRoleId, "00E1|Sales|West" is split at its first '|' into id "00E1" and label
		// "Sales|West", while "plain" has no '|' and keeps the same id and label.
		assertOption("00E1", "Sales|West", fields.get(2).getOptions().get(0));
		assertOption("plain", "plain", fields.get(2).getOptions().get(1));
		// The TimeZoneSidKey picklist value "Etc|GMT" is not split and serves as both id and
		// label.
		assertOption("Etc|GMT", "Etc|GMT", fields.get(3).getOptions().get(0));
	}

	private static void assertOption(String id, String label, FieldInfo.Option option) {
		assertEquals(id, option.getId());
		assertEquals(label, option.getLabel());
	}
}
