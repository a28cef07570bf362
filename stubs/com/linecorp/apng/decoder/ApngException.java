/* Stand-in for APNG-Drawable (LINE, not served): working replacement that decodes the frames of an APNG file, written from its callers in this project. */
package com.linecorp.apng.decoder;

public class ApngException extends Exception {
    public ApngException(String message) {
        super(message);
    }

    public ApngException(String message, Throwable cause) {
        super(message, cause);
    }
}
