package com.jalvetec.laihuabase.render.gif.encode;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers for the GIF blocks.
 */
final class Streams {

    private Streams() {
    }

    /** Writes {@code s} as one ASCII byte per character. */
    static void writeAsciiString(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.US_ASCII));
    }
}
