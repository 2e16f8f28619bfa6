/*
 * Gson binds a query response page to these fields by their JSON names, and the nested Record
 * holds each id and name pair of that page.
 */
package com.teltatec.integrations.provisioner.metadata.attribute.salesforce;

import com.google.gson.annotations.SerializedName;

/**
 * One page of an Id/Name query (roles, profiles, permission sets) whose records become the
 * options of a reference attribute. When done is false, nextRecordsUrl leads to the next page.
 */
public class SalesforceReferenceAttributePicklist
{
    @SerializedName("done")
    private boolean done;

    /**
     * Stays null when the response has no nextRecordsUrl key, because Gson leaves a missing field
     * at its default.
     */
    @SerializedName("nextRecordsUrl")
    private String nextRecordsUrl;

    /**
     * Null, not an empty array, when the JSON has no records key, so code iterating it has to
     * check first.
     */
    @SerializedName("records")
    private Record[] records;

    public boolean isDone()
    {
        return done;
    }

    public void setDone(boolean done)
    {
        this.done = done;
    }

    public String getNextRecordsUrl()
    {
        return nextRecordsUrl;
    }

    public Record[] getRecords()
    {
        return records;
    }

    /**
     * One referenced record. The queries select "id,name", so the lower-case names are read too.
     */
    public static class Record
    {
        /**
         * Either key fills this field. If a record carried both, Gson keeps whichever it reads
         * last.
         */
        @SerializedName(value = "Id", alternate = {"id"})
        private String id;

        @SerializedName(value = "Name", alternate = {"name"})
        private String name;

        public String getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }
    }
}
