/*
 * Opens the named asset each time obtain is called, so every decoder load reads a fresh stream
 * from the start.
 */
package com.jalvetec.media.libwebp.io.loader;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Reads a WebP file from the app's assets. */
public class AssetStreamLoader implements Loader {
    private final Context context;
    private final String assetName;

    public AssetStreamLoader(Context context, String assetName) {
        // Keeps the application context when there is one, instead of the context passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.assetName = assetName;
    }

    @Override
    public InputStream obtain() throws IOException {
        return context.getAssets().open(assetName);
    }
}
