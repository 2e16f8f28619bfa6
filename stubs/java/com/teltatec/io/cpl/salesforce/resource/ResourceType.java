package com.teltatec.io.cpl.salesforce.resource;

/**
 * Replacement for the provisioning library's resource type of a group member.
 */
public enum ResourceType {
	USER
}
