package com.jalvetec.standard.data.entity;

/**
 * 页码
 */

public class PageBean {
    /**
     * Paging info returned by the server with a result.
     */
    public int pIndex;// 当前页数
    public int total;// 总条数
    public int pages;// 总页数
}
