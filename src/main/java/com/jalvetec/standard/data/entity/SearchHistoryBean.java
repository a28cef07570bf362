/*
 * Holds one search history string, set once when the object is built.
 */
package com.jalvetec.standard.data.entity;

import com.jalvetec.standard.data.BaseBean;

public class SearchHistoryBean extends BaseBean {
    public String mHistory;


    public SearchHistoryBean(String history) {
        mHistory = history;
    }
}
