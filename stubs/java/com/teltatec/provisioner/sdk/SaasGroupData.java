package com.teltatec.provisioner.sdk;

import java.util.Iterator;

/**
 * Stand-in for the host's group record passed to a SaaS plug-in: guid, name and members.
 */
public class SaasGroupData {

    private final String guid;
    private final String name;
    private Iterator<SaasUserData> membersIterator;

    public SaasGroupData(String guid, String name) {
        this.guid = guid;
        this.name = name;
    }

    /** A group known only by name (no guid yet). */
    public SaasGroupData(String name) {
        this(null, name);
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public boolean hasGuid() {
        return guid != null && !guid.isEmpty();
    }

    public Iterator<SaasUserData> getMembersIterator() {
        return membersIterator;
    }

    public void setMembersIterator(Iterator<SaasUserData> membersIterator) {
        this.membersIterator = membersIterator;
    }
}
