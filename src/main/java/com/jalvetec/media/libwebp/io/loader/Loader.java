package com.jalvetec.media.libwebp.io.loader;

import java.io.IOException;
import java.io.InputStream;

/** Where a WebP file is read from; each call opens a new stream from the start. */
public interface Loader {
    InputStream obtain() throws IOException;
}
