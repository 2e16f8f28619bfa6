package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.integrations.provisioner.salesforce.ConnectionFieldKey;
import com.teltatec.integrations.provisioner.salesforce.ResourceFieldKey;
import com.teltatec.integrations.provisioner.salesforce.SalesforceWorker;
import com.teltatec.io.cpl.salesforce.exception.ResourceException;
import com.teltatec.io.cpl.salesforce.exception.ResourceNotFoundException;
import com.teltatec.io.cpl.salesforce.exception.ServiceException;
import com.teltatec.io.cpl.salesforce.metadata.AttributeMetadata;
import com.teltatec.io.cpl.salesforce.metadata.ConnectionProfile;
import com.teltatec.io.cpl.salesforce.metadata.ProvisionerInformation;
import com.teltatec.io.cpl.salesforce.request.ConnectionFields;
import com.teltatec.io.cpl.salesforce.request.CreateMembershipsRequest;
import com.teltatec.io.cpl.salesforce.request.DeleteMembershipsRequest;
import com.teltatec.io.cpl.salesforce.request.GetAttributesRequest;
import com.teltatec.io.cpl.salesforce.request.GetConnectionProfilesRequest;
import com.teltatec.io.cpl.salesforce.request.GetInfoRequest;
import com.teltatec.io.cpl.salesforce.request.GetMembersOfGroupRequest;
import com.teltatec.io.cpl.salesforce.request.PageFields;
import com.teltatec.io.cpl.salesforce.resource.Group;
import com.teltatec.io.cpl.salesforce.resource.Membership;
import com.teltatec.io.cpl.salesforce.resource.ResourceAttributes;
import com.teltatec.io.cpl.salesforce.resource.ResourceType;
import com.teltatec.io.cpl.salesforce.resource.ResourceUniqueId;
import com.teltatec.io.cpl.salesforce.resource.User;
import com.teltatec.io.cpl.salesforce.resource.Values;
import com.teltatec.io.cpl.salesforce.response.CreateMembershipsResponse;
import com.teltatec.io.cpl.salesforce.response.DeleteMembershipsResponse;
import com.teltatec.io.cpl.salesforce.response.GetMembersOfGroupResponse;
import com.teltatec.io.cpl.salesforce.response.MembershipAttempt;
import com.teltatec.prov.saas.salesforce.GroupsPluginWorker;
import com.teltatec.prov.saas.salesforce.metadata.MetadataService;
import com.teltatec.prov.saas.salesforce.metadata.MetadataServiceFactory;
import com.teltatec.prov.saas.salesforce.request.groups.GroupRequestBuilderFactory;
import com.teltatec.prov.saas.salesforce.request.groups.GroupUserRequestBuilderFactory;
import com.teltatec.provisioner.saas.SaasException;
import com.teltatec.provisioner.sdk.AbstractSaasPluginWithGroups;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasPluginException;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;

public class ProvisionerSDKPlugin extends AbstractSaasPluginWithGroups {

	private final static long serialVersionUID = -2088797560933737361L;
	/**
	 * Returned by getDefaultMaxThreads, so user synchronization defaults to a single thread.
	 */
	private final static int MAX_THREADS = 1;
	
	private final GroupsPluginWorker worker;
	private SalesforceWorker cplWorker;
	private final MetadataService metadataService;
	
	// shared by all plugin instances
	private static Logger logger;
	private static List<Field> initFieldList;
	private static String oauthAccessToken;

	/**
	 * Constructor
	 * 
	 * Initialize a new plugin instance by building the {@link SalesforceWorker},
	 * the {@link GroupsPluginWorker} and the {@link MetadataService} from the
	 * provisioner information, connection profile and attribute metadata.
	 * 
	 */
	public ProvisionerSDKPlugin() {
		// setLogger is static, so every construction replaces the logger used by all instances.
		setLogger(Logger.getLogger(this.getClass()));
		cplWorker = new SalesforceWorker();
		ProvisionerInformation info = cplWorker.getInfo(new GetInfoRequest()).getInformation();
		// Uses the first connection profile returned.
		ConnectionProfile profile = cplWorker.getConnectionProfiles(new GetConnectionProfilesRequest()).getConnectionProfiles().get(0);
		// Attribute metadata is requested with whatever connection fields are available during
		// construction.
		GetAttributesRequest request = new GetAttributesRequest(makeConnectionFields());
		AttributeMetadata attributeMetadata = cplWorker.getAttributes(request).getAttributeMetadata();
		MetadataServiceFactory metadataServiceFactory = new SalesforceMetadataServiceFactory(info, profile, attributeMetadata);
		GroupRequestBuilderFactory requestBuilderFactory = new GroupUserRequestBuilderFactory(metadataServiceFactory, ResourceFieldKey.IS_ACTIVE.getLabel(), Boolean.TRUE, ResourceFieldKey.GROUP_NAME.getLabel());
		this.worker = new SalesforcePluginWorker(cplWorker, requestBuilderFactory, ResourceFieldKey.GROUP_NAME.getLabel());
		this.metadataService = metadataServiceFactory.make();
	}

	/**
	 * Constructor
	 * 
	 * Initialize a new plugin instance with the given worker and metadata
	 * service. Set the {@link Logger} to the one passed in.
	 * 
	 * @param logger
	 *            the logger to use throughout the plugin.
	 * @param worker
	 *            the object that executes the calls to Salesforce.
	 * @param metadataService
	 *            retrieves metadata such as user attribute information.
	 */
	public ProvisionerSDKPlugin(Logger logger, GroupsPluginWorker worker, MetadataService metadataService) {		
		setLogger(logger);		
		this.worker = worker;
		this.metadataService = metadataService;

	}


	public static Logger getLogger() {
		return logger;
	}

	public static void setLogger(Logger logger) {
		ProvisionerSDKPlugin.logger = logger;
	}
	
	public String getSaasUserIdFieldName() {
		return ResourceFieldKey.ID.getLabel();
	}


	public String getSaasUsernameFieldCode() {
		return ResourceFieldKey.USERNAME.getLabel();
	}


	/**
	 * getUser()
	 * 
	 * Search for the user in the target system. When no user GUID is given,
	 * the username is used to identify the user.
	 * 
	 * @param saasUserGuid
	 *            the id of the user in the target system, may be null or empty.
	 * @param saasUsername
	 * 			  the username that is used to identify the user in the target system.
	 * @return the {@link SaasUserData} returned by the worker for the user,
	 *         or null if the worker returned none.
	 * @throws SaasPluginException
	 */
	public SaasUserData getUser(String saasUserGuid, String saasUsername)
			throws SaasPluginException {
		getLogger().debug("+ getUser()");
		
		ConnectionFields connectionFields = makeConnectionFields();
		// create the SaasUserData object to return
		if (null == saasUserGuid) {
			saasUserGuid = "";
		}
		SaasUserData saasUserData = new SaasUserData(saasUserGuid);
		// Without a guid, the username attribute is added so the worker can identify the user by
		// username instead.
		if (saasUserGuid.isEmpty()) {
			getLogger().info(String.format("Using %s: [%s] for getUser()",this.getSaasUsernameFieldCode(), saasUsername));
			saasUserData.addAttribute(getSaasUsernameFieldCode(), saasUsername);			
		}
		try {
			saasUserData = worker.executeGetUser(saasUserData, connectionFields);
			updateOAuthToken(connectionFields);
		} catch (ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		} catch (ResourceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		}
		// The worker may return null for a user that does not exist; this is logged, not thrown.
		if (saasUserData == null) {
			getLogger().info("User [" + saasUsername + "] was not found in target");
		} else {
			getLogger().info("User [" + saasUsername + "] was found in target");
		}
		
		getLogger().debug("- getUser()");
		return saasUserData;
	}

	/**
	 * createUser()
	 * 
	 * Use the {@link SaasUserData} and create the user in the target system,
	 * unless the Create Users flag is set to false.
	 * 
	 * @param saasUserData
	 *            the {@link SaasUserData} containing the details of the user
	 *            that is to be created in the target system.
	 * @returns the GUID of the newly created user, or null if no user was
	 *          created.
	 * @throws SaasPluginException
	 */
	public String createUser(SaasUserData saasUserData)
			throws SaasPluginException {
		getLogger().debug("+ createUser()");
		String uid = null;
		
		ConnectionFields connectionFields = makeConnectionFields();		
		// Same rule as for updates: an absent Create Users key allows creation, and any other
		// value than "true" (case-insensitive) skips it and returns null.
		if (connectionFields.containsKey(ConnectionFieldKey.CREATE_NEW_USERS.getKey())
				&& !connectionFields.get(ConnectionFieldKey.CREATE_NEW_USERS.getKey()).equalsIgnoreCase("true")) {
			getLogger().warn("Unable to create user as the Create Users flag is set to false. User details: " + saasUserData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));
		} else {
			try {
				uid = worker.executeCreateUser(saasUserData, connectionFields);
				updateOAuthToken(connectionFields);
				getLogger().info("User was successfully created in target");
			} catch (ServiceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (ResourceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			}		
		}		
		getLogger().debug("- createUser()");
		return uid;
	}

	/**
	 * updateUser()
	 * 
	 * Update the user in the target system with the details of the passed-in
	 * {@link SaasUserData} object. A disabled account is deleted when the
	 * target supports deletes, or disabled when it supports disabling.
	 * 
	 * @param oldSaasUserData
	 *            the {@link SaasUserData} object that contains the current
	 *            data.
	 * @param saasUserData
	 *            the {@link SaasUserData} object that contains the latest
	 *            version of the user attributes.
	 * @returns the GUID of the synchronized user.
	 * @throws SaasPluginException
	 */
	public String updateUser(SaasUserData oldSaasUserData, SaasUserData saasUserData)
			throws SaasPluginException {
		// The delete path returns the old guid unchanged. The disable and update paths return
		// whatever those calls produce.
		String saasUserGuid = oldSaasUserData.getSaasUserGuid();
		// When the incoming data has no guid, it is replaced by a copy carrying the old guid so
		// that the worker addresses the existing user.
		if (saasUserData.getSaasUserGuid() == null || saasUserData.getSaasUserGuid().isEmpty()) {
			saasUserData = cloneSaasUserDataWithSaasUserGuid(oldSaasUserData.getSaasUserGuid(), saasUserData);
		}
		// Delete takes precedence over disable when the metadata supports both. An enabled account
		// always goes to a normal update. Both delete and disable act on oldSaasUserData and mark
		// that object disabled.
		if (!saasUserData.isAccountEnabled() && metadataService.supportsDelete()) {
			deleteUser(oldSaasUserData);
		} else if (!saasUserData.isAccountEnabled() && metadataService.supportsDisable()) {
			saasUserGuid = disableUser(oldSaasUserData);			
		} else {
			saasUserGuid = executeUpdateUser(saasUserData, oldSaasUserData);			
		}
		return saasUserGuid;
	}


	public boolean isUsingDnAsGroupName() {
		return false;
	}

	
	/**
	 * getGroup()
	 * 
	 * Search for the group passed in by the adapter in the target system.
	 * 
	 * @param saasGroup
	 *          the {@link SaasGroupData} of the group to look for.
	 * @return
	 *         <p>
	 *         A {@link Boolean} that is {@code true} if the group was found, or
	 *         {@code false} if it was not found.
	 *         </p>
	 * @throws SaasPluginException
	 */
    @Override
	public boolean doesGroupExist(SaasGroupData saasGroup) throws SaasPluginException {
		getLogger().debug("+ getGroup()");
		ConnectionFields connectionFields = makeConnectionFields();

		SaasGroupData group = null;
		boolean groupFound = false;
		try {
			group = worker.executeGetGroup(saasGroup, connectionFields);
			updateOAuthToken(connectionFields);
		} catch (ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		} catch (ResourceException e) {
			// A not-found result counts as "group does not exist" rather than an error. Any other
			// resource failure is rethrown.
			if (e instanceof ResourceNotFoundException ) {
				getLogger().info("Group [" + saasGroup.getName() + "] was not found in target");
			} else {
				throw new SaasPluginException(e.getFormattedMessage());
			}
		}
		if (group != null) {
			getLogger().info("Group [" + saasGroup.getName() + "] was found in target");
			groupFound = true;
		} else {
			getLogger().info("Group [" + saasGroup.getName() + "] was not found in target");
			groupFound = false;
		}
		getLogger().debug("- getGroup()");
		return groupFound;
	}


	@Override
	public String updateGroup(SaasGroupData saasGroup, boolean mergeMembership) throws SaasPluginException {
		getLogger().debug("+ updateGroup()");
		ConnectionFields connectionFields = makeConnectionFields();	
		SaasGroupData updateSaasGroup = saasGroup;
		// A group without a guid is first looked up in the target. The rebuilt group data keeps
		// the name and the members iterator, because resolveMembers reads the members from this
		// object.
		if (!saasGroup.hasGuid()) {
			try {
				String groupGuid = getGroupGuid(connectionFields, saasGroup);
				updateSaasGroup = new SaasGroupData(groupGuid, saasGroup.getName());
				updateSaasGroup.setMembersIterator(saasGroup.getMembersIterator());
			} catch (ServiceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (ResourceException e) {
				// A not-found lookup is logged and still thrown, since the update needs the guid.
				if (e instanceof ResourceNotFoundException ) {
					getLogger().debug(String.format("Group [%s] was not found in target", saasGroup.getName()));
				}
				throw new SaasPluginException(e.getFormattedMessage());
			}			
		}
		String groupId;
		try {
			groupId = worker.executeUpdateGroup(updateSaasGroup, connectionFields);
			updateOAuthToken(connectionFields);		
			getLogger().info("Group was successfully updated in target");			
		} catch (ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		} catch (ResourceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		}
		try {
			// Membership is resolved against the id returned by the update, after the group itself
			// was updated. Only the first collected failure is reported.
			List<Exception> exceptions = resolveMembers(connectionFields, updateSaasGroup, new ResourceUniqueId(groupId));
			if (!exceptions.isEmpty())
				throw new SaasPluginException(exceptions.get(0).getMessage());
		} catch (ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		}
		getLogger().debug("- updateGroup()");
		return groupId;		
	}
	
	

	@Override
	public String createGroup(SaasGroupData saasGroup) throws SaasPluginException {
		getLogger().debug("+ createGroup()");
		String groupGuid;
		ConnectionFields connectionFields = makeConnectionFields();		
		try {
			groupGuid = worker.executeCreateGroup(saasGroup, connectionFields);
			updateOAuthToken(connectionFields);	
			getLogger().info("Group was successfully created in target");
			// Members are added only after the group exists, using the guid the create call
			// returned.
			List<Exception> exceptions = resolveMembers(connectionFields, saasGroup, new ResourceUniqueId(groupGuid));
			if (!exceptions.isEmpty())
				throw new SaasPluginException(exceptions.get(0).getMessage());
		} catch (ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		} catch (ResourceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		}			
		
		getLogger().debug("- createGroup()");
		return groupGuid;
	}
	
    @Override
	public void deleteGroup(SaasGroupData saasGroup) throws SaasPluginException {
		getLogger().debug("+ deleteGroup()");

		ConnectionFields connectionFields = makeConnectionFields();
		try {
			worker.executeDeleteGroup(saasGroup, connectionFields);	
			updateOAuthToken(connectionFields);
			getLogger().info(String.format("Group [%s] was successfully deleted in target", saasGroup.getName()));
		} catch (ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		}			
		
		getLogger().debug("- deleteGroup()");
	}


	@Override
	public boolean isConfiguredForGroups() {
		return true;
	}

	
	/**
	 * initSaasConnection()
	 * 
	 * Store the given list of fields (i.e., connection parameters) for use in
	 * later connections, unless the list is null or empty.
	 * 
	 * @param fieldList
	 *            the list of connection fields.
	 * @throws SaasPluginException
	 */
	public void initSaasConnection(List<Field> fieldList) throws SaasPluginException {
		getLogger().debug("+ initSaasConnection()");		
				
		// A null or empty list keeps the previously stored fields.
		if (fieldList != null && !fieldList.isEmpty()) {
			initFieldList = fieldList;
		}
			
		getLogger().debug("- initSaasConnection()");
		
	}

	
	/**
	 * stopSession()
	 * 
	 * Called when the SaaS Plugin for the target system is being stopped.
	 * 
	 * @throws SaasException
	 */
    @Override
	public void stopSession() throws SaasException {
		getLogger().debug("+ stopSession()");
		super.stopSession();
		getLogger().debug("- stopSession()");
	}

	/**
	 * startSession()
	 * 
	 * Called when the SaaS Plugin for the target system is being started.
	 * Stores the configured connection fields, if any.
	 * 
	 * @throws SaasException
	 */
	@Override
	public void startSession() throws SaasException {
		getLogger().debug("+ startSession()");
		super.startSession();
		// Runs after super.startSession(). Non-empty parameters replace the shared stored field
		// list.
		if (!_parameters.isEmpty()) {
			initFieldList = _parameters.getFields();
		}
		getLogger().debug("- startSession()");
	}

	/**
	 * checkSaasConnection()
	 * 
	 * Check connection with the target SaaS system that this plugin synchronizes
	 * data with.
	 * 
	 * @throws SaasPluginException
	 */
	public void checkSaasConnection() throws SaasPluginException {
		getLogger().debug("+ checkSaasConnection()");
		
		ConnectionFields connectionFields = makeConnectionFields();		
		checkConnection(connectionFields);
		
		getLogger().debug("- checkSaasConnection()");
	}

	/**
	 * closeSaasConnection()
	 * 
	 * Clears the cached OAuth access token.
	 */
    @Override
	public void closeSaasConnection() throws SaasPluginException {
		// The token is static, so this clears it for every instance. Later calls use only the
		// token found in the configured fields, if any.
		oauthAccessToken = null;
	}

	/**
	 * getConnectionParameterDescriptors()
	 * 
	 * Return the list of field descriptors that describe how to configure
	 * connections with the target system, as given by the MetadataService.
	 * 
	 */
	public List<FieldDescriptor> getConnectionParameterDescriptors() {
		return this.metadataService.getConnectionDescriptors();
	}

	/**
	 * getId()
	 * 
	 * Return the name of this connector, as given by the MetadataService.
	 */
	public String getId() {
		return this.metadataService.getName();
	}

	/**
	 * getDescription()
	 * 
	 * Return the description of this connector, as given by the
	 * MetadataService.
	 */
	public String getDescription() {
		return this.metadataService.getDescription();
	}

	/**
	 * getFieldInfo()
	 * 
	 * Return the SaasPluginFieldInfo list that represents the attributes
	 * supported by this connector, as given by the MetadataService.
	 */
    @Override
	public List<SaasPluginFieldInfo> getFieldInfo() throws SaasPluginException {
		return this.metadataService.getAttributeDescriptors();
	}

	/**
	 * loadDefaultMappings()
	 * 
	 * Return the default mappings for the attributes supported by this
	 * connector, as given by the MetadataService.
	 */
    @Override
	public Properties loadDefaultMappings() throws IOException {
		return this.metadataService.getDefaultMappings();
	}

	/**
	 * getDefaultMaxThreads()
	 * 
	 * Return the maximum number of threads that should be utilized when
	 * synchronizing users.
	 */
    @Override
	public int getDefaultMaxThreads() {
		return MAX_THREADS;
	}
	
	private void checkConnection(ConnectionFields connectionFields) throws SaasPluginException {
		try {
			worker.executeCheckConnection(connectionFields);
			updateOAuthToken(connectionFields);
		} catch (ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		}			
	}

	/**
	 * Copies the enabled flag, the attribute map and the internal guid, so only the guid differs
	 * from the input.
	 */
	private SaasUserData cloneSaasUserDataWithSaasUserGuid(String saasGuid, SaasUserData saasUserData) {
		SaasUserData clone = new SaasUserData(saasGuid);
		clone.setAccountEnabled(saasUserData.isAccountEnabled());
		clone.setAttributeMap(saasUserData.getAttributeMap());
		clone.setInternalGuid(saasUserData.getInternalGuid());
		return clone;
	}


	private String executeUpdateUser(SaasUserData saasUserData, SaasUserData oldSaasUserData) throws SaasPluginException {
		getLogger().debug("+ executeUpdateUser()");
		
		String saasUserGuid = null;
		ConnectionFields connectionFields = makeConnectionFields();		
		// An absent Update Users key means updates are allowed. Any value present other than
		// "true" (case-insensitive) skips the update and returns null.
		if (connectionFields.containsKey(ConnectionFieldKey.UPDATE_NEW_USERS.getKey())
				&& !connectionFields.get(ConnectionFieldKey.UPDATE_NEW_USERS.getKey()).equalsIgnoreCase("true")) {
			getLogger().warn("Unable to update user as the Update Users flag is set to false. User details: " + saasUserData.getAttributeFirstValue(ResourceFieldKey.EMAIL.getLabel()));
		} else {
			try {
				worker.executeUpdateUser(saasUserData, connectionFields);
				// Prefers the ID attribute from the old data and falls back to the new data's ID
				// attribute. The result is null if neither has one.
				if (oldSaasUserData.getAttributeFirstValue(ResourceFieldKey.ID.getLabel()) != null) {
					saasUserGuid = oldSaasUserData.getAttributeFirstValue(ResourceFieldKey.ID.getLabel());
				} else {
					saasUserGuid = saasUserData.getAttributeFirstValue(ResourceFieldKey.ID.getLabel());
				}				
				getLogger().info("User was successfully updated in target");
			} catch (ServiceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			} catch (ResourceException e) {
				throw new SaasPluginException(e.getFormattedMessage());
			}	
		}
		getLogger().debug("- executeUpdateUser()");
		return saasUserGuid;
	}

	
	private String disableUser(SaasUserData saasUserData) throws SaasPluginException {
		getLogger().debug("+ disableUser()");
		
		String saasUserGuid;
		ConnectionFields connectionFields = makeConnectionFields();
		saasUserData.setAccountEnabled(false);
		try {
			saasUserGuid = worker.executeUpdateUser(saasUserData, connectionFields);
			getLogger().info("User was successfully disabled in target");
		} catch (ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		} catch (ResourceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		}	
		
		getLogger().debug("- disableUser()");
		return saasUserGuid;
	}
	

	private void deleteUser(SaasUserData saasUserData) throws SaasPluginException {
		getLogger().debug("+ deleteUser()");
		
		ConnectionFields connectionFields = makeConnectionFields();
		saasUserData.setAccountEnabled(false);
		try {
			worker.executeDeleteUser(saasUserData, connectionFields);
			getLogger().info("User was successfully deleted in target");
		} catch (ServiceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		} catch (ResourceException e) {
			throw new SaasPluginException(e.getFormattedMessage());
		}	
		
		getLogger().debug("- deleteUser()");
	}

	/**
	 * Builds the connection map in three layers, where later puts overwrite earlier ones. First
	 * come the fields saved from a previous init or session, then the live plugin parameters, then
	 * the cached OAuth token. The token therefore always wins over any token value found in the
	 * configured fields.
	 */
	private ConnectionFields makeConnectionFields() {
		ConnectionFields connectionFields = new ConnectionFields();		
		if (initFieldList != null) {
			for (Field field : initFieldList) {
				connectionFields.put(field.getName(), field.getValue());
			}		
		}
		if (!_parameters.isEmpty()) {
			// Side effect: the live parameters replace the static field list that all instances
			// share. A later call with empty parameters still sees these values.
			initFieldList = _parameters.getFields();
			for (Field field : _parameters.getFields()) {
				connectionFields.put(field.getName(), field.getValue());
			}			
		}		
		if (oauthAccessToken != null) {			
			connectionFields.put(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey(), oauthAccessToken);
		}
		return connectionFields;
	}


	/**
	 * Makes the target group's user membership match the member ids of requestGroup. It adds
	 * missing users and removes extra ones. Failures come back as a list rather than being thrown,
	 * and callers surface only the first one. Uses cplWorker, which only the no-argument
	 * constructor sets.
	 */
	private List<Exception> resolveMembers(ConnectionFields connectionFields, 
			SaasGroupData requestGroup, ResourceUniqueId groupId) throws ServiceException {
		
		getLogger().debug("+ resolveMembers()");
		ArrayList<String> sourceIds = getMembers(requestGroup.getMembersIterator());
		ArrayList<String> targetIds = new ArrayList<String>();
		HashMap<String, Membership> membershipsHash = new HashMap<String, Membership>();		
		ArrayList<Exception> returnExceptions = new ArrayList<Exception>();
		
		GetMembersOfGroupResponse response;
		
		//get list of members from group in target system

		PageFields pageFields = new PageFields();
		boolean nextPage = true;
		try {
			// Pages through the target group's members. Each page starts from a new connection map
			// so that it uses the currently cached token. The loop stops when a page comes back
			// with empty page fields.
			while (nextPage) {
				connectionFields = makeConnectionFields();
				GetMembersOfGroupRequest request = new GetMembersOfGroupRequest(connectionFields, new Group(groupId), pageFields);
				response = (GetMembersOfGroupResponse) cplWorker.doWork(request);

				// When a page reports service exceptions, they are logged and the first one ends
				// the paging; it is returned with the other failures.
				if (response.getServiceExceptions().size() > 0) {
					for (ServiceException ex : response.getServiceExceptions()) {
						getLogger().error(ex.getFormattedMessage());
					}
					throw response.getServiceExceptions().get(0);
				} else {
					for (Membership membership : response.getMemberships()) {
						User user = new User(membership.getMemberId());
						String userId = user.getResourceUniqueId().getId();
						targetIds.add(userId);
						membershipsHash.put(userId, membership);
						getLogger().debug(String.format("Source group contains user with id [%s]", userId));
					}
					if (!response.getPageFields().isEmpty()) {
						pageFields = response.getPageFields();						
					} else {
						nextPage = false;
					}
				}
			}
			
			//add user to SaaS group if its id is not in targetIds
			@SuppressWarnings("unchecked")
			ArrayList<String> idsToAdd = (ArrayList<String>) sourceIds.clone();
			idsToAdd.removeAll(targetIds);			
			ArrayList<Exception> createExceptions = createResolvedMemberships(idsToAdd, groupId, connectionFields);		
			
			//remove user from SaaS group if its id is not in sourceIds
			@SuppressWarnings("unchecked")
			ArrayList<String> idsToRemove = (ArrayList<String>) targetIds.clone();
			idsToRemove.removeAll(sourceIds);
			ArrayList<Exception> removeExceptions = removeResolvedMemberships(idsToRemove, membershipsHash, connectionFields);
			
			if (!createExceptions.isEmpty()) {
				returnExceptions.addAll(createExceptions);
			}
			if (!removeExceptions.isEmpty()) {
				returnExceptions.addAll(removeExceptions);
			}
			
		} catch (Exception e) {
			getLogger().error(e);
			returnExceptions.add(e);
		}
		getLogger().debug("- resolveMembers()");		
		return returnExceptions;
	}

	private ArrayList<Exception> createResolvedMemberships(ArrayList<String> sourceIds, ResourceUniqueId groupId, ConnectionFields connectionFields) throws SaasException {
		getLogger().debug("+ createResolvedMemberships()");
		ArrayList<Exception> exceptions = new ArrayList<Exception>();

		// Sends one create request per user id. The membership carries the group id and the user
		// id both as attributes and as unique ids, and it is typed as USER.
		for (String id : sourceIds) {
			CreateMembershipsResponse response;
			ResourceAttributes membershipAttributes = new ResourceAttributes();
			Values values = new Values();
			values.add(groupId.getId());
			membershipAttributes.add(ResourceFieldKey.GROUP_ID.getLabel(), values);
			values = new Values();
			values.add(id);
			membershipAttributes.add(ResourceFieldKey.USER_OR_GROUP_ID.getLabel(), values);
			connectionFields = makeConnectionFields();
			CreateMembershipsRequest request = new CreateMembershipsRequest(connectionFields, new Membership(
					membershipAttributes, groupId, new ResourceUniqueId(id), ResourceType.USER));
			response = (CreateMembershipsResponse) cplWorker.doWork(request);

			// A response-level service exception skips the per-attempt checks for that user. Every
			// exception is collected, so the caller can report the first one.
			if (response.hasServiceExceptions()) {
				for (ServiceException ex : response.getServiceExceptions()) {
					getLogger().error(ex.getFormattedMessage());
					exceptions.add(ex);
				}
			} else {
				for (MembershipAttempt attempt : response.getMembershipAttempts()) {
					if (attempt.hasResourceExceptions()) {
						for (ResourceException e : attempt.getResourceExceptions()) {
							getLogger().error(e.getFormattedMessage());
							exceptions.add(e);
						}
					} else {
						getLogger().info(String.format("User with id [%s] successfully added to group.", id));
					}
				}
			}
		}
		getLogger().debug("- createResolvedMemberships()");
		return exceptions;
	}
	

	private ArrayList<Exception> removeResolvedMemberships(ArrayList<String> targetIds, HashMap<String, Membership> membershipsMap, ConnectionFields connectionFields) throws SaasPluginException {
		getLogger().debug("+ removeResolvedMemberships()");
		ArrayList<Exception> exceptions = new ArrayList<Exception>();

		DeleteMembershipsResponse response;

		// A null id list yields an empty exception list.
		if (targetIds != null) {
			for (String id : targetIds) {
				Membership membership = membershipsMap.get(id);
				// Ids with no recorded Membership cannot be deleted. They are logged only and are
				// not added to the returned exceptions.
				if (membership != null) {
					connectionFields = makeConnectionFields();
					DeleteMembershipsRequest request = new DeleteMembershipsRequest(connectionFields, membership);
					response = (DeleteMembershipsResponse) cplWorker.doWork(request);
					if (response.hasServiceExceptions()) {
						for (ServiceException ex : response.getServiceExceptions()) {
							getLogger().error(ex.getFormattedMessage());
							exceptions.add(ex);
						}						
					} else {
						for (MembershipAttempt attempt : response.getMembershipAttempts()) {
							if (attempt.hasResourceExceptions()) {
								for (ResourceException e : attempt.getResourceExceptions()) {
									getLogger().error(e.getFormattedMessage());
									exceptions.add(e);
								}
							} else {
								getLogger().info(String.format("User with id [%s] successfully removed from group.", id));								
							}
						}						
					}					
				} else {
					getLogger().error(String.format("Unable to remove user with id [%s] from group", id));
				}
			}
		}
		getLogger().debug("- removeResolvedMemberships()");
		return exceptions;
	}
	
	/**
	 * Collects the target-side guid of each source member. Members without a guid are skipped, and
	 * a null iterator gives an empty list.
	 */
	private ArrayList<String> getMembers(Iterator<SaasUserData> membersIterator) {
		ArrayList<String> sourceIds = new ArrayList<String>();
		if (membersIterator == null) {
			return sourceIds;
		}
		try {
			while (membersIterator.hasNext()) {
				SaasUserData data = membersIterator.next();				
				if (data.getSaasUserGuid() != null)
					sourceIds.add(data.getSaasUserGuid());				
			}
		} catch (StringIndexOutOfBoundsException e) {}
		return sourceIds;
	}
	
	/**
	 * Looks the group up as given, by name, and returns the guid found in the target.
	 */
	private String getGroupGuid(ConnectionFields connectionFields, SaasGroupData saasGroup) throws ServiceException, ResourceException, SaasPluginException {	
		getLogger().debug(String.format("Group [%s] does not have a guid. Getting Group Guid from target.", saasGroup.getName()));
		String groupName = saasGroup.getName();
		saasGroup = worker.executeGetGroup(saasGroup, connectionFields);
		if (saasGroup == null) {
			throw new ResourceNotFoundException(new Group(), String.format("Group [%s] was not found in target", groupName));
		}
		getLogger().debug(String.format("Group [%s] with Guid of [%s] was found in target.", saasGroup.getName(), saasGroup.getGuid()));
		return saasGroup.getGuid();
	}
	
	/**
	 * Reads the token from the same map that was handed to the worker, so it picks up a token the
	 * call stored there. The token is cached statically for every plugin instance. A null token
	 * leaves the previous cached value in place.
	 */
	private void updateOAuthToken(ConnectionFields connectionFields) {
		String token = connectionFields.get(ConnectionFieldKey.OAUTH_ACCESS_TOKEN.getKey());		
		if (token != null) {
			oauthAccessToken = token;
		}
	}
	


}
