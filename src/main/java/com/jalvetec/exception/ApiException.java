package com.jalvetec.exception;

/**
 * A failed answer of the app's back end: its code and message. Code -1 marks an answer without
 * data; 401 and 403 mark a login that is no longer valid.
 */
public class ApiException extends RuntimeException {

    public static final int CODE_EMPTY = -1;

    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The answer carried no data. */
    public boolean isEmptyException() {
        return errorCode == CODE_EMPTY;
    }

    /** The user must log in again. */
    public boolean isNeedRelogin() {
        return errorCode == 401 || errorCode == 403;
    }
}
