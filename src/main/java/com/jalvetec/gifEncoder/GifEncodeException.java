/*
 * Checked exception that carries only a message and no cause.
 */
package com.jalvetec.gifEncoder;

public class GifEncodeException extends Exception {
    public GifEncodeException(String message) {
        super(message);
    }
}
