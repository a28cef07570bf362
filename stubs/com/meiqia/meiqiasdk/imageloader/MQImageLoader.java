/* Stand-in for the Meiqia customer-chat SDK (not served): plain stand-in; there is no chat service on this machine. */
package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/** How the chat screen shows and fetches images; the app supplies one. */
public abstract class MQImageLoader {
    /** A local path as a file URI; anything else as it is. */
    protected String getPath(String path) {
        if (path == null) return "";
        return path.startsWith("/") ? "file://" + path : path;
    }

    public abstract void displayImage(Activity activity, ImageView imageView, String path, int loadingResId,
                                      int failResId, int maxWidth, int maxHeight, MQDisplayImageListener listener);

    public abstract void downloadImage(Context context, String path, MQDownloadImageListener listener);

    public interface MQDisplayImageListener {
        void onSuccess(View view, String path);
    }

    public interface MQDownloadImageListener {
        void onSuccess(String path, Bitmap bitmap);

        void onFailed(String path);
    }
}
