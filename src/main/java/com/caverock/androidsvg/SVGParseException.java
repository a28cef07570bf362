package com.caverock.androidsvg;

/** Thrown when an SVG document cannot be read. */
public class SVGParseException extends Exception {
    public SVGParseException(String message) {
        super(message);
    }

    public SVGParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
