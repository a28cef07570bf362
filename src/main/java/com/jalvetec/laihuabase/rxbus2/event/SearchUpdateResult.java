/*
 * Event carrying a single result count from a search update.
 */
package com.jalvetec.laihuabase.rxbus2.event;

public class SearchUpdateResult {
    public int size;

    public SearchUpdateResult(int size) {
        this.size = size;
    }
}
