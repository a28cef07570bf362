/*
 * Opens the file at the path, buffered, each time obtain is called; a missing file throws from
 * obtain, not from the constructor.
 */
package com.jalvetec.media.libwebp.io.loader;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a WebP file from a path. */
public class FileLoader implements Loader {
    private final String path;

    public FileLoader(String path) {
        this.path = path;
    }

    @Override
    public InputStream obtain() throws IOException {
        return new BufferedInputStream(new FileInputStream(path));
    }
}
