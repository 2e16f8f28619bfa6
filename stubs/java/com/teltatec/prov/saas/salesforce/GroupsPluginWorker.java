package com.teltatec.prov.saas.salesforce;

import com.teltatec.io.cpl.salesforce.Worker;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.prov.saas.salesforce.request.groups.GroupRequestBuilderFactory;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasUserData;

/**
 * Replacement for the maker's plug-in framework GroupsPluginWorker: runs the plug-in's user and
 * group operations on a provisioning library Worker, converting the host's records through the
 * factory. The connection fields are handed to the worker unchanged.
 */
public class GroupsPluginWorker {

	private final Worker worker;
	private final GroupRequestBuilderFactory factory;
	private final String groupNameAttribute;

	public GroupsPluginWorker(Worker worker, GroupRequestBuilderFactory factory, String groupNameAttribute) {
		this.worker = worker;
		this.factory = factory;
		this.groupNameAttribute = groupNameAttribute;
	}

	/**
	 * @return the user found, or null when the target has none
	 */
	public SaasUserData executeGetUser(SaasUserData saasUserData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		try {
			return factory.toSaasUserData(worker.getUser(connectionFields, factory.toUser(saasUserData)));
		} catch (ResourceNotFoundException e) {
			return null;
		}
	}

	/**
	 * @return the guid of the created user
	 */
	public String executeCreateUser(SaasUserData saasUserData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		return worker.createUser(connectionFields, factory.toUser(saasUserData)).getResourceUniqueId().getId();
	}

	/**
	 * @return the guid of the updated user
	 */
	public String executeUpdateUser(SaasUserData saasUserData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		return worker.updateUser(connectionFields, factory.toUser(saasUserData)).getResourceUniqueId().getId();
	}

	public void executeDeleteUser(SaasUserData saasUserData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		worker.deleteUser(connectionFields, factory.toUser(saasUserData));
	}

	public SaasGroupData executeGetGroup(SaasGroupData saasGroupData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		return factory.toSaasGroupData(worker.getGroup(connectionFields, factory.toGroup(saasGroupData)));
	}

	/**
	 * @return the guid of the created group
	 */
	public String executeCreateGroup(SaasGroupData saasGroupData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		return worker.createGroup(connectionFields, factory.toGroup(saasGroupData)).getResourceUniqueId().getId();
	}

	/**
	 * @return the guid of the updated group
	 */
	public String executeUpdateGroup(SaasGroupData saasGroupData, ConnectionFields connectionFields)
			throws ServiceException, ResourceException {
		return worker.updateGroup(connectionFields, factory.toGroup(saasGroupData)).getResourceUniqueId().getId();
	}

	/**
	 * A failure on the group itself is reported as a ServiceException too.
	 */
	public void executeDeleteGroup(SaasGroupData saasGroupData, ConnectionFields connectionFields)
			throws ServiceException {
		try {
			worker.deleteGroup(connectionFields, factory.toGroup(saasGroupData));
		} catch (ResourceException e) {
			throw new ServiceException(String.format("Group with %s [%s] was not deleted: %s", groupNameAttribute,
					saasGroupData.getName(), e.getFormattedMessage()));
		}
	}

	public void executeCheckConnection(ConnectionFields connectionFields) throws ServiceException {
		worker.checkConnection(connectionFields);
	}
}
