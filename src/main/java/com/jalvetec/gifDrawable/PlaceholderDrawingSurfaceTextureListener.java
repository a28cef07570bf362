/*
 * Draws a placeholder once, when a TextureView's surface first becomes available. It wraps the
 * SurfaceTexture in a temporary Surface, locks a canvas, lets the drawer paint it, then posts the
 * frame and releases the wrapper; the other callbacks do nothing.
 */
package com.jalvetec.gifDrawable;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class PlaceholderDrawingSurfaceTextureListener implements TextureView.SurfaceTextureListener {

    private final GifTextureView.PlaceholderDrawListener mDrawer;

    PlaceholderDrawingSurfaceTextureListener(GifTextureView.PlaceholderDrawListener drawer) {
        mDrawer = drawer;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Surface surf = new Surface(surface);
        // A null dirty rectangle locks the whole surface.
        Canvas canvas = surf.lockCanvas(null);
        mDrawer.onDrawPlaceholder(canvas);
        surf.unlockCanvasAndPost(canvas);
        surf.release();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // nothing to do
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // nothing to do
    }
}
