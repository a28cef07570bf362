/* Stand-in for the vivo push SDK (not served): plain stand-in; vivo push is not supported on this machine. */
package com.vivo.push.model;

public class UnvarnishedMessage {
    private String message;

    public String getMessage() {
        return message;
    }
}
