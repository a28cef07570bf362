package com.jalvetec.exception;

/**
 * An error answer of the back end: its code and message. Codes -1 and -200 mark an empty result,
 * 401 (to which 403 is mapped) a login that is no longer valid.
 */
public class ApiException extends RuntimeException {
    public static final int CODE_EMPTY = -1;
    public static final int CODE_EMPTY_LIST = -200;
    public static final int CODE_UN_LOGIN = 401;

    private final int code;
    private final String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isEmptyException() {
        return code == CODE_EMPTY || code == CODE_EMPTY_LIST;
    }

    public boolean isNeedRelogin() {
        return code == CODE_UN_LOGIN || code == 403;
    }
}
