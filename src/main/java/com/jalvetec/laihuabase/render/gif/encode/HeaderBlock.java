package com.jalvetec.laihuabase.render.gif.encode;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A GIF header block.
 */
final class HeaderBlock {

    private HeaderBlock() {
        // Private constructor. No instances of this class exist.
    }

    /**
     * Write the GIF header block to the given output stream.
     *
     * @param out the output stream to write the header block to.
     * @throws IOException if an I/O error occurs while writing.
     */
    static void write(OutputStream out) throws IOException {
        // The six-byte GIF signature is "GIF" followed by the version; "89a" is the version that
        // supports animation extensions.
        Streams.writeAsciiString(out, "GIF");
        String version = "89a";
        Streams.writeAsciiString(out, version);
    }
}
