/*
 * Single-constant enum whose key string is the same JSON field name the query page classes bind,
 * read through getKey().
 */
package com.teltatec.saas.wrapper.salesforce;

/**
 * Keys of the paging state kept in PageFields between the requests of one listing.
 */
public enum PageFieldsKey {
    /**
     * The relative path of the next query page, as Salesforce returns it. Absent on the last page.
     */
    NEXT_RECORDS_URL("nextRecordsUrl");

    private final String key;

    PageFieldsKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
