/*
 * Constants shared across the data layer: numeric result codes and a success status string.
 */
package com.jalvetec.framework.data.api;

/**
 * 公共错误码
 */
public interface BaseErrorCode {

    int OK = 0;



    int DATA_EMPTY = -200;

    String OK_STATUS = "success";


}
