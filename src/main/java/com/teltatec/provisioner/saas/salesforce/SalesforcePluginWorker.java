/*
 * Adds no behaviour of its own: the constructor hands the worker, request builder factory and
 * group name attribute straight to GroupsPluginWorker, which does the work.
 */
package com.teltatec.provisioner.saas.salesforce;

import com.teltatec.io.cpl.salesforce.Worker;
import com.teltatec.prov.saas.salesforce.GroupsPluginWorker;
import com.teltatec.prov.saas.salesforce.request.groups.GroupRequestBuilderFactory;

/**
 * The plug-in worker of the Salesforce connector: runs the plug-in's user and group operations on
 * the SalesforceWorker.
 */
public class SalesforcePluginWorker extends GroupsPluginWorker {

	public SalesforcePluginWorker(Worker worker, GroupRequestBuilderFactory requestBuilderFactory, String groupNameAttribute) {
		super(worker, requestBuilderFactory, groupNameAttribute);
	}
}
